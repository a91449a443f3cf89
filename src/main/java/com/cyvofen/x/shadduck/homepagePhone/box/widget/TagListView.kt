/*
 * Lays out a wrapping flow of text chips, one per TagItem, and handles taps on them either as
 * plain tag clicks or as single or multi selection. Assigning tagList or tagDecoration runs
 * populateTags, which grows or shrinks the reused chip views to match. updateTagStyle then sets
 * colours and backgrounds for the current mode, and updateActivated marks the chips whose tag is
 * in selected. onMeasure and onLayout walk the children in order, start a new line when the next
 * chip would overflow the width, and stop at maxLines. layoutLine places each finished line from
 * the left or, with stackFromEnd, from the right.
 */
package com.cyvofen.x.shadduck.homepagePhone.box.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.children
import app.ui.banner.DebouncedClickListener
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView
import com.cyvofen.shadduck.utils.UiUtils
import model.TagItem
import app.jump2.ResUtils as ResourceUtils

/**
 * 标签列表, 支持点击和意外点击屏蔽, 支持单选, 多选
 */
class TagListView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Read by getViewBg each time a chip background is built, so a change here only affects
     * backgrounds created afterwards.
     */
    var defaultBgRes = R.drawable.cyvofen_tag_solid_bg

    /**
     * Applied to the defaultBgRes drawable with SRC_IN, which keeps the drawable's shape and
     * replaces its colour.
     */
    var defaultBgColor = ResourceUtils.getColor(R.color.tag_list_view_tag_bg)
    var viewTextColor = ResourceUtils.getColor(R.color.tag_list_view_tag_text)

    /**
     * In selection modes an activated chip uses viewTextColor and any other chip uses the first
     * colour. The list is built once at construction, so a later change to viewTextColor does not
     * reach it.
     */
    var selectionTextColor = ColorStateList(
        arrayOf(
            intArrayOf(-android.R.attr.state_activated),
            intArrayOf(android.R.attr.state_activated)
        ),
        intArrayOf(
            ResourceUtils.getColor(2131034367),
            viewTextColor
        )
    )

    /**
     * Gap between chips in a line. This setter and the ones below request a new layout only when
     * the value really changes.
     */
    var tagSep = ResourceUtils.getDimensionPixelOffset(2131100142)
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }
    /**
     * Starts with the tagSep value read at construction; later tagSep changes do not carry over to
     * it.
     */
    var lineSep = tagSep
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }
    /**
     * Lines past this count add no height in onMeasure, and their chips are laid out with empty
     * bounds.
     */
    var maxLines = Int.MAX_VALUE
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }
    var stackFromEnd = false
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    enum class Mode {
        VIEW, //显示回调: OnTagClick, 高亮不变. 意外点击防抖.
        SINGLE_SELECT, //单选
        MULTI_SELECT, //多选
    }

    /**
     * Chip view for one tag at 12sp, kept to a single line that ends in an ellipsis when
     * truncated.
     */
    class TagChip(context: Context) : FangZhengTextView(context) {
        init {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            //see onLayout
            setSingleLine()
            ellipsize = TextUtils.TruncateAt.END
        }
    }

    /**
     * One instance is shared by every chip and drops rapid repeat taps. Observers registered
     * through addObserver hear each click first, in every mode; iterating a copy lets an observer
     * register another one during the call.
     */
    inner class TagClickListener : DebouncedClickListener(500) {
        override fun onDebouncedClick(view: View?) {
            clickListeners.toList().forEach { it.onClick(view) }
            // In VIEW mode a tap passes the chip's TagItem to onTagClickListener. Only when that
            // listener is null does it fall back to clicking the whole TagListView, and only if
            // that view has click listeners of its own.
            if (mode == Mode.VIEW) {
                if (onTagClickListener != null) {
                    (view?.tag as? TagItem)?.let {
                        onTagClickListener?.invoke(it)
                    }
                } else if (hasOnClickListeners()) {
                    performClick()
                }
            } else {
                // Single select replaces the selection with the tapped tag, so tapping the
                // selected tag keeps it. Multi select toggles the tag: with [A, B] selected, a tap
                // on B gives [A]. A chip without a TagItem tag leaves the selection alone.
                val newSelected = (view?.tag as? TagItem)?.let { tag ->
                    if (mode == Mode.SINGLE_SELECT) {
                        listOf(tag)
                    } else {
                        selected.toMutableList().apply {
                            if (tag in this) remove(tag)
                            else add(tag)
                        }
                    }
                } ?: return
                // Assigning through the setter refreshes the chips' activated state whenever the
                // list changed.
                selected = newSelected
            }
        }
    }

    private val clickListeners = mutableListOf<OnClickListener>()

    fun addObserver(listener: OnClickListener) {
        clickListeners += listener
    }
    private val tagClickListener = TagClickListener()
    var onTagClickListener: ((TagItem) -> Unit)? = null


    /**
     * Chip views in the same order as tagList and as the children; populateTags keeps their count
     * equal to the size of tagList.
     */
    private val tagViews = mutableListOf<TextView>()

    var tagDecoration: String = ""
        set(value) {
            if (field != value) {
                field = value
                populateTags()
                updateActivated()
            }
        }

    /**
     * Padding is applied only when populateTags creates a chip, so changing these values later
     * leaves existing chips untouched.
     */
    var defaultTagPaddingLeft = ResourceUtils.getDimensionPixelSize(2131100133)
    var defaultTagPaddingRight = ResourceUtils.getDimensionPixelSize(2131100133)
    var defaultTagPaddingTop = ResourceUtils.getDimensionPixelSize(R.dimen.tag_list_view_tag_padding_vertical)
    var defaultTagPaddingBottom = ResourceUtils.getDimensionPixelSize(R.dimen.tag_list_view_tag_padding_vertical)

    var tagList: List<TagItem> = emptyList()
        set(value) {
            if (field != value) {
                field = value

                populateTags()
                updateActivated()
            }
        }

    /**
     * Starts as the empty tagList. updateActivated matches entries with contains, so only equality
     * with the items in tagList matters.
     */
    var selected: List<TagItem> = tagList
        set(value) {
            if (field != value) {
                field = value
                updateActivated()
            }
        }


    /**
     * The style changes only when switching between VIEW and a selection mode; moving between
     * SINGLE_SELECT and MULTI_SELECT keeps the current styling. updateActivated runs after the
     * field is assigned because it does nothing while the mode is VIEW.
     */
    var mode = Mode.VIEW
        set(value) {
            val oldMode = field
            if (oldMode != value) {
                if (oldMode == Mode.VIEW) {
                    updateTagStyle(true)
                } else if (value == Mode.VIEW) {
                    updateTagStyle(false)
                }

                field = value
                updateActivated()
            }
        }

    /**
     * Activated chips get the tinted view background and all others get tag_normal_bg. Calling
     * mutate keeps each chip's drawable state apart from other users of the same resource.
     */
    private fun getSelectionBg() =
        StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_activated), getViewBg())
            addState(
                intArrayOf(-android.R.attr.state_activated),
                ResourceUtils.getDrawable(R.drawable.tag_normal_bg).mutate()
            )
        }

    private fun getViewBg() =
        ResourceUtils.getDrawable(defaultBgRes).mutate().apply {
            colorFilter = PorterDuffColorFilter(defaultBgColor, PorterDuff.Mode.SRC_IN)
        }


    /**
     * Forward, x starts at left and grows by each width plus tagSep. With stackFromEnd, x starts
     * at width, each view ends at x, and x shrinks: with width 300, widths 50 and 40 and a gap of
     * 10, the views span 250..300 and 200..240.
     */
    fun layoutLine(left: Int, y: Int, width: Int, line: List<View>) {
        val token = if (stackFromEnd) -1 else 1
        val sep = tagSep
        var x = if (stackFromEnd) width else left

        line.forEach { view ->
            val w = view.measuredWidth
            val h = view.measuredHeight

            if (stackFromEnd) {
                view.layout(x - w, y, x, y + h)
            } else {
                view.layout(x, y, x + w, y + h)
            }

            x += (w + sep) * token
        }
    }

    /**
     * Does nothing in VIEW mode, so activated flags set earlier are left as they are. Otherwise
     * each chip is activated exactly when its TagItem is in selected.
     */
    fun updateActivated() {
        if (mode == Mode.VIEW) return
        val selectedTags = selected
        (0 until tagViews.size).forEach { i ->
            val view = tagViews[i]
            val tag = view.tag as? TagItem ?: return@forEach
            view.isActivated = selectedTags.contains(tag)
        }
    }

    fun populateTags() {
        val tags = tagList

        val tagCount = tags.size
        // Existing chips are reused. Growing from 3 to 5 tags appends two chips, and shrinking
        // from 5 to 2 removes the last three.
        if (tags.size > tagViews.size) {
            for (i in tagViews.size until tagCount) {
                val v = TagChip(context)
                v.setPadding(
                    defaultTagPaddingLeft,
                    defaultTagPaddingTop,
                    defaultTagPaddingRight,
                    defaultTagPaddingBottom
                )
                tagViews += v
                //layoutParams 占位
                addView(v, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            }
        } else if (tags.size < tagViews.size) {
            for (i in tags.size until tagViews.size) {
                // Removing from the end of both tagViews and the layout keeps chip i matched to
                // tagList[i].
                removeView(tagViews.removeLast())
            }
        }

        tags.forEachIndexed { i, tag ->
            val tagText = tagDecoration + tag.name
            tagViews[i].let {
                it.text = tagText
                it.tag = tag
                // The click listener and updateActivated read the TagItem back from the view's
                // tag.
                it.setOnClickListener(tagClickListener)
            }
        }

        // New chips have no background yet, so they are styled here for the current mode.
        updateTagStyle(mode != Mode.VIEW)

        requestLayout()
    }

    fun updateTagStyle(
        //选中状态变化, isSelectedState: false -> true
        isSelectedState: Boolean
    ) {
        // A chip keeps its background when its exact class is the one this mode expects; the text
        // colour is reset either way.
        val expectedBg = if (isSelectedState) StateListDrawable::class.java else GradientDrawable::class.java
        tagViews.forEach {
            if (isSelectedState) {
                it.setTextColor(selectionTextColor)
            } else {
                it.setTextColor(viewTextColor)
            }
            if (it.background?.javaClass == expectedBg) {
                return@forEach
            }
            if (isSelectedState) {
                it.background = getSelectionBg()
            } else {
                it.background = getViewBg()
            }
        }
    }

    /**
     * Row height comes from the first child alone. The break test uses the full r - l width, while
     * lines are placed inside the padding.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (childCount == 0) return

        val sep = tagSep
        val sepLine = lineSep
        val singleHeight = getChildAt(0).measuredHeight

        val width = r - l
        var y = paddingTop   //为零的时候和外层无间隙
        var widthUsed = 0
        var spanLines = 0
        val line = mutableListOf<View>()

        for (view in children) {
            // A chip costs its width plus tagSep unless it starts a line. With width 300, a gap of
            // 10 and widths 120, 120, 80: 120 fits, and 130 brings the total to 250. The next
            // cost, 90, would reach 340, so the first line is placed and 80 opens the next line
            // with 90 counted.
            val w = view.measuredWidth + if (widthUsed > 0) sep else 0

            if (widthUsed + w > width) {
                ++spanLines
                layoutLine(paddingLeft, y, width - paddingRight, line)
                y += singleHeight + sepLine
                widthUsed = 0
                line.clear()
            }
            // a tag past maxLines gets empty bounds, so it is not drawn where it was laid out before
            if (spanLines >= maxLines) {
                view.layout(0, 0, 0, 0)
                continue
            }

            line.add(view)
            widthUsed += w
        }

        // The loop places a line only when the next chip overflows it, so the last line is placed
        // here.
        if (line.isNotEmpty()) {
            layoutLine(paddingLeft, y, width - paddingRight, line)
        }
    }

    /**
     * Measures every child, then counts lines with its own break rule; an UNSPECIFIED width falls
     * back to the screen width.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val sep = tagSep
        val verticalSep = lineSep
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val sizeWidth = MeasureSpec.getSize(widthMeasureSpec)
        val widthAllowed = if (widthMode == MeasureSpec.UNSPECIFIED) {
            UiUtils.DisplayUtils.getScreenWidth()
        } else {
            sizeWidth
        }

        var totalHeight = 0
        var widthUsed = 0
        var spanLines = 0
        var singleHeight = 0 //行高

        for (view in children) {
            measureChildWithMargins(view, widthMeasureSpec, 0, heightMeasureSpec, 0)

            val w = view.measuredWidth
            val h = view.measuredHeight

            if (singleHeight < h) {
                singleHeight = h
            }

            if (widthUsed != 0) {
                if (widthUsed + w + sep > widthAllowed) {
                    // Each break adds the height of the chip starting the new line plus lineSep,
                    // and the end adds the tallest height for the open line. Reaching maxLines
                    // stops with widthUsed at 0, so nothing more is added: maxLines 2, 40 px chips
                    // and lineSep 8 give 96 plus padding.
                    totalHeight += h + verticalSep
                    widthUsed = 0
                    ++spanLines
                    if (spanLines >= maxLines) break
                } else {
                    widthUsed += w + sep
                    continue
                }
            }

            widthUsed = w
        }

        if (widthUsed != 0) {
            totalHeight += singleHeight
        }

        val wantHeight = totalHeight + paddingTop + paddingBottom

        // The height is raised to minimumHeight if needed, and both sizes pass through
        // resolveSizeAndState so that EXACTLY and AT_MOST specs are honoured.
        setMeasuredDimension(
            resolveSizeAndState(widthAllowed, widthMeasureSpec, 0),
            resolveSizeAndState(
                if (wantHeight < minimumHeight) minimumHeight else wantHeight,
                heightMeasureSpec,
                0
            )
        )
    }
}
