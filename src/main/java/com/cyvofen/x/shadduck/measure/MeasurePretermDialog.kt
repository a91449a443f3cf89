/*
 * Builds, entirely in code, a bottom sheet with a dimmed backdrop and a yes/no choice. The panel
 * starts pushed down by half the screen height and slides up once the view is attached. A tap on
 * the backdrop or on either option slides it back down and then removes the whole view from its
 * parent. A choice is reported through onChangeCallback before hiding, and styleOption lets the
 * caller mark which option is selected.
 */
package com.cyvofen.x.shadduck.measure

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.jump2.ResUtils
import app.ui.banner.ThrottledClickListener
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView
import com.cyvofen.shadduck.utils.UiUtils

class MeasurePretermDialog(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Half the screen height, e.g. 1000f on a 2000 px screen; the panel is translated down by this
     * amount while hidden.
     */
    private val hiddenOffset = UiUtils.DisplayUtils.getScreenHeight() / 2f

    private val panel: LinearLayout
    val yesOption: FangZhengTextView
    val noOption: FangZhengTextView
    var onChangeCallback: ((Boolean) -> Unit)? = null

    private val selectedBackground: Drawable
    private val unselectedBackground: Drawable

    init {
        // The backdrop is added first so it lies under the panel; a tap on it hides without
        // calling onChangeCallback.
        View(context, attrs).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            setBackgroundColor(ResUtils.getColor2(R.color.black_a8))

            this@MeasurePretermDialog.addView(this)

            setOnClickListener(object : ThrottledClickListener() {
                override fun onSafeClick(v: View?) {
                    hidePanel()
                }
            })
        }

        // The panel is anchored to the bottom and stays offset by hiddenOffset until
        // onAttachedToWindow animates it to 0.
        panel = LinearLayout(context, attrs).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.BOTTOM
            }
            orientation = LinearLayout.HORIZONTAL
            translationY = hiddenOffset

            setBackgroundResource(R.drawable.measure_shape_panel_bg)

            val padding = ResUtils.dimen2(R.dimen.x_measure_dialog_padding)
            val paddingBottom = ResUtils.dimen2(R.dimen.x_measure_dialog_padding_bottom)
            setPadding(padding, padding, padding, paddingBottom)

            this@MeasurePretermDialog.addView(this)
        }

        yesOption = createOption(context, attrs, "是").also {
            panel.addView(it)
            // The cast holds because createOption sets LinearLayout.LayoutParams; the end margin
            // separates yes from no.
            val lp = it.layoutParams as MarginLayoutParams
            lp.setMargins(0,0, ResUtils.dimen2(R.dimen.x_measure_dialog_option_margin),0)

            it.setOnClickListener(object : ThrottledClickListener() {
                override fun onSafeClick(v: View?) {
                    // The callback runs before the hide animation; with no callback set, the
                    // choice is just dropped.
                    onChangeCallback?.invoke(true)
                    hidePanel()
                }
            })
        }

        noOption = createOption(context, attrs, "否").also {
            panel.addView(it)

            it.setOnClickListener(object : ThrottledClickListener() {
                override fun onSafeClick(v: View?) {
                    onChangeCallback?.invoke(false)
                    hidePanel()
                }
            })
        }

        // SRC_IN keeps the drawable's shape and replaces its colour with option_selected_bg.
        selectedBackground = ResUtils.getDrawable(R.drawable.measure_option_fill_bg).apply {
            colorFilter = PorterDuffColorFilter(ResUtils.getColor2(R.color.option_selected_bg), PorterDuff.Mode.SRC_IN)
        }

        // mutate gives this drawable its own state so the stroke change stays off other uses of
        // the resource; the stroke applies only to a GradientDrawable.
        unselectedBackground = ResUtils.getDrawable(R.drawable.measure_option_empty_bg).mutate().also { main ->
            (main as? GradientDrawable)?.apply {
                setStroke(ResUtils.dimen2(R.dimen.x_measure_dialog_bg_stroke_size), ResUtils.getColor2(R.color.color_005F_gray))
            }
        }
    }

    private fun hidePanel() {
        // Removal waits for the 250 ms slide to end, then takes the whole dialog, backdrop
        // included, out of its parent.
        panel.animate().translationY(hiddenOffset).setDuration(250).withEndAction {
            (parent as? ViewGroup)?.removeView(this)
        }
    }

    fun createOption(context: Context, attrs: AttributeSet?, content: String): FangZhengTextView {
        return FangZhengTextView(context, attrs).also {
            // Width 0 with weight 1 gives each option an equal share of the row.
            val lp = LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT)
            lp.weight = 1f
            it.layoutParams = lp
            it.gravity = Gravity.CENTER
            it.text = content
            it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)

            val pad = ResUtils.dimen2(R.dimen.x_measure_dialog_option_padding)
            it.setPadding(0, pad, 0, pad)
        }
    }

    /**
     * Both options draw from the same two drawable instances, swapped by the select flag.
     */
    fun styleOption(v: FangZhengTextView, select: Boolean) {
        v.setTextColor(if (select) {
            ResUtils.getColor2(R.color.color_brand0)
        } else {
            ResUtils.getColor2(R.color.color_003F_gray)
        })
        v.background = if (select) {
            selectedBackground
        } else {
            unselectedBackground
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // This runs on every attach and slides the panel from hiddenOffset up to its laid-out
        // place.
        panel.animate().translationY(0f).setDuration(250)
    }
}
