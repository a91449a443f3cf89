/*
 * Hosts the settings screen. It inflates a view binding and wires each row to a click listener:
 * about us, the agreement and privacy pages, account destruction, or a logout confirmation dialog.
 * The activity result is how it reports back. logoutCoroutine sets RESULT_OK before finishing,
 * destroyAccountLauncher forwards the code account destruction returned, and back finishes without
 * setting one.
 */
package com.cyvofen.x.shadduck.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import com.cyvofen.x.shadduck.about_us.PhoneAboutUsActivity
import com.cyvofen.x.shadduck.ui.activity.BaseActivity
import com.cyvofen.x.shadduck.ui.activity.DestroyAccountActivity
import com.cyvofen.x.shadduck.ui.activity.PrivacyActivity
import com.cyvofen.shadduck.utils.UiUtils as ToastUtil
import app.jump2.CommonUtil
import app.jump2.ResUtils
import com.cyvofen.x.shadduck.databinding.ActivityPhoneSettingBinding
import app.ui.banner.ThrottledClickListener

class PhoneSettingActivity : BaseActivity() {
    private lateinit var binding: ActivityPhoneSettingBinding

    /**
     * Registered as a property so it exists before the activity starts. Any result from account
     * destruction, including cancel, closes settings and is passed on to the mine tab.
     */
    private val destroyAccountLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            setResult(it.resultCode)
            finish()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must be inflated and set before any listener below reads its views.
        binding = ActivityPhoneSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.aboutUs.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View) {
                CommonUtil.startActivitySafely(
                    this@PhoneSettingActivity,
                    Intent(this@PhoneSettingActivity, PhoneAboutUsActivity::class.java)
                )
            }
        })

        // Finishing without setResult leaves Android's default RESULT_CANCELED unless something
        // set a result earlier.
        binding.btnBack.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View) {
                finish()
            }
        })

        binding.destroyAccount.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View) {
                val intent = Intent(this@PhoneSettingActivity, DestroyAccountActivity::class.java)
                // Launching through the registered launcher rather than startActivity is what lets
                // the callback above receive the result.
                destroyAccountLauncher.launch(intent)
            }
        })

        binding.userAgreement.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View) {
                // The title is looked up by raw resource id at click time. The page address goes
                // under key_pass_url, the same key PushEntryActivity uses for its jump URL.
                val tmp = Intent(this@PhoneSettingActivity, PrivacyActivity::class.java)
                tmp.putExtra("key_title", ResUtils.getString(2131690100))
                tmp.putExtra(
                    "key_pass_url",
                    "https://kids.cdn.example/UserAgreementV1.0.6.html"
                )
                CommonUtil.startActivitySafely(this@PhoneSettingActivity, tmp)
            }
        })

        binding.privacy.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View) {
                // This follows the agreement row's pattern, with a different resource id and page.
                val tmp = Intent(this@PhoneSettingActivity, PrivacyActivity::class.java)
                tmp.putExtra("key_title", ResUtils.getString(2131689984))
                tmp.putExtra(
                    "key_pass_url",
                    "https://kids.cdn.example/PrivacyV1.0.11.html"
                )
                CommonUtil.startActivitySafely(this@PhoneSettingActivity, tmp)
            }
        })

        binding.btnLogout.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View) {
                // The dialog is built by ToastUtil with LogoutClickListener as one of its click
                // handlers, so logout starts from that listener and not from this button.
                ToastUtil.showAlertDialog(
                    this@PhoneSettingActivity,
                    null,
                    ResUtils.getString(2131689801),
                    ResUtils.getString(2131689927),
                    LogoutClickListener(this@PhoneSettingActivity),
                    ResUtils.getString(2131689547),
                    null, true
                )
            }
        })
    }

    companion object {
        /**
         * Its value equals Activity.RESULT_CANCELED.
         */
        const val RESULT_NONE = 0
    }
}
