/*
 * Handles the outcome of an APK download task: success opens the downloaded file in the system
 * package installer, failure sends the user to a store listing for this app's package, and
 * progress updates the shared dialog held in DownloadHelper. Both the success and failure paths
 * dismiss that dialog.
 */
package app.jump2

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import app.task.DownloadApkTask
import com.cyvofen.shadduck.utils.Logger
import java.io.File

class AppMarketInstaller(val context: Context) : DownloadApkTask.DownloadCallback {

    override fun onSuccess(downloadFile: File) {
        DownloadHelper.progressDialog?.dismiss()
        val installIntent = Intent(Intent.ACTION_VIEW).apply {
            // From API 24 on, the file is shared through FileProvider with a read grant, and
            // getUriForFile throws if no provider with this authority is configured; older
            // versions pass a plain file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                setDataAndType(
                    FileProvider.getUriForFile(
                        context,
                        "com.cyvofen.x.shadduck.fileProvider",
                        downloadFile
                    ),
                    "application/vnd.android.package-archive"
                )
            } else {
                setDataAndType(Uri.fromFile(downloadFile), "application/vnd.android.package-archive")
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        }
        CommonUtil.startActivitySafely(context,installIntent)
    }

    override fun onFailure() {
        var success = false
        // Tries each store package in order; the first startActivity that does not throw sets
        // success and ends the loop, so at most one store opens.
        listOf(
            "com.xiaomi.market",
            "com.heytap.market",
            "com.bbk.appstore",
            "com.oppo.market",
            "com.huawei.appmarket"
        ).let { list ->
            if (list.isNotEmpty()) {
                for (app in list) {
                    try {
                        val marketIntent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=${context.packageName}")
                        )
                        marketIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        marketIntent.setPackage(app)
                        context.startActivity(marketIntent)
                        success = true
                        break
                    } catch (e: Exception) {
                        Logger.info("AppMarketUtil", "Error jumping to market")
                        continue
                    }
                }
            }
        }

        // The fixed fallback activity is tried only when none of the listed store packages could
        // be started.
        if (!success) {
            try {
                val qqIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=${context.packageName}")
                )
                qqIntent.setClassName("com.tencent.android.qqdownloader", "com.tencent.pangu.link.LinkProxyActivity")
                context.startActivity(qqIntent)
            } catch (e: Exception) {
                Logger.info("AppMarketUtil","Error jumping to QQ %s", e)
            }
        }

        // The dialog is dismissed after all attempts, whether or not any of them opened.
        DownloadHelper.progressDialog?.dismiss()
    }

    override fun onProgress(progress: Int) {
        DownloadHelper.progressDialog?.progress = progress
    }
}
