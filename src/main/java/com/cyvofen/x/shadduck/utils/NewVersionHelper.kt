/*
 * Checks for and installs app updates. checkNewVersion compares the version code from
 * CommonConfigs.getOpParam() with the installed one and passes the update details to a callback.
 * doDownloadNewVersion shows a progress dialog, runs a DownloadNewVersionTask, and on success
 * opens the downloaded APK with the package installer. The dialog and task are stored in the
 * companion object, so only one download is tracked: each new download, and
 * cancelDownloadNewVersion, cancels the previous task and dismisses its dialog.
 */
package com.cyvofen.x.shadduck.utils

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import app.jump2.CommonConfigs
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.model.tasks.DownloadNewVersionTask
import java.io.File

class NewVersionHelper {

    companion object {
        const val TAG = "NewVersionHelper"
        private var downloadDialog: ProgressDialog? = null
        private var downloadTask: DownloadNewVersionTask? = null

        /**
         * Missing config or fields fall back to version 0 and empty strings, which leads to
         * onAlreadyNewest unless the installed code is negative. Example: remote 120 with
         * installed 118 calls callback(120, url, desc, force); equal codes count as already
         * newest.
         */
        fun checkNewVersion(onAlreadyNewest: (() -> Unit)? = null,
                            callback: (Long, String, String, Boolean) -> Unit) {
            val opParam = CommonConfigs.getOpParam()
            if (opParam != null) {
                val newestApp = opParam.androidVersion

                val newestVersion = newestApp?.version ?: 0L
                val desc = newestApp?.desc ?: ""
                val isForce = newestApp?.force ?: false
                val url = newestApp?.url ?: ""

                if (newestVersion > ManifestUtil.getVersionCodeLong()) {
                    callback(newestVersion, url, desc, isForce)
                } else {
                    onAlreadyNewest?.invoke()
                }
            } else {
                onAlreadyNewest?.invoke()
            }
        }

        fun doDownloadNewVersion(context: Context, version: Long, url: String) {
            downloadTask?.cancel(true)

            downloadDialog?.dismiss()

            downloadDialog = UiUtils.DefaultProgressDialog.Builder()
                .setTitle(ResourceUtil.getString(R.string.update_title))
                .setDescription(ResourceUtil.getString(R.string.update_content))
                .setMax(100)
                .setProgress(0)
                .create(context)

            downloadDialog?.show()

            downloadTask = DownloadNewVersionTask(url, version, object : DownloadNewVersionTask.DownloadNewVersionCallack {
                override fun onProgress(progress: Int) {
                    downloadDialog?.progress = progress
                }

                override fun onSucceed(downloadFile: File) {
                    downloadDialog?.dismiss()

                    val intent = Intent(Intent.ACTION_VIEW)
                    // Assigning flags replaces any earlier flags, so on API 24+ the intent carries
                    // only the read-grant flag and on older versions only FLAG_ACTIVITY_NEW_TASK.
                    if (Build.VERSION.SDK_INT >= 24) {
                        // API 24+ hands the APK to the installer through a content URI
                        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                        intent.setDataAndType(FileProvider.getUriForFile(
                                context, "com.cyvofen.x.shadduck.fileProvider", downloadFile),
                                "application/vnd.android.package-archive")

                    } else {
                        intent.setDataAndType(Uri.fromFile(downloadFile),
                                "application/vnd.android.package-archive")
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }

                    CommonUtil.startActivity(context, intent)
                }

                override fun onFailed() {
                    jumpToMarket(context)
                    downloadDialog?.dismiss()
                }
            })

            downloadTask?.executeParallel()

        }

        fun cancelDownloadNewVersion() {
            downloadTask?.cancel(true)
            downloadDialog?.dismiss()
        }
    }
}
