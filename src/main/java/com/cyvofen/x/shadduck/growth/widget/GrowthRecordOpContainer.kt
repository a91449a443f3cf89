/*
 * Hosts an inflated operations panel with share and edit buttons, and animates it in beside an
 * anchor and out again. Each layout pass puts the panel's right edge at anchorLocation's x,
 * centers it on an anchor of height anchorHeight, and scales it in from that right edge. dismiss
 * scales it out and removes the container from its parent when that animation ends. Callers set
 * expanded to true before the show animation ends; otherwise that end also removes the view.
 */
package com.cyvofen.x.shadduck.growth.widget

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.ui.banner.ThrottledClickListener
import com.cyvofen.x.shadduck.R

class GrowthRecordOpContainer(context: Context, attr: AttributeSet?)
    : FrameLayout(context, attr) {

    companion object {

        private const val ANIM_TIME_DEFAULT = 200L
    }

    public var expanded = false

    var anchorHeight = 0

    /**
     * Installed when the show animation ends, so a later tap on the container dismisses the panel.
     */
    private val foldedHelper = object : ThrottledClickListener() {
        override fun onSafeClick(v: View?) {
            dismiss()
        }
    }

    private val consumeClickListener = ConsumeClickListener()

    private val animatorListener = object : Animator.AnimatorListener {
        // set by a scale animation that a later one replaced; its end must not act
        private var cancelled = false

        override fun onAnimationRepeat(animation: Animator?) {

        }

        // Skips exactly one end after a cancel, then resets so the next animation's end acts.
        override fun onAnimationEnd(animation: Animator?) {
            if (cancelled) {
                cancelled = false
            } else if (expanded) {
                setOnClickListener(foldedHelper)
            } else {
                (parent as ViewGroup).removeView(this@GrowthRecordOpContainer)
            }
        }

        override fun onAnimationCancel(animation: Animator?) {
            cancelled = true
        }

        override fun onAnimationStart(animation: Animator?) {
            if (!expanded) {
                setOnClickListener(consumeClickListener)
            }
        }
    }

    val anchorLocation = IntArray(2)

    val opContainer: View

    public val btnShare: TextView
    public val btnEdit: TextView

    init {
        val inflater = LayoutInflater.from(context)
        opContainer = inflater.inflate(R.layout.widget_growth_record_op, this, false)
        addView(opContainer, MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT))

        // A listener that does nothing still makes the container clickable, so it takes taps while
        // the panel animates.
        setOnClickListener(consumeClickListener)

        btnShare = opContainer.findViewById(R.id.btnShare)
        btnEdit = opContainer.findViewById(R.id.btnEdit)
    }

    public fun dismiss() {
        if (parent == null) {
            return
        }
        expanded = false
        setOnClickListener(consumeClickListener)
        opContainer.animate().scaleX(0f)
                .setDuration(ANIM_TIME_DEFAULT)
                .setListener(animatorListener)
                .start()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        opContainer.pivotX = opContainer.width.toFloat()

        opContainer.translationX = (anchorLocation[0] - opContainer.width).toFloat()
        // Example: anchor y 500, panel height 100 and anchorHeight 40 give 470, which centers the
        // panel on the anchor's midpoint at 520.
        opContainer.translationY = anchorLocation[1] - (opContainer.height - anchorHeight) / 2f

        opContainer.animate().scaleX(1f)
                .setDuration(ANIM_TIME_DEFAULT)
                .setListener(animatorListener)
                .start()
    }

    class ConsumeClickListener : ThrottledClickListener() {
        override fun onSafeClick(v: View?) {

        }
    }

}
