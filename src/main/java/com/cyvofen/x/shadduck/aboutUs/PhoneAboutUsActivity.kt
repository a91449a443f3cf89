/*
 * Shows the app's version and lets the user check for an update from one screen. onCreate inflates
 * the binding and wires two debounced buttons. The update button passes AboutUsUpdater two
 * callbacks: one shows a toast when the installed version is the newest, and the other builds a
 * non-cancelable dialog from the offered version code, URL, description and force flag. The back
 * button closes the activity.
 */
package com.cyvofen.x.shadduck.aboutUs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import binding.AboutUsBinding
import app.ui.banner.DebouncedClickListener
import com.cyvofen.x.shadduck.ui.activity.BaseActivity
import com.cyvofen.x.shadduck.utils.DialogUtils
import common.AboutUsUpdater
import app.jump2.AppVersionInfo
import app.jump2.ResUtils as ResourceUtils

class PhoneAboutUsActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any view is touched; because it is lateinit, reading it before
     * that throws.
     */
    lateinit var binding : AboutUsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AboutUsBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        binding.versionText.text = "Version ${AppVersionInfo.getVersionName()}"

        binding.updateButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // Only one of the two callbacks is expected per check, so the toast and the dialog
                // are separate outcomes.
                AboutUsUpdater.checkUpdate(
                    onNewestVersion = { DialogUtils.showToast(this@PhoneAboutUsActivity, 2131689513) },
                    onCanUpdateInfo = { versionCode: Long, url: String, desc: String, forceUpdate: Boolean ->
                        DialogUtils.newDialogBuilder().apply {
                            title = null
                            // app_update_format
                            message = String.format(ResourceUtils.getString(2131689515), desc)
                            positiveText = ResourceUtils.getString(2131690099)
                            // The download action gets the offered version code and URL together
                            // with this activity.
                            positiveAction = AboutUsDownloadAction(this@PhoneAboutUsActivity,versionCode, url)
                            negativeText = ResourceUtils.getString(2131689552)
                            negativeAction = if (forceUpdate) AboutUsCancelAction(this@PhoneAboutUsActivity) else null
                        }.build(this@PhoneAboutUsActivity, 0).apply {
                            // With cancel turned off, only the dialog's own buttons close it.
                            setCancelable(false)
                        }.show()
                    })
            }
        })

        binding.backButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                finish()
            }

        })

    }

}
