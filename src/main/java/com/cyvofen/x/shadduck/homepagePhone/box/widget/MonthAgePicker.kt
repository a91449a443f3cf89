/*
 * Shows a full-screen dark backdrop with a bottom sheet that lists month ages for the user to pick
 * one. The caller sets monthAgeList, which creates or removes one row per age, may set
 * selectedIdx, then adds the picker to a parent; on attach it scrolls to the selected row. Tapping
 * a row reports that age through onSelected, marks it selected and removes the picker. Tapping the
 * backdrop or the arrow only removes it. onDismiss runs whenever the picker is removed from a
 * parent.
 */
package com.cyvofen.x.shadduck.homepagePhone.box.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.StateListDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.view.children
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView
import com.cyvofen.shadduck.utils.UiUtils
import com.cyvofen.shadduck.utils.Logger
import app.ui.banner.ThrottledClickListener as DebouncedClickListener
import app.jump2.ResUtils.getColorCompat
import app.jump2.ResUtils.getDimensionPixelOffset
import app.jump2.ResUtils.getDimensionPixelSize
import app.jump2.ResUtils.getDrawableCompat
import kotlin.math.max
import kotlin.math.min

class MonthAgePicker(context: Context) : FrameLayout(context) {
    companion object {
        /**
         * Text colors by activated state: activated rows use warm white, others steel blue;
         * updateSelection toggles the state.
         */
        val activeColorStates = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_activated),
                intArrayOf(-android.R.attr.state_activated),
            ),
            intArrayOf(
                getColorCompat(R.color.morandi_warm_white),
                getColorCompat(R.color.morandi_steel_blue),
            )
        )
    }

    /**
     * Row views in list order; row i shows monthAgeList[i] and carries tag i.
     */
    private val monthViews = mutableListOf<TextView>()

    var monthAgeList: List<Int> = listOf()
        set(value) {
            if (field == value) {
                return
            }

            // A copy is stored, so later changes to the caller's mutable list neither alter the
            // rows nor defeat the equality check above.
            field = value.toList()

            // Positive extra is rows to remove and negative is rows to add; 5 rows and 3 ages
            // gives 2 removals.
            var extra = monthViews.size - field.size

            // List is shorter than pre
            while (extra > 0) {
                val view = monthViews.removeLast()

                listLayout.removeView(view)

                extra--
            }

            val ctx = listLayout.context

            // List is longer than pre
            while (extra < 0) {
                // Each new row gets a state-list background of two mutated copies of one shape.
                // One is tinted neutral for activated and the other paper white otherwise, so the
                // two tints don't share state.
                FangZhengTextView(ctx).apply {
                    setTextColor(activeColorStates)
                    textSize = 16f
                    setTextPercentage(1f)

                    val itemVerticalMargin = getDimensionPixelOffset(R.dimen.size_16)
                    val itemHorizontalMargin = getDimensionPixelOffset(R.dimen.size_13)
                    setPadding(itemHorizontalMargin, itemVerticalMargin, itemHorizontalMargin, itemVerticalMargin)
                    gravity = Gravity.CENTER_VERTICAL

                    background = run {
                        val stateDrawable = StateListDrawable()
                        stateDrawable.addState(
                            intArrayOf(android.R.attr.state_activated),
                            getDrawableCompat(R.drawable.shape_title_background).mutate().apply {
                                colorFilter = PorterDuffColorFilter(getColorCompat(R.color.morandi_neutral), PorterDuff.Mode.SRC_IN)
                            }
                        )

                        stateDrawable.addState(
                            intArrayOf(-android.R.attr.state_activated),
                            getDrawableCompat(R.drawable.shape_title_background).mutate().apply {
                                colorFilter = PorterDuffColorFilter(getColorCompat(R.color.morandi_paper_white), PorterDuff.Mode.SRC_IN)
                            }
                        )

                        stateDrawable
                    }

                    // Rows are full width with a size_16 gap below each.
                    val lp = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    lp.setMargins(0, 0, 0, getDimensionPixelOffset(R.dimen.size_16))

                    listLayout.addView(this, lp)

                    monthViews.add(this)
                }

                extra++
            }

            // Every row, reused or new, gets its text, its index tag and the shared click
            // listener.
            field.forEachIndexed { idx, age ->
                monthViews[idx].text = "${age}月龄"
                monthViews[idx].tag = idx
                monthViews[idx].setOnClickListener(itemClickListener)
            }

            // Rows are highlighted from the current selectedIdx, which this setter leaves
            // unchanged.
            updateSelection(monthViews)
        }

    /**
     * Index into monthAgeList, not a month age.
     */
    var selectedIdx = 0
        set(value) {
            val pre = field

            field = value
            // Values out of range fall back to 0, and 0 is accepted even with an empty list; with
            // 3 ages, setting 5 stores 0.
            if (value != 0 && (monthAgeList.isEmpty() || value < 0 || value >= monthAgeList.size)) {
                field = 0
            }

            // Rows are updated only when the stored index actually changes.
            if (pre != field) {
                updateSelection(listLayout.children.toList())
            }
        }

    var onDismiss: (() -> Unit)? = null
    var onSelected: ((Int) -> Unit)? = null

    /**
     * Shared by all rows; the row index comes from the view tag.
     */
    val itemClickListener = object : DebouncedClickListener() {
        override fun onSafeClick(v: View?) {
            val idx = v?.tag as? Int ?: return

            if (idx < 0 || idx >= monthAgeList.size) {
                Logger.warn("MonthAgePicker", "Invalid view selected $idx")
                return
            }

            // The callback gets the age value, such as 12 for the row that shows 12. It runs
            // before selectedIdx is updated and before the picker is removed.
            onSelected?.invoke(monthAgeList[idx])

            selectedIdx = idx

            dismiss()
        }
    }

    val scrollView: ScrollView
    val listLayout: LinearLayout

    init {
        // Used by both the backdrop and the arrow icon.
        val clickDismiss = object : DebouncedClickListener() {
            override fun onSafeClick(v: View?) {
                dismiss()
            }
        }

        // Bottom sheet at 40% of screen height. Being clickable, it takes taps on itself so they
        // never reach the backdrop listener that dismisses.
        val dialogContent = RelativeLayout(context).apply {
            setBackgroundResource(R.drawable.morandi_snow_white_top_rounded_rect)

            val edgePadding = getDimensionPixelSize(R.dimen.size_13)
            setPadding(edgePadding, edgePadding, edgePadding, 0)
            isClickable = true
        }.also {
            val height = (UiUtils.DisplayUtils.getScreenHeight() * .4).toInt()
            val lp = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
            lp.gravity = Gravity.BOTTOM
            addView(it, lp)
        }

        val titleView = FangZhengTextView(context).apply {
            setTextColor(getColorCompat(R.color.black_222))
            textSize = 18f
            text = "切换月龄"
            id = View.generateViewId()
            setTextPercentage(1f)
            setBold(true)
        }.also {
            dialogContent.addView(it, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                addRule(RelativeLayout.ALIGN_PARENT_TOP)
                addRule(RelativeLayout.ALIGN_PARENT_START)
            })
        }

        this@MonthAgePicker.setBackgroundResource(R.color.black_222)

        ImageView(context).apply {
            setImageResource(R.drawable.icon_arrow_left)
            setOnClickListener(clickDismiss)
        }.also {
            dialogContent.addView(it, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                addRule(RelativeLayout.ALIGN_PARENT_END)
                addRule(RelativeLayout.ALIGN_PARENT_TOP)
            })
        }

        // Taps on the backdrop outside the sheet dismiss the picker.
        this@MonthAgePicker.setOnClickListener(clickDismiss)
        this@MonthAgePicker.elevation = 40f
        this@MonthAgePicker.layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // Fills the sheet below the title, with a size_13 gap under it.
        scrollView = ScrollView(context).apply {
            isVerticalScrollBarEnabled = false
        }.also {
            dialogContent.addView(it, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                addRule(RelativeLayout.BELOW, titleView.id)
                setMargins(0, getDimensionPixelOffset(R.dimen.size_13), 0, 0)
            })
        }

        // Rows live in this vertical layout inside the scroll view.
        listLayout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }.also {
            scrollView.addView(it, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    /**
     * Does nothing, not even onDismiss, when the picker has no ViewGroup parent, so repeated calls
     * notify only once.
     */
    fun dismiss() {
        (parent as? ViewGroup)?.let {
            it.removeView(this@MonthAgePicker)

            onDismiss?.invoke()
        }
    }

    /**
     * Activates and bolds only the view at selectedIdx and clears all others; a view that is not a
     * FangZhengTextView only gets the activated state.
     */
    private fun updateSelection(views: List<View>) {
        val sIdx = selectedIdx
        views.forEachIndexed { idx, view ->
            val activated = idx == sIdx
            view.isActivated = activated
            (view as? FangZhengTextView)?.setBold(activated)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Clamps the selection to the existing rows, so selectedIdx 5 with 3 rows scrolls to row
        // 2. With no rows childCount - 1 is -1, so idx is -1 and nothing scrolls.
        val idx = min(max(selectedIdx, 0), listLayout.childCount - 1)

        if (idx < 0) {
            return
        }

        val targetView = listLayout.getChildAt(idx)

        // Scroll to the selected item once it has been laid out
        targetView.viewTreeObserver.addOnPreDrawListener(ScrollToViewOnPreDraw(targetView, this))
    }
}
