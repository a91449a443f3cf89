/*
 * Builds a full-screen overlay that lists age levels as a vertical column of text rows, with one
 * image placed below the column and another above it. Setting ageList rebuilds the rows and
 * recycles earlier row views through a small pool. Each row carries its AgeLevel in its tag.
 * Tapping a row stores it in currentLevel, passes it to onAgeSelect, then removes the overlay from
 * its parent through detach. Row colors and padding sit in the companion object and are resolved
 * once for all instances.
 */
package com.cyvofen.x.shadduck.contentCenter.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.util.Pools
import app.ui.banner.DebouncedClickListener
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView
import app.jump2.ResUtils as ResourceUtils
import app.album.CategoryItem as AgeLevel
import selector.DismissClickListener

class AgeSelectorContainer(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    val container: LinearLayout

    init {
        // The container is built first, with a generated id, because both image views below
        // position themselves relative to that id.
        container = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            id = View.generateViewId()
            setBackgroundResource(2131165350)
            val padding = ResourceUtils.getDimen(2131100134)
            // Vertical padding is twice the horizontal. For a padding of 10 px this gives 10 left
            // and right and 20 top and bottom, and the margins set below become 40 px on each
            // side.
            setPadding(padding, 2 * padding, padding, 2 * padding)

            val params = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                val margin = 4 * padding
                setMargins(margin, 0 , margin, 0)
                addRule(CENTER_IN_PARENT)
            }
            this@AgeSelectorContainer.addView(this, params)
        }

        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        setBackgroundResource(2131034372)

        ImageView(context).apply {
            setImageResource(2131165510)
            setOnClickListener(DismissClickListener(this@AgeSelectorContainer)) // 标记dismiss

            this@AgeSelectorContainer.addView(this,  LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(BELOW, container.id)
                addRule(CENTER_HORIZONTAL)
                setMargins(0, ResourceUtils.getDimen(2131100130), 0 , 0)
            })
        }

        ImageView(context).apply {
            setImageResource(2131165434)

            this@AgeSelectorContainer.addView(this,  LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(CENTER_HORIZONTAL)
                addRule(ABOVE, container.id)
                // A negative bottom margin pulls this image down across the container's top edge
                // by that dimension, so the two overlap.
                setMargins(0, 0 , 0, -ResourceUtils.getDimen(2131100121))
            })
        }
    }

    var ageList = listOf<AgeLevel>()
        set(value) {
            // Assigning an equal list does nothing, so rows are rebuilt only when the content
            // differs.
            if (field != value) {
                field = value
                // Rows leave the container before they return to the pool, so an acquired view has
                // no parent and addView accepts it.
                container.removeAllViews()
                // The pool holds at most five views. Further releases are refused and those views
                // are dropped, so on the next rebuild any rows past five are created fresh.
                itemViews.forEach { viewPool.release(it) }
                itemViews.clear()
                value.forEach { level ->
                    val t = viewPool.acquire() ?: FangZhengTextView(context).apply {
                        gravity = Gravity.CENTER
                        layoutParams = LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        setTextColor(textColors)
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                        setBold(true)
                        setPadding(0, itemPadding, 0, itemPadding)
                        setOnClickListener(itemClickListener)
                    }

                    // Text and tag are overwritten on every pass, so a reused view never keeps the
                    // previous level. Its styling and click listener from creation stay in place.
                    t.text = level.name

                    container.addView(t)
                    itemViews.add(t)

                    t.tag = level
                }
            }
        }

    var currentLevel: AgeLevel? = null

    var onAgeSelect: ((AgeLevel) -> Unit)? = null

    val itemClickListener: DebouncedClickListener = object : DebouncedClickListener() {
        override fun onDebouncedClick(v: View?) {
            // A tap on a view without an AgeLevel tag is ignored.
            val level = v?.tag as? AgeLevel ?: return
            currentLevel = level
            onAgeSelect?.invoke(level)
            // The overlay closes only after the callback has run.
            detach()
        }
    }

    fun detach() {
        ((parent as? ViewGroup)?.apply {
            removeView(this@AgeSelectorContainer)
        })
    }

    val itemViews = mutableListOf<TextView>()
    val viewPool = Pools.SimplePool<TextView>(5)

    companion object {
        val indicatorDrawable = ResourceUtils.getDrawable(2131165292).apply {
            colorFilter = PorterDuffColorFilter(ResourceUtils.getColor(2131034421), PorterDuff.Mode.SRC_IN)
        }

        // The first color applies to activated rows, and the second applies in every other state.
        val textColors = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_activated),
                intArrayOf(-android.R.attr.state_activated)
            ),
            intArrayOf(
                ResourceUtils.getColor(2131034372),
                ResourceUtils.getColor(2131034369)
            )
        )

        // Used as the top and bottom padding of each row created in the ageList setter.
        val itemPadding = ResourceUtils.getDimen(2131100142)
    }
}
