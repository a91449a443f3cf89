/*
 * Builds a full-screen success overlay in which a title, a message and a share button form a
 * packed vertical chain. A dashed-line background view frames the chain, a guide image sits at the
 * frame's top and a close icon sits below it. All children are added first, then one ConstraintSet
 * cloned from the layout wires their positions and is applied back. The close icon and the share
 * button both remove the overlay through close, and share then calls onShare.
 */
package com.cyvofen.x.shadduck.homepagePhone.box.widget

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP

import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView
import com.cyvofen.shadduck.utils.UiUtils

import app.ui.banner.DebouncedClickListener

import app.jump2.ResUtils as ResourceUtils

class BoxTaskSubmitSuccessDialog(context: Context) : ConstraintLayout(context) {
    /**
     * Sized only by constraints on all four sides (MATCH_CONSTRAINT), so its dashed background
     * stretches to the box set around the chain.
     */
    private val divider: View

    var onShare: (() -> Unit)? = null

    companion object {
        const val ZERO = 0
    }

    init {
        // The connections below use this.id as the parent anchor, so the layout itself needs an
        // id.
        id = View.generateViewId()
        setBackgroundResource(R.color.color_box)
        // consumes clicks on the dialog
        setOnClickListener { }

        divider = View(context).apply {
            id = View.generateViewId()
            background = ResourceUtils.drawable(R.drawable.ic_dashed_line_32_white)

            addView(this, LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.MATCH_CONSTRAINT))
        }

        val title = FangZhengTextView(context).apply {
            id = View.generateViewId()
            setTextColor(ResourceUtils.color(R.color.color_box))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
            setTextPercentage(1f)
            setBold(true)

            text = "发布成功"
            
            addView(this, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }

        val statPromotion = FangZhengTextView(context).apply {
            id = View.generateViewId()
            setTextColor(ResourceUtils.color(R.color.color_box_subtitle))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            setTextPercentage(1f)

            text = "恭喜发布成功，老师点评在路上啦！快和大家分享宝宝的快乐时刻吧~"
            
            // MATCH_CONSTRAINT width is resolved by the 72dp start and end insets, so long text
            // wraps inside them; the share button copies these edges.
            addView(this, LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.WRAP_CONTENT))
        }

        val share = FangZhengTextView(context).apply {
            id = View.generateViewId()
            setTextColor(ResourceUtils.color(R.color.white))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setTextPercentage(1f)
            setBold(true)

            text = "分享发布内容"

            // mutate keeps the pink tint on this button's copy of the drawable only.
            background = ResourceUtils.drawable(R.drawable.ic_hollow_ellipse_56).mutate().apply {
                colorFilter = PorterDuffColorFilter(ResourceUtils.color(R.color.us_pink), PorterDuff.Mode.SRC_IN)
            }

            gravity = Gravity.CENTER

            val vertical = ResourceUtils.dimenPx(R.dimen.padding_8)
            setPadding(ZERO, vertical, ZERO, vertical)

            addView(this, LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.WRAP_CONTENT))
        }

        val closeButton = ImageView(context).apply {
            id = View.generateViewId()
            setImageResource(R.drawable.ic_box_close)
            addView(this, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }

        val guideToRemind = ImageView(context).apply {
            id = View.generateViewId()
            setImageResource(R.drawable.ic_box_guide_remind)
            addView(this, LayoutParams(UiUtils.dpToPx(context, 144), UiUtils.dpToPx(context, 112)))
        }

        ConstraintSet().let {
            // clone reads the current children and their layout params, so it has to run after
            // every addView above.
            it.clone(this)

            // Together with the mirrored links below, title, statPromotion and share form a
            // two-way chain from the parent's top to its bottom.
            it.connect(title.id, TOP, this.id, TOP)
            it.connect(title.id, BOTTOM, statPromotion.id, TOP)
            it.connect(title.id, START, this.id, START)
            it.connect(title.id, END, this.id, END)

            it.connect(statPromotion.id, TOP, title.id, BOTTOM, UiUtils.dpToPx(context, 16))
            it.connect(statPromotion.id, BOTTOM, share.id, TOP)
            it.connect(statPromotion.id, START, this.id, START, UiUtils.dpToPx(context, 72))
            it.connect(statPromotion.id, END, this.id, END, UiUtils.dpToPx(context, 72))

            it.connect(share.id, TOP, statPromotion.id, BOTTOM, UiUtils.dpToPx(context, 24))
            it.connect(share.id, BOTTOM, this.id, BOTTOM)
            it.connect(share.id, START, statPromotion.id, START)
            it.connect(share.id, END, statPromotion.id, END)

            // The chain style is set on its head, title, so the three views are packed together
            // and centred vertically instead of spread apart.
            it.setVerticalChainStyle(title.id, ConstraintSet.CHAIN_PACKED)

            // The divider's top and bottom are tied to the chain with negative margins: -64dp from
            // the title's top and -32dp from share's bottom, with its sides 48dp in from the
            // parent.
            it.connect(divider.id, TOP, title.id, TOP, -UiUtils.dpToPx(context, 64))
            it.connect(divider.id, START, this.id, START, UiUtils.dpToPx(context, 48))
            it.connect(divider.id, END, this.id, END, UiUtils.dpToPx(context, 48))
            it.connect(divider.id, BOTTOM, share.id, BOTTOM, -UiUtils.dpToPx(context, 32))

            // The close icon is placed 36dp below the divider and centred horizontally.
            it.connect(closeButton.id, TOP, divider.id, BOTTOM, UiUtils.dpToPx(context, 36))
            it.connect(closeButton.id, START, this.id, START)
            it.connect(closeButton.id, END, this.id, END)

            // The guide image's bottom is linked to the divider's top with a -40dp margin and
            // centred horizontally.
            it.connect(guideToRemind.id, BOTTOM, divider.id, TOP, -UiUtils.dpToPx(context, 40))
            it.connect(guideToRemind.id, START, this.id, START)
            it.connect(guideToRemind.id, END, this.id, END)

            it.applyTo(this)
        }

        closeButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                close()
            }
        })

        share.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                // close runs before onShare, so the overlay is already detached when the share
                // callback runs.
                close()
                onShare?.invoke()
            }
        })
    }

    /**
     * Does nothing when the dialog has no ViewGroup parent.
     */
    fun close() {
        (parent as? ViewGroup)?.let {
            it.removeView(this)
        }
    }
}
