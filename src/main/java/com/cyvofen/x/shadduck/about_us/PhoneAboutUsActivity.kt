/*
 * Inflates the view binding and shows the version name. It then wires two throttled listeners. The
 * update listener passes two callbacks to DownloadHelper.withUserData. The second one builds an
 * alert whose confirm button starts the download through CheckUpdateClickListener. Whether the
 * other button closes the screen depends on the forceUpdate flag passed to that callback.
 */
package com.cyvofen.x.shadduck.about_us

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.cyvofen.x.shadduck.databinding.ActivityPhoneAboutUsBinding
import com.cyvofen.x.shadduck.ui.activity.BaseActivity
import com.cyvofen.shadduck.utils.UiUtils
import app.jump2.AppVersionInfo
import app.jump2.DownloadHelper
import app.jump2.ResUtils
import app.ui.banner.ThrottledClickListener

/**
 * Screen that shows the app version. Tapping txtUpdate checks for an update, and tapping btnBack
 * closes the screen.
 */
class PhoneAboutUsActivity : BaseActivity() {
    lateinit var binding: ActivityPhoneAboutUsBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhoneAboutUsBinding.inflate(
            LayoutInflater.from(this)
        )
        setContentView(binding.root)
        // The label is "Version " followed by AppVersionInfo.getVersionName().
        binding.currentVersion.text = "Version ${AppVersionInfo.getVersionName()}"
        binding.txtUpdate.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View) {
                // The first callback takes no arguments and only shows a centered toast. The
                // second receives the update interval, the download URL, a description and a force
                // flag. It formats the description into a string resource and uses the result as
                // the alert message, with a null title.
                DownloadHelper.withUserData(
                    {
                        UiUtils.showToastCentered(
                            this@PhoneAboutUsActivity,
                            2131689511
                        )
                    },
                    { updateIntervalInMilliseconds: Long, url: String, description: String, forceUpdate: Boolean ->
                        UiUtils.showAlertDialog(
                            this@PhoneAboutUsActivity,
                            null,
                            // R.string.app_update_format
                            String.format(ResUtils.getString(2131689513), description),
                            ResUtils.getString(2131690069),
                            CheckUpdateClickListener(
                                this@PhoneAboutUsActivity,
                                updateIntervalInMilliseconds,
                                url
                            ),
                            ResUtils.getString(2131689547),
                            if (forceUpdate) {
                                // When forceUpdate is true, the second button finishes this
                                // screen. When it is false, the button gets a null listener.
                                CloseActivityClickListener(this@PhoneAboutUsActivity)
                            } else null,
                            false
                        )
                    }
                )
            }
        })
        binding.btnBack.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View) {
                finish()
            }
        })
    }
}
