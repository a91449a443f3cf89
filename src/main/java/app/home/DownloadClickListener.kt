/*
 * Starts a new APK download on click. It cancels any download task and dismisses any progress
 * dialog still held in DownloadHelper, then shows a fresh horizontal progress dialog running from
 * 0 to 100. It then runs a DownloadApkTask for url and id on the shared pool executor. Both the
 * dialog and the task are stored back in DownloadHelper, which lets the next click cancel and
 * dismiss them.
 */
package app.home

import android.app.ProgressDialog
import android.view.View
import app.jump2.AppMarketInstaller
import app.jump2.DownloadHelper
import app.jump2.ResUtils
import app.jump2.StringUtil
import app.task.DownloadApkTask
import app.ui.banner.ThrottledClickListener
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.homepagePhone.PhoneHomepageActivity
import com.cyvofen.shadduck.utils.TaskExecutor

class DownloadClickListener(activity: PhoneHomepageActivity, id:Long, url:String):ThrottledClickListener() {
    private val activity = activity
    private val id = id
        private val url = url

        override fun onSafeClick(view: View) {
            // 取消后台下载任务
            DownloadHelper.downloader?.cancel(true)
            /**
             * 清除掉进度框
             */
            DownloadHelper.progressDialog?.dismiss()
            val title = ResUtils.getString(R.string.intra_download)
            val message = ResUtils.getString(R.string.downloading_from_app_market)
            val pDialog =ProgressDialog(activity)
            // Title and message are set only when StringUtil reports them non-empty, so a missing
            // resource leaves the dialog without that text.
            if(StringUtil.isNotEmpty(title)) {
                pDialog.setTitle(title)
            }
            if (StringUtil.isNotEmpty(message)) {
                pDialog.setMessage(message)
            }
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            pDialog.max = 100
            pDialog.progress = 0
            // The dialog is published before the task starts, so a later click can always find it
            // and dismiss it.
            DownloadHelper.progressDialog = pDialog
            pDialog.show()
            val task = DownloadApkTask(url,id, AppMarketInstaller(activity))
            DownloadHelper.downloader = task
            task.executeOnExecutor(TaskExecutor.SingletonHolder.INSTANCE.poolExecutor)
        }
}
