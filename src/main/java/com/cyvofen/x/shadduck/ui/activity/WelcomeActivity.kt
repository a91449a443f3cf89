/*
 * Splash screen shown at launch. It logs any launching URI and its param query value, starts the
 * home-page prefetch on the IO dispatcher and shows the welcome background fitted by
 * ImageFitListener. After two seconds it opens the next screen and finishes itself.
 */
package com.cyvofen.x.shadduck.ui.activity

import android.content.Intent
import android.net.UrlQuerySanitizer
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import app.jump2.CommonConfigs
import app.jump2.CommonUtil
import com.cyvofen.x.shadduck.homepagePhone.PhoneHomepageActivity
import com.cyvofen.x.shadduck.privacyentrance.PrivacyEntranceActivity
import com.cyvofen.shadduck.utils.Logger
import com.cyvofen.x.shadduck.databinding.ActivityWelcomeBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.jump.prefetchHomePageCoroutine

class WelcomeActivity : BaseActivity() {

    companion object {
        const val VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val uri = intent.data
        if (uri != null) {
            Logger.info("WelcomeActivity", "intent data uri is %s", uri.toString())
            uri.let {
                val sanitizer = UrlQuerySanitizer()
                // With this sanitizer, every parameter not registered keeps all characters except
                // NUL, so param is read almost unfiltered; getValue gives null when the URI has no
                // param.
                sanitizer.unregisteredParameterValueSanitizer =
                    UrlQuerySanitizer.getAllButNulLegal()
                sanitizer.parseUrl(it.toString())
                val param = sanitizer.getValue("param")
                Logger.info("WelcomeActivity", "Param retrieved is %s", param)
            }
        } else {
            Logger.info("WelcomeActivity", "No request data uri found")
        }

        // Launched in lifecycleScope, so the prefetch is cancelled if this activity is destroyed
        // before it completes.
        lifecycleScope.launch(Dispatchers.IO) { prefetchHomePageCoroutine() }

        val binding = ActivityWelcomeBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        binding.background.addOnLayoutChangeListener(ImageFitListener(binding))
        // First run goes to the privacy consent; later starts go home, carrying the link that
        // launched the app for the home page to route.
        binding.background.postDelayed({
            // Skips navigation if the activity is already finishing, for example after the user
            // pressed back during the delay.
            if (!isFinishing) {
                val next = if (CommonConfigs.store.getBoolean("key_has_shown_privacy", false)) {
                    Intent(this, PhoneHomepageActivity::class.java).apply {
                        uri?.let { putExtra("key_pass_url", it.toString()) }
                    }
                } else {
                    Intent(this, PrivacyEntranceActivity::class.java)
                }
                CommonUtil.startActivitySafely(this, next)
                // Finishing the splash keeps it out of the back stack.
                finish()
            }
        }, 2000)
    }

}
