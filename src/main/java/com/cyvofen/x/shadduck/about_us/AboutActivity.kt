/*
 * Shows an about screen in landscape with the app version, links to the user agreement and privacy
 * pages, a new-version check and a back button. onCreate inflates the binding and then calls init,
 * which wires the click listeners and creates one InfoWindow that every link button reuses.
 * InfoWindow is a full-screen popup that holds a WebView: setUrl loads a page into it and show
 * displays it over the activity's content view. The update check hands NewVersionHelper two
 * callbacks: one shows a toast, and the other shows an update dialog.
 */
package com.cyvofen.x.shadduck.about_us

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebView
import android.widget.PopupWindow

import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.databinding.ActivityAboutBinding
import com.cyvofen.x.shadduck.ui.activity.BaseActivity
import com.cyvofen.x.shadduck.ui.util.OnClickListenerProxy
import com.cyvofen.x.shadduck.utils.DebugUtil
import com.cyvofen.x.shadduck.utils.ManifestUtil
import com.cyvofen.x.shadduck.utils.NewVersionHelper
import com.cyvofen.x.shadduck.utils.ResourceUtil
import com.cyvofen.x.shadduck.utils.UiUtils

import kotlin.math.min

class AboutActivity: BaseActivity() {

    private lateinit var binding: ActivityAboutBinding
    /**
     * Assigned only at the end of init; the listeners read it only when clicked, after onCreate
     * has returned.
     */
    private lateinit var window: InfoWindow

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAboutBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        init()
    }

    private fun init() {
        binding.userAgreement.setOnClickListener(object: OnClickListenerProxy(){
            override fun doClick(v: View?) {
                window.setUrl("https://docs.example/user-agreement.html").show()
            }
        })

        binding.privacy.setOnClickListener(object: OnClickListenerProxy(){
            override fun doClick(v: View?) {
                window.setUrl("https://docs.example/privacy.html").show()
            }
        })


        binding.update.setOnClickListener(object: OnClickListenerProxy(){
            override fun doClick(v: View?) {
                // The first lambda runs when no newer version exists; the second receives the
                // version, download url, description and force flag.
                NewVersionHelper.checkNewVersion(
                    {
                        UiUtils.showToastSafe(this@AboutActivity, R.string.already_newest)
                    },
                    { version, url, desc, forceUpdate ->
                        UiUtils.getSimpleAlertDialog(
                            this@AboutActivity,
                            null,
                            String.format(ResourceUtil.getString(R.string.app_update_format), desc),
                            ResourceUtil.getString(R.string.update),
                            object : OnClickListenerProxy() {
                                override fun doClick(v: View?) {
                                    NewVersionHelper.doDownloadNewVersion(this@AboutActivity, version, url)
                                }
                            },
                            ResourceUtil.getString(R.string.cancel),
                            if (forceUpdate) object : OnClickListenerProxy() {
                                override fun doClick(v: View?) {
                                    this@AboutActivity.finish()
                                }
                            } else null,
                            false
                        ).show()
                    }
                )
            }
        })

        binding.back.setOnClickListener(object : OnClickListenerProxy() {
            override fun doClick(v: View?) {
                finish()
            }
        })

        // In debug builds the last two digits of the version code are appended, e.g. name 2.1 with
        // code 1234 gives 2.1beta34.
        val version = String.format("版本V%s", ManifestUtil.getVersionName() + (
                if (DebugUtil.isDebug()) "beta" + ManifestUtil.getVersionCodeLong() % 100 else ""
                ))
        binding.version.text = version
        // Created after setContentView, so that android.R.id.content can be found as the popup
        // anchor.
        window = InfoWindow(this)
    }

    class InfoWindow(context: Activity) {
        private val webView: WebView
        private val window: PopupWindow
        /**
         * Holds the activity's content view, used as the anchor for showAtLocation; the local
         * contentView in init shadows it.
         */
        private val contentView: View
        init {
            val contentView = LayoutInflater.from(context).inflate(R.layout.activity_privacy_backup, null, false)
            webView = contentView.findViewById(R.id.web)
            val closeView = contentView.findViewById<View>(R.id.close)
            val container = contentView.findViewById<ViewGroup>(R.id.content_container)
            // Keep the close button no larger than a tenth of the container height
            closeView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removed first so it runs once; setting layoutParams below starts a new
                    // layout pass that would call it again. Height 120 in an 800 container gives
                    // min(120, 80) = 80.
                    closeView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val length = min(closeView.height, container.height / 10)
                    closeView.layoutParams = closeView.layoutParams.apply {
                        width = length
                        height = length
                    }
                }
            })

            // Fills the screen and starts focusable, so it can take input.
            window = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
            closeView.setOnClickListener(object: OnClickListenerProxy(){
                override fun doClick(v: View?) {
                    window.dismiss()
                }
            })
            this.contentView = context.findViewById<View>(android.R.id.content)
        }

        /**
         * Returns this, so a call can chain into show; the page starts loading before the popup
         * appears.
         */
        fun setUrl(url: String): InfoWindow {
            webView.loadUrl(url)
            return this
        }

        fun show() {
            // Shown while not focusable so it does not take focus before the immersive flags are
            // set; focus is given back after the flags are applied.
            window.isFocusable = false
            window.update()
            window.showAtLocation(contentView, Gravity.NO_GRAVITY, 0, 0)
            val decorView = window.contentView
            // Hides the status and navigation bars and lays the content out behind them; sticky
            // immersive lets the bars return for a moment after a swipe.
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            window.isFocusable = true
            window.update()
        }
    }
}
