/*
 * Downloads an APK on a background thread and reports progress, success or failure to a
 * DownloadCallback on the main thread. doInBackground clears the download directory, streams the
 * response into shadduck_<version>.apk, publishes percentages while reading and sets succeeded.
 * onPostExecute then reads succeeded and outputFile to pick the callback, so both fields are
 * meaningful only after the background step has finished.
 */
package app.task;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.cyvofen.shadduck.utils.FileUtil;
import com.cyvofen.shadduck.utils.Logger;

import app.http.HttpUtils;

import okhttp3.CacheControl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

@SuppressLint("StaticFieldLeak")
public class DownloadApkTask extends BaseAsyncTask<Void, Integer, Void> {

    public String url;
    public long version;
    /**
     * Written by doInBackground and read by onPostExecute. It stays false on any exception and on
     * any unsuccessful response.
     */
    public boolean succeeded = false;
    public File outputFile;
    public DownloadCallback callback;

    public DownloadApkTask(String url, long version, @NonNull DownloadCallback callback) {
        this.url = url;
        this.version = version;
        this.callback = callback;
    }

    @Override
    public Void doInBackground(Void... params) {

        // Every existing file in the download directory is removed first, so only the new APK
        // remains there; the result of the purge is logged.
        Logger.debug("DownloadNewVersion", "Purged %s stale files",
                FileUtil.deleteContents(FileUtil.getDownloadDir()));

        outputFile = new File(FileUtil.getDownloadDir(),
                "shadduck_" + version + ".apk");

        String downloadToPath = outputFile.getAbsolutePath();
        try {
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            // FORCE_NETWORK makes OkHttp skip any cached copy and fetch from the server.
            String cacheControl = CacheControl.FORCE_NETWORK.toString();
            if (cacheControl.length() == 0) {
                builder.removeHeader("Cache-Control");
            } else {
                builder.header("Cache-Control", cacheControl);
            }
            Request request = builder.build();
            Response response = HttpUtils.client.newCall(request).execute();
            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                InputStream stream = body == null ? null : body.source().inputStream();
                byte[] buffer = new byte[5000];
                // OkHttp reports -1 when the server gives no length; a null body yields 0.
                long contentLength = body == null ? 0L : body.contentLength();
                File file = new File(downloadToPath);
                // A leftover file with the same name is deleted and recreated. Failures here are
                // only logged, because FileOutputStream still truncates the path and writes to it.
                if (file.exists() && !file.delete()) {
                    Logger.warn("HttpUtils", "Delete download to file failed");
                }
                if (!file.createNewFile()) {
                    Logger.warn("HttpUtils", "Error creating download to file, file already exists");
                }
                FileOutputStream output = new FileOutputStream(file);
                int downloaded = 0;
                try {
                    boolean keepGoing;
                    do {
                        // A null stream counts as end of data and ends the loop at once.
                        int read = stream == null ? 0 : stream.read(buffer);
                        if (read <= 0) {
                            break;
                        }
                        downloaded += read;
                        output.write(buffer, 0, read);
                        // Stop reading once the task is cancelled, otherwise report the percentage
                        if (isCancelled()) {
                            // The chunk just read has already been written, so a cancelled
                            // download leaves a partial file.
                            keepGoing = false;
                        } else {
                            if (contentLength > 0) {
                                // Multiplying as long avoids int overflow on large files:
                                // 30,000,000 of 60,000,000 bytes gives 3,000,000,000 / 60,000,000
                                // = 50 percent.
                                publishProgress((int) ((long) downloaded * 100L / contentLength));
                            }
                            keepGoing = true;
                        }
                    } while (keepGoing);
                } finally {
                    // Closing the body also releases the connection, and the file stream is closed
                    // even if reading throws.
                    if (body != null) {
                        body.close();
                    }
                    output.close();
                }
                // With an unknown length (-1), success means the task was not cancelled. Otherwise
                // every announced byte must have arrived, so a 10,000-byte download that stopped
                // at 8,000 fails.
                succeeded = contentLength < 0 ? !isCancelled() : downloaded == contentLength;
                return null;
            }
            // The body of an unsuccessful response is never read, so it is closed here.
            response.close();
            succeeded = false;
        } catch (Exception e) {
            succeeded = false;
        }
        return null;
    }

    @Override
    public void onPostExecute(Void a) {

        super.onPostExecute(a);

        if (succeeded) {
            // Runs on the main thread after doInBackground, so the callback sees the final values
            // of succeeded and outputFile.
            callback.onSuccess(outputFile);
        } else {
            callback.onFailure();
        }
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // Each published value is a percentage of contentLength, passed on as savedSize.
        callback.onProgress(values[0]);
    }

    public interface DownloadCallback {
        void onProgress(int savedSize);
        void onFailure();
        void onSuccess(File apkFile);
    }
}
