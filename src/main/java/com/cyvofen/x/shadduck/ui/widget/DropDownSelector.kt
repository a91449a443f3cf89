/*
 * A full-screen overlay that shows a vertical list of text items and reports the one tapped.
 * Assigning data rebuilds one text view per entry inside a single container. Tapping an item
 * stores its text in selected, calls onSelected and removes the overlay from its parent. Tapping
 * elsewhere on the overlay only removes it. Both dismissals act only when the overlay has been
 * added to a ViewGroup.
 */
package com.cyvofen.x.shadduck.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.cyvofen.x.shadduck.utils.DialogUtils
import app.ui.banner.DebouncedClickListener
import app.jump2.ResUtils as ResourceUtils

class DropDownSelector(context: Context) : FrameLayout(context) {

    companion object {
        private val indicator: Drawable

        init {
            // mutate() gives this drawable its own state, so the color filter and bounds set here
            // do not change other drawables loaded from the same resource; it is built once and
            // shared by every instance.
            indicator = ResourceUtils.getDrawable(2131165721).mutate().apply {
                colorFilter = PorterDuffColorFilter(ResourceUtils.getColor(2131034407), PorterDuff.Mode.SRC_IN)
                val size = ResourceUtils.getDimen(2131100120)
                // Square bounds, size by size pixels, give the drawable a drawing size without
                // relying on its intrinsic size.
                bounds = Rect(0, 0, size, size)
            }
        }
    }

    /**
     * Called with the tapped item's text after selected has been updated; while null, a tap only
     * records the selection and dismisses.
     */
    var onSelected: ((name: String) -> Unit)? = null

    /**
     * Stays empty until the first item tap and is not reset when data is replaced.
     */
    var selected: String = ""
    private val container: LinearLayout

    var data: List<String> = emptyList()
        set(value) {
            // Lists are compared by content, so assigning an equal list keeps the existing item
            // views and listeners.
            if (field != value) {
                field = value
                // Rebuild one item view per entry.
                container.removeAllViews()
                // Entries map to views in list order; an empty list leaves the container empty,
                // and duplicate entries each get their own view.
                field.forEach {
                    FangZhengTextView(context).apply {
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                        // Items use the first color while activated and the second color
                        // otherwise.
                        setTextColor(ColorStateList(
                                arrayOf(intArrayOf(android.R.attr.state_activated), intArrayOf(-android.R.attr.state_activated)),
                                intArrayOf(ResourceUtils.getColor(2131034407), ResourceUtils.getColor(2131034391))
                        ))
                        compoundDrawablePadding = ResourceUtils.getDimen(2131100143)
                        setTextPercentage(1.0f)
                        text = it
                        // Every item shares one listener, which identifies the tapped item only by
                        // its text.
                        setOnClickListener(itemClickListener)
                    }.let {
                        container.addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
                    }
                }
            }
        }

    private val itemClickListener = ItemClickListener()

    private val bounds = Rect();

    init {
        // Tapping outside the list dismisses the selector.
        setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                parent?.run { 
                    if (this is ViewGroup) {
                        removeView(this@DropDownSelector)
                    }
                }
            }
        })

        // Sizing the overlay's own layout params to the screen rect means a parent that adds it
        // without explicit params still gives it full-screen size.
        DialogUtils.Dp.screenRect().let { rect: Rect ->
            layoutParams = LayoutParams(rect.width(), rect.height())
        }

        container = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            isMeasureWithLargestChildEnabled = true
            setBackgroundResource(2131165560)
            ResourceUtils.getDimen(2131100143).let {
                // Vertical padding is twice the dimension on top and once at the bottom, with none
                // at the sides.
                setPadding(0, it * 2, 0, it)
            }
        }
        // With no gravity given, FrameLayout places the wrap-content list at the overlay's
        // top-start corner.
        addView(container, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))

    }

    inner class ItemClickListener : DebouncedClickListener() {
        /**
         * A click from something other than a TextView skips the selection step but still
         * dismisses the overlay.
         */
        override fun onDebouncedClick(v: View?) {
            (v as? TextView)?.let {
                // selected is assigned before the callback runs, so the callback and any later
                // reader see the same value.
                selected = it.text.toString()
                onSelected?.let {
                    it(selected)
                }
            }
            parent?.run {
                if (this is ViewGroup) {
                    removeView(this@DropDownSelector)
                }
            }
        }
    }
}
