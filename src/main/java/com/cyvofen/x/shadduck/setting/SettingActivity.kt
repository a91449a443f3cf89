/*
 * Shows a settings screen, forced to landscape, whose rows open the about, feedback and
 * device-check screens, go back, or log out. Each click is routed through an OnClickListenerProxy
 * subclass's doClick. Logout runs in lifecycleScope: it shows a progress dialog and asks the
 * server to unbind the stored token when both user id and token exist. On success, or when there
 * is nothing to unbind, it clears the saved login data, returns RESULT_OK with msg_log_out set to
 * true, and finishes.
 */
package com.cyvofen.x.shadduck.setting

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.about_us.AboutActivity
import com.cyvofen.x.shadduck.device_check.DeviceCheckActivity
import com.cyvofen.x.shadduck.feedback.FeedbackActivity
import com.cyvofen.x.shadduck.login.unbindToken
import com.cyvofen.x.shadduck.model.login.LoginPersistence
import com.cyvofen.x.shadduck.ui.activity.BaseActivity
import com.cyvofen.x.shadduck.ui.util.OnClickListenerProxy
import com.cyvofen.x.shadduck.utils.CommonUtil
import com.cyvofen.x.shadduck.utils.StatisticsUtil
import com.cyvofen.x.shadduck.utils.UiUtils
import kotlinx.coroutines.launch

class SettingActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        // Every row below is looked up under the content root, so these ids must exist in
        // activity_setting or findViewById returns null and the call fails.
        val root = findViewById<View>(android.R.id.content)

        //强制横屏
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

        root.findViewById<View>(R.id.about_us).setOnClickListener(object : OnClickListenerProxy() {
            override fun doClick(v: View) {
                onAboutClick()
            }
        })

        root.findViewById<View>(R.id.feedback).setOnClickListener(object : OnClickListenerProxy() {
            override fun doClick(v: View) {
                onFeedbackClick()
            }
        })

        root.findViewById<View>(R.id.device_check).setOnClickListener(object : OnClickListenerProxy() {
            override fun doClick(v: View) {
                onDeviceCheckClick()
            }
        })

        root.findViewById<View>(R.id.back).setOnClickListener(object : OnClickListenerProxy() {
            override fun doClick(v: View) {
                finish()
            }
        })

        root.findViewById<View>(R.id.logout).setOnClickListener(object : OnClickListenerProxy() {
            override fun doClick(v: View) {
                onLogoutClick()
            }
        })
    }

    fun onAboutClick() {
        CommonUtil.startActivity(this, Intent(this, AboutActivity::class.java))
    }

    fun onFeedbackClick() {
        CommonUtil.startActivity(this, Intent(this, FeedbackActivity::class.java))
    }

    fun onDeviceCheckClick() {
        // The statistics event carries source=setting and is sent before the device-check screen
        // is started.
        val anyMap = hashMapOf<String, String>()
        anyMap["source"] = "setting"
        StatisticsUtil.getInstance().onRawEvent("clickDeviceDetection", anyMap, StatisticsUtil.ActionType.CLICK)
        CommonUtil.startActivity(this, Intent(this, DeviceCheckActivity::class.java))
    }

    fun onLogoutClick() {
        // lifecycleScope ties the coroutine to this activity, so the logout work is cancelled if
        // the activity is destroyed first.
        lifecycleScope.launch {
            UiUtils.showSimpleProgressDialogSafe(this@SettingActivity, "")
            val shadduckUserId = LoginPersistence.getUserId()
            val token = LoginPersistence.getLastBoundToken()
            // A user id of -1 or an empty token skips the server call; the dialog is dismissed and
            // local data is cleared just as on a successful unbind.
            if (shadduckUserId == -1L || token.isEmpty()) {
                UiUtils.dismissSimpleProgressDialogSafe(this@SettingActivity)
                LoginPersistence.clearPref()
                val intent = Intent()
                // Both success paths return the same result, RESULT_OK with msg_log_out true, to
                // the caller.
                intent.putExtra("msg_log_out", true)
                setResult(Activity.RESULT_OK, intent)
                finish()
            } else {
                // The progress dialog stays up until unbindToken returns inside the coroutine.
                val res = unbindToken(shadduckUserId, token)
                UiUtils.dismissSimpleProgressDialogSafe(this@SettingActivity)
                if (res) {
                    LoginPersistence.clearPref()
                    val intent = Intent()
                    intent.putExtra("msg_log_out", true)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                } else {
                    // On failure the saved login data is kept and the screen stays open, so logout
                    // can be tried again.
                    UiUtils.showToastSafe(this@SettingActivity, "退出登录失败")
                }
            }
        }
    }

}
