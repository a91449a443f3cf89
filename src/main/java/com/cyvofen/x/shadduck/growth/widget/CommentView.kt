/*
 * Renders comments as rows over a rounded background: a bold "nickname: " prefix followed by the
 * text, wrapped into a StaticLayout in the remaining width. Setting content copies the list and
 * sizes lineTops. onMeasure then builds one layout per visible row and records each row's top, and
 * onDraw paints the rows in the same vertical steps. With more than foldThreshold comments and
 * folded true, only the first rows appear, followed by a count label and a drawn arrow; tapping
 * there toggles folding. A press highlights the row under the finger, and a long press hands that
 * row's screen span and comment to onLongClickListener.
 */
package com.cyvofen.x.shadduck.growth.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import comment.OnCommentLongClickListener
import comment.OnFoldedStateChangeListener
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ShadduckApp
import growth.Comment
import kotlin.math.min
import app.jump2.ResUtils

class CommentView(context: Context, attr: AttributeSet)
    : View(context, attr) {

    companion object {

        /**
         * Typefaces and resource defaults live in the companion, so they are loaded once and
         * shared by every CommentView.
         */
        private val textBoldTypeface = Typeface.createFromAsset(
                ShadduckApp.instance?.assets, "fonts/fangzheng_bold.TTF")
        private val textNormalTypeface = Typeface.createFromAsset(
                ShadduckApp.instance?.assets, "fonts/fangzheng_normal.TTF")

        private val mDefaultFoldIcon = ResUtils.getDrawable(R.drawable.shape_2_arrow)

        private val mDefaultIconMargin = ResUtils.getDimensionPixelSize(R.dimen.scale_8)

        private val mDefaultRadius = ResUtils.getDimension(R.dimen.scale_4)

        private val mDefaultBgColor: Int = ResUtils.getColor(R.color.comment_bg)

        private val mDefaultTextSize: Float = ResUtils.getDimension(R.dimen.text_size_26)

        private val mDefaultLineSpacing = ResUtils.getDimension(R.dimen.card_padding_32_28).toInt()

        private val mDefaultFoldedMargin = ResUtils.getDimensionPixelSize(R.dimen.card_padding_30)

        private val mDefaultTextColor =
                ResUtils.getColor(R.color.ops_text)
        private val mDefaultFoldedTextColor =
                ResUtils.getColor(R.color.text_normal)

        private val mDefaultSelectedBgColor: Int = ResUtils.getColor(R.color.comment_selected_bg)
    }

    private val textPaint = TextPaint(TextPaint.ANTI_ALIAS_FLAG).apply {
        typeface = textNormalTypeface
        textSize = mDefaultTextSize
        color = mDefaultTextColor
    }

    private val foldedTextPaint = TextPaint(TextPaint.ANTI_ALIAS_FLAG).apply {
        typeface = textBoldTypeface
        textSize = mDefaultTextSize
        color = mDefaultFoldedTextColor
    }

    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = mDefaultBgColor
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
    }

    private val iconBounds = Rect()

    /**
     * Cache of measured prefix widths keyed by the prefix string, rebuilt on each measure and read
     * by onDraw to place the text after the prefix.
     */
    private val prefixWidths = mutableMapOf<String, Int>()

    private val selectedBgColor = mDefaultSelectedBgColor

    /**
     * Top of each row, shifted up by half lineSpacing so each gap is split between neighbours; the
     * extra last slot holds the fold label, and -1 marks slots not laid out in the current
     * measure.
     */
    private var lineTops = IntArray(0)
    private var selectedIndex = -1

    var radius: Float = mDefaultRadius
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    var bgColor: Int = mDefaultBgColor
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    /**
     * Changes the size on both paints and remeasures, since row heights and prefix widths depend
     * on it.
     */
    var textSize: Float = mDefaultTextSize
        set(value) {
            if (field != value) {
                field = value
                foldedTextPaint.textSize = value
                textPaint.textSize = value
                requestLayout()
            }
        }

    private var lineSpacing = mDefaultLineSpacing
        private set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    private var foldIcon: Drawable = mDefaultFoldIcon
    private var iconMargin = mDefaultIconMargin
    private var arrowColor = mDefaultFoldedTextColor
    private val arrowPath = Path()

    private val foldThreshold = 6
    private val foldedTextMargin = mDefaultFoldedMargin
    private val foldedTextBounds = Rect()
    private var foldedText = ""

    /**
     * Remeasures only when there are more comments than the threshold; with fewer, folding changes
     * nothing on screen.
     */
    var folded: Boolean = true
        set(value) {
            if (field != value) {
                field = value
                if (content.size > foldThreshold) {
                    requestLayout()
                }
            }
        }

    private val showFoldedText: Boolean
        get() {
            return folded && content.size > foldThreshold
        }

    private val contents = mutableListOf<Comment>()

    private val layouts = mutableListOf<StaticLayout>()

    private var longPressActive: Boolean = false

    fun clearSelection() {
        if (selectedIndex != -1) {
            selectedIndex = -1
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas == null) {
            return
        }

        if (contents.isEmpty()) {
            return
        }

        bgPaint.color = bgColor
        bgPaint.style = Paint.Style.FILL
        canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), radius,
                radius, bgPaint)

        canvas.save()

        canvas.translate(paddingLeft.toFloat(), paddingTop.toFloat())

        // layouts holds only the measured rows, so while folded this stops at the threshold.
        val count = Math.min(contents.size, layouts.size)
        var lastBaseline = 0f
        for (i in 0 until count) {
            val layout = layouts[i]
            val item = contents[i]

            // The prefix is drawn on the baseline of the layout's first line, so both share one
            // line.
            val baseline = layout.getLineBaseline(0).toFloat()

            lastBaseline = baseline

            if (i == selectedIndex) {
                bgPaint.color = selectedBgColor
                // The highlight starts at the view's left edge and reaches half lineSpacing into
                // the gaps above and below, matching the lineTops used for hit testing.
                canvas.drawRect(-paddingLeft.toFloat(),
                        -lineSpacing.toFloat() / 2,
                        width.toFloat() - paddingRight,
                        layout.height.toFloat() + lineSpacing.toFloat() / 2, bgPaint)
            }

            val prefix = "${item.nickname}: "

            canvas.drawText(prefix, 0f, baseline, foldedTextPaint)
            val prefixWidth = prefixWidths[prefix]?.toFloat() ?: 0f

            // draw main layout
            canvas.save()
            canvas.translate(prefixWidth, 0f)
            layout.draw(canvas)
            if (item.type == 2) {
                // draw status icon after the first line
                val top = layout.getLineTop(0)
                val bottom = layout.getLineBottom(0)
                val left = layout.getLineRight(0).toInt() + iconMargin
                val size = bottom - top
                // Icon height equals the first line's height, and its width keeps the drawable's
                // aspect; a 30 px line with a 20 by 10 icon gives a 60 px wide icon.
                val width = size * foldIcon.intrinsicWidth / foldIcon.intrinsicHeight
                iconBounds.set(left, top, width + left, bottom)
                foldIcon.bounds = iconBounds
                foldIcon.draw(canvas)
            }
            canvas.restore()

            // move to next content line
            canvas.translate(0f, layout.height.toFloat() + lineSpacing)
        }

        if (folded && contents.size > foldThreshold) {
            // The loop already moved down by lineSpacing after the last row, so this swaps that
            // gap for foldedTextMargin.
            canvas.translate(0f, (foldedTextMargin - lineSpacing).toFloat())
            canvas.drawText(foldedText, 0f, lastBaseline, foldedTextPaint)

            arrowPath.reset()

            val left = foldedTextBounds.right + iconMargin.toFloat()
            // Draws a downward chevron iconMargin to the right of the label, one third of the
            // label height tall and twice that wide; a 30 px label gives points at (left, 10),
            // (left+10, 20) and (left+20, 10).
            val length = foldedTextBounds.height().toFloat() / 3
            arrowPath.moveTo(left, length)
            arrowPath.lineTo(left + length, 2 * length)
            arrowPath.lineTo(left + 2 * length, length)
            bgPaint.color = arrowColor
            // The stroke style is undone at the next draw, which sets fill before painting the
            // background.
            bgPaint.style = Paint.Style.STROKE
            bgPaint.strokeWidth = 5f
            canvas.drawPath(arrowPath, bgPaint)
        }

        canvas.restore()
    }

    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        layouts.clear()
        prefixWidths.clear()

        // Clears old tops so hit testing does not find rows from an earlier, longer measure.
        lineTops.fill(-1)

        val mode = MeasureSpec.getMode(widthMeasureSpec)
        val size = MeasureSpec.getSize(widthMeasureSpec)

        val availableWidth = size - paddingLeft - paddingRight

        // With an unspecified width no layouts are built, so onDraw paints only the background.
        if (mode == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        var verticalSpace = paddingTop

        val foldCount = content.size

        // Folded shows at most foldThreshold rows; for example, 9 comments give contentCount 6.
        val contentCount = if (folded) min(foldThreshold, foldCount) else foldCount
        for (i in 0 until contentCount) {
            val item = contents[i]
            val text = item.text
            val prefix = "${item.nickname}: "
            val prefixWidth = prefixWidths.getOrPut(prefix) { foldedTextPaint.measureText(prefix).toInt() }
            val layout = StaticLayout(text, textPaint, (availableWidth - prefixWidth).coerceAtLeast(0),
                    Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true)

            // Example: paddingTop 20 and lineSpacing 28 give a first top of 6; a 40 px layout then
            // moves verticalSpace to 88 and the next top to 74.
            lineTops[i] = verticalSpace - lineSpacing / 2

            verticalSpace += (layout.height + lineSpacing)

            layouts.add(layout)
        }

        val lastIndex = contentCount

        if (folded && foldCount > foldThreshold) {
            verticalSpace += foldedTextMargin

            // Stores the fold label's slot at the middle of the gap between the last row and the
            // label, at index contentCount, which equals foldThreshold here.
            lineTops[lastIndex] = verticalSpace - (foldedTextMargin + lineSpacing) / 2

            verticalSpace += foldedTextBounds.height()
        }

        // Drops the spacing added after the last entry and adds bottom padding; the height is then
        // forced as EXACTLY whatever the parent asked, and the width is taken as the full spec
        // size.
        if (verticalSpace > 0) {
            verticalSpace -= lineSpacing
            verticalSpace += paddingBottom
        }

        val widthSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
        val vHeightSpec = MeasureSpec.makeMeasureSpec(verticalSpace, MeasureSpec.EXACTLY)
        super.onMeasure(widthSpec, vHeightSpec)
    }

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {

        // Returns the first index whose top is at or above y and whose next top is past y,
        // negative or absent; for example, tops [6, 74, -1] and y 100 give 1.
        private fun findLineIndex(y: Float, count: Int, others: IntArray): Int {
            for (i in 0 until count) {
                if (y >= others[i]) {
                    if (i == count - 1
                            || others[i + 1] < 0 || others[i + 1] > y) {
                        return i
                    }
                }
            }
            return -1
        }

        override fun onSingleTapUp(e: MotionEvent?): Boolean {
            if (e == null) {
                return super.onSingleTapUp(e)
            }

            val y = e.y

            val foldClickIndex = findLineIndex(y, lineTops.size, lineTops)

            // While the label shows, its slot index equals foldThreshold, so a hit there toggles
            // folding. The listener hears the new state before folded changes, and without a
            // listener the tap goes unhandled.
            if (showFoldedText && foldClickIndex == foldThreshold) {
                val listener = onFoldedStateChangeListener ?: return super.onSingleTapUp(e)
                val newFolded = !folded
                listener.onFoldedStateChanged(newFolded)
                folded = newFolded
                return true
            }

            return super.onSingleTapUp(e)
        }

        override fun onShowPress(e: MotionEvent?) {
            if (e == null) {
                return
            }

            val y = e.y

            val p = findLineIndex(y, lineTops.size, lineTops)
            // Selectable rows run up to the fold label's slot when it shows, otherwise up to
            // content.size, so the label itself is never highlighted.
            val maxIndex = if (showFoldedText) foldThreshold else lineTops.size - 1

            if (p in 0 until maxIndex) {
                selectedIndex = p
                invalidate()
            }
        }

        override fun onLongPress(e: MotionEvent?) {
            if (e == null) {
                return
            }

            if (selectedIndex == -1) {
                return
            }

            if (selectedIndex >= contents.size) {
                return
            }

            if (selectedIndex >= lineTops.size) {
                return
            }

            val item = contents[selectedIndex]

            val top = lineTops[selectedIndex].toFloat()

            // bottom: top of the next line, else the layout's height, else the touch point
            val bottom = if (selectedIndex < lineTops.size - 1 && lineTops[selectedIndex + 1] > 0) {
                lineTops[selectedIndex + 1].toFloat()
            } else if (selectedIndex < layouts.size) {
                top + layouts[selectedIndex].height.toFloat()
            } else e.rawY

            val realBottom = bottom.coerceAtLeast(top)

            // rawY minus y is the view's vertical offset on screen, which turns the row's local
            // span into screen coordinates.
            val delta = e.rawY - e.y

            val realTop = top + delta
            val realBticm = realBottom + delta

            val listener = onLongClickListener ?: return
            // Keeps the highlight after the finger lifts; it then stays until clearSelection is
            // called.
            longPressActive = true
            listener.onLongClick(this@CommentView, realTop, realBticm, item)
        }

        override fun onDown(e: MotionEvent?): Boolean {
            // Claiming every down lets the detector receive the rest of the gesture for show-press
            // and long-press.
            return true
        }
    })

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val actionMasked = event?.actionMasked
        // Runs before the detector sees the event: an up or cancel ends the gesture, clears the
        // highlight unless a long press fired, and resets the flag for the next gesture.
        if (actionMasked == MotionEvent.ACTION_UP || actionMasked == MotionEvent.ACTION_CANCEL) {
            if (!longPressActive) {
                clearSelection()
            }
            longPressActive = false
        }
        return gestureDetector.onTouchEvent(event)
    }

    var content: List<Comment>
        get() = contents
        set(value) {
            // Lists compare by elements, so an equal list does nothing. Otherwise the items are
            // copied, lineTops gets one slot per comment plus one for the fold label, and the
            // label's bounds are measured for onMeasure and the arrow.
            if (value == contents) {
                return
            }

            contents.clear()
            contents.addAll(value)
            lineTops = IntArray(value.size + 1)

            foldedText = "" + contents.size + ""

            foldedTextPaint.getTextBounds(foldedText, 0, foldedText.length, foldedTextBounds)

            requestLayout()
        }

    var onLongClickListener: OnCommentLongClickListener? = null

    var onFoldedStateChangeListener: OnFoldedStateChangeListener? = null
}
