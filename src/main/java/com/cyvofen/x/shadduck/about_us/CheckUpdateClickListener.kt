/*
 * Clicking this replaces any update download in progress with a new one. It first cancels the task
 * and dismisses the dialog held in DownloadHelper. It then shows a horizontal progress dialog
 * running from 0 to 100 and starts a DownloadApkTask on the shared pool executor. Both the new
 * dialog and the new task are stored back in DownloadHelper, so the next click can cancel them.
 */
package com.cyvofen.x.shadduck.about_us

import android.app.ProgressDialog
import android.view.View
import com.cyvofen.shadduck.utils.TaskExecutor
import app.jump2.AppMarketInstaller
import app.jump2.DownloadHelper
import app.jump2.ResUtils
import app.jump2.StringUtil
import app.ui.banner.ThrottledClickListener
import app.task.DownloadApkTask

class CheckUpdateClickListener(val activity: PhoneAboutUsActivity, val updateIntervalInMilliseconds: Long, val url: String): ThrottledClickListener() {
    override fun onSafeClick(v: View) {
        // Cancelling and dismissing first means a repeated tap never leaves two downloads or two
        // dialogs open.
        DownloadHelper.downloader?.cancel(true)
        DownloadHelper.progressDialog?.dismiss()
        val title = ResUtils.getString(2131690072)
        val message = ResUtils.getString(2131690070)
        val dialog = ProgressDialog(activity).apply {
            if (StringUtil.isNotEmpty(title)) {
                setTitle(title)
            }
            if (StringUtil.isNotEmpty(message)) {
                setMessage(message)
            }
            setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            max = 100
            progress = 0
        }
        DownloadHelper.progressDialog = dialog
        dialog.show()
        // The task is stored in DownloadHelper.downloader inside apply, before executeOnExecutor
        // runs.
        DownloadApkTask(url, updateIntervalInMilliseconds, AppMarketInstaller(activity)).apply {
            DownloadHelper.downloader = this
        }.executeOnExecutor(TaskExecutor.SingletonHolder.INSTANCE.poolExecutor)
    }
}
