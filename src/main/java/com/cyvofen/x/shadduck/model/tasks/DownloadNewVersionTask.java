/*
 * Downloads a new app package in the background and reports progress and the outcome to a
 * callback. doInBackground empties the download cache directory, targets shadduck_<version>.apk
 * there and starts the download. The listener publishes percentages and records success in
 * downloadResult, which onPostExecute reads to choose between onSucceed and onFailed.
 */
package com.cyvofen.x.shadduck.model.tasks;

import com.cyvofen.x.shadduck.model.net.HttpUtils;
import com.cyvofen.x.shadduck.utils.FileUtil;
import com.cyvofen.x.shadduck.utils.LogHelper;

import java.io.File;

public class DownloadNewVersionTask extends BaseAsyncTask<Void, Integer, Void> {

    private String url;
    private File downloadFile;
    private DownloadNewVersionCallack callack;
    private long version;
    /**
     * Read in onPostExecute, so the listener must set it before doInBackground returns. If no
     * listener result arrives, it stays false and the task reports failure.
     */
    private boolean downloadResult = false;

    public interface DownloadNewVersionCallack{
        void onFailed();
        void onSucceed(File newAppFile);
        void onProgress(int progress);
    }

    public DownloadNewVersionTask(String url, long version, DownloadNewVersionCallack callack) {
        this.url = url;
        this.version = version;
        this.callack = callack;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        LogHelper.d("DownloadNewVersion", "Purged %s stale files", FileUtil.clearDirQuiet(FileUtil.getDownloadCacheDir()));

        downloadFile = new File(FileUtil.getDownloadCacheDir(), "shadduck_" + version + ".apk");
        doDownloadNormal(url);

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (downloadResult) {
            callack.onSucceed(downloadFile);
        } else {
            callack.onFailed();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        callack.onProgress(values[0]);
    }

    private void doDownloadNormal(String url) {
        HttpUtils.downLoadSimpleFile(url, downloadFile.getAbsolutePath(), new HttpUtils.OkHttp2ResultListener() {
            @Override
            public boolean onProgress(long max, long current) {
                // Once the task is cancelled, returns false and publishes no further progress.
                if(isCancelled()){
                    return false;
                }
                // Whole percent, multiplied before dividing: 512 of 2048 bytes gives 51200 / 2048
                // = 25.
                int curProgress = (int)(current * 100/ max);
                publishProgress(curProgress);
                return true;
            }

            @Override
            public void onFailed() {
                downloadResult = false;
            }

            @Override
            public void onSuccess(String downloadFilePath) {
                downloadResult = true;
            }
        });
    }
}
