/*
 * Shows the privacy consent screen and routes the user by their choice. Agreeing through textOne
 * stores key_has_shown_privacy as true, calls initServices, starts PhoneHomepageActivity and
 * finishes this screen. Declining through textTwo opens a confirmation dialog whose listener opens
 * a second dialog, and only the second listener finishes the activity, so leaving takes two
 * confirmations. The text of textThree is rebuilt by PrivacyTextBuilder with link callbacks that
 * open PrivacyActivity with the tapped url.
 */
package com.cyvofen.x.shadduck.privacyentrance

import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import com.cyvofen.x.shadduck.ShadduckApp
import com.cyvofen.x.shadduck.homepagePhone.PhoneHomepageActivity
import com.cyvofen.x.shadduck.ui.activity.BaseActivity
import com.cyvofen.x.shadduck.ui.activity.PrivacyActivity
import com.cyvofen.shadduck.utils.UiUtils
import app.jump2.CommonConfigs
import app.jump2.ResUtils
import app.jump2.CommonUtil
import app.ui.binding.ScrollTextBinding
import app.ui.banner.ThrottledClickListener
import app.login.ui.PrivacyTextBuilder

class PrivacyEntranceActivity : BaseActivity() {

    /**
     * Assigned at the start of onCreate, before any view is touched.
     */
    private lateinit var binding: ScrollTextBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ScrollTextBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        // SRC_IN keeps the background drawable's shape and alpha and replaces its colors with the
        // resource color.
        binding.textTwo.background.setColorFilter(
            PorterDuffColorFilter(ResUtils.getColor2(2131034414), PorterDuff.Mode.SRC_IN))
        binding.textOne.setOnClickListener(object : ThrottledClickListener(){
            override fun onSafeClick(v: View) {
                // Services are started only after consent is recorded here; the decline path never
                // calls initServices.
                CommonConfigs.store.putBoolean("key_has_shown_privacy", true)

                ShadduckApp.instance?.initServices()

                val intentHomePage =
                    Intent(this@PrivacyEntranceActivity, PhoneHomepageActivity::class.java)
                CommonUtil.startActivitySafely(this@PrivacyEntranceActivity, intentHomePage)
                // Finishing removes the consent screen from the back stack, so Back on the home
                // page does not return here.
                finish()
            }
        })
        binding.textTwo.setOnClickListener(object : ThrottledClickListener(){
            override fun onSafeClick(v: View) {

                // 提示弹窗
                UiUtils.showAlertDialog(
                    this@PrivacyEntranceActivity,
                    ResUtils.getString(2131689980),
                    ResUtils.getString(2131689978),
                    ResUtils.getString(2131689976),
                    null,
                    ResUtils.getString(2131689977),
                    object : ThrottledClickListener(){
                        // This listener belongs to the first dialog and closes nothing itself; it
                        // only opens the second dialog.
                        override fun onSafeClick(v: View) {

                            // 提示弹窗
                            UiUtils.showAlertDialog(
                                this@PrivacyEntranceActivity,
                                ResUtils.getString(2131689979),
                                ResUtils.getString(2131689978),
                                ResUtils.getString(2131689973),
                                null,

                                ResUtils.getString(2131689974),
                                object : ThrottledClickListener(){
                                    override fun onSafeClick(v: View) {
                                        // This is the only place where the decline path ends the
                                        // activity, and it does so without storing the flag or
                                        // starting services.
                                        finish()
                                    }
                                },
                                true
                            )
                        }
                    },
                    true
                )
            }
        })

        // 接下来处理设置用户协议、隐私政策点击事件
        val clickPrivacyAndServicePolicy: (
            View,
            String
        ) -> Unit = { _, url ->
            val intentPrivacy =
                Intent(this@PrivacyEntranceActivity, PrivacyActivity::class.java)
            intentPrivacy.putExtra("key_pass_url", url)
            CommonUtil.startActivitySafely(this@PrivacyEntranceActivity, intentPrivacy)
        }

        // 渲染文案
        val sample3 = PrivacyTextBuilder.buildPrivacyText(
            clickPrivacyAndServicePolicy,
            clickPrivacyAndServicePolicy,
            binding.textThree.text.toString(),
            ResUtils.getColor2(2131034446)
        )

        // The builder uses the text already set on textThree as its template. The same lambda
        // handles both links, so each opens PrivacyActivity with the url from the builder under
        // key_pass_url.
        binding.textThree.text = sample3
        // Clickable spans react to taps only when a link movement method is set; without it the
        // links are shown but do nothing.
        binding.textThree.movementMethod = LinkMovementMethod.getInstance()
    }


}
