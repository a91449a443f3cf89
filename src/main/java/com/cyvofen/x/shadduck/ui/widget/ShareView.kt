/*
 * Shows a full-screen share panel: a backdrop plus a sheet offering WeChat chat, WeChat friend
 * circle, or copying the link. The caller sets shareTitle, shareDesc, shareUrl and shareThumbnail,
 * then adds the view with attachTo. Attaching to a window fades the backdrop in and slides the
 * sheet into place. Every button first calls dismiss, then does nothing more if shareUrl is empty.
 * Otherwise it passes a share type to shareCallback, logs a click event, and performs the share.
 */
package com.cyvofen.x.shadduck.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout

import app.ui.banner.ThrottledClickListener
import widget.MessageGroup
import app.jump2.ClipboardUtils

import com.cyvofen.x.shadduck.R
import com.cyvofen.shadduck.utils.CyaStatsHelper
import com.cyvofen.shadduck.utils.UiUtils
import com.cyvofen.x.shadduck.wxapi.WeChatHelper

class ShareView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    companion object {
        private const val DEFAULT_SHARE_TYPE = 0
    }

    var shareTitle: String = ""
    var shareDesc: String = ""
    var shareUrl: String = ""
    var shareThumbnail: Bitmap? = null

    /**
     * Receives the share type: 1 for WeChat chat, 2 for friend circle, 3 for copy link.
     */
    var shareCallback: ((Int) -> Unit)? = null
    /**
     * Fills the whole panel area; tapping it closes the panel, as the close button does.
     */
    val backdrop: View
    val sheet: View

    // forwards the share type to the callback and reports the share
    private val shareLogAction = { shareType: Int ->
        shareCallback?.invoke(shareType)

        CyaStatsHelper.logEvent("shareUrl", mutableMapOf<String, Any>(
            "url" to shareUrl,
            "shareType" to shareType,
            "title" to shareTitle,
            "subtitle" to shareDesc
        ), CyaStatsHelper.EventType.CLICK)
    }

    init {
        // Forces the panel to fill its container whatever layout params the caller supplies.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        LayoutInflater.from(context).inflate(R.layout.layout_shareview, this, true)

        backdrop = findViewById(R.id.backdrop)
        sheet = findViewById(R.id.share_panel)

        val shareToWeChat = findViewById<View>(R.id.share_wechat)
        val shareToFriendCircle = findViewById<View>(R.id.share_friend_circle)
        val shareToCopyButton = findViewById<View>(R.id.copy_btn)
        val btnClose = findViewById<View>(R.id.close_btn)

        val closeAction = object : ThrottledClickListener() {
            override fun onSafeClick(v: View?) {
                dismiss()
            }
        }

        btnClose.setOnClickListener(closeAction)
        backdrop.setOnClickListener(closeAction)
        shareToWeChat.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View?) {
                // The panel is dismissed before the URL check, so it closes even when there is
                // nothing to share.
                dismiss()

                if (shareUrl.isNullOrEmpty()) {
                    return
                }

                shareLogAction(1)
                val message = WeChatHelper.buildMessage(shareUrl, null, shareTitle, shareDesc, shareThumbnail)
                // The second argument is true here and false for the friend circle button; it is
                // the only difference between the two WeChat paths.
                WeChatHelper.sendMessage(message, true)
            }
        })

        shareToFriendCircle.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View?) {
                dismiss()

                if (shareUrl.isNullOrEmpty()) {
                    return
                }

                shareLogAction(2)
                val message = WeChatHelper.buildMessage(shareUrl, null, shareTitle, shareDesc, shareThumbnail)
                WeChatHelper.sendMessage(message, false)
            }
        })

        shareToCopyButton.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View?) {
                dismiss()

                if (shareUrl.isNullOrEmpty()) {
                    return
                }

                shareLogAction(3)
                // The toast reports whether the copy succeeded, choosing the success or failure
                // string.
                val copySucceeded = ClipboardUtils.copyToClipboard(shareUrl)
                UiUtils.showToastCentered(context, if (copySucceeded) R.string.record_copy_url_success else R.string.record_copy_url_failed)
            }
        })
    }

    /**
     * Fades the backdrop to alpha 0 and slides the sheet down by its own height, just out of view.
     * Each animation ends with a MessageGroup action built from this view and index 0 or 1.
     */
    fun dismiss() {
        backdrop.animate()
                .alpha(0f)
                .setInterpolator(DecelerateInterpolator())
                .withEndAction(MessageGroup(this, 0))

        sheet.animate()
                .translationY(sheet.height.toFloat())
                .setInterpolator(DecelerateInterpolator())
                .withEndAction(MessageGroup(this, 1))
    }

    /**
     * Ignores a null container and does nothing if the view already has a parent, so repeated
     * calls add it only once.
     */
    fun attachTo(container: ViewGroup?) {
        if (container != null && parent == null) {
            container.addView(this)
        }
    }

    /**
     * Runs on every attach: both children are made visible and animated toward alpha 1 and
     * translation 0, the reverse of the targets dismiss uses.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        sheet.visibility = View.VISIBLE
        backdrop.visibility = View.VISIBLE

        backdrop.animate().alpha(1f).setInterpolator(DecelerateInterpolator())
        sheet.animate().translationY(0f).setInterpolator(DecelerateInterpolator())
    }
}
