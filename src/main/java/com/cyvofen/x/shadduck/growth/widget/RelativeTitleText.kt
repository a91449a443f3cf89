/*
 * Keeps room for the markers by adding their measured width to the end padding captured at
 * construction, recomputing it whenever either property changes. onDraw then paints the markers
 * just past the right edge of the first text line. markerWidth and onDraw must size the tag the
 * same way: one pad before the tag, then the label with a pad on each side inside.
 */
package com.cyvofen.x.shadduck.growth.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView

/**
 * A relative's name with two markers after it: "（我）" when the row is the signed-in user, and a
 * small rounded tag holding [administratorTypeValue] (empty means no tag). The space the markers
 * take is reserved as end padding, so the name itself is laid out as usual.
 */
class RelativeTitleText(context: Context, attrs: AttributeSet?) : FangZhengTextView(context, attrs) {

    var administratorTypeValue: String = ""
        set(value) {
            field = value
            updateMarkers()
        }

    var isSelf: Boolean = false
        set(value) {
            field = value
            updateMarkers()
        }

    /**
     * The end padding before any markers; each update adds the marker width to this value, not to
     * the current padding, so repeated sets do not pile up.
     */
    private val basePaddingEnd = paddingEnd

    private val tagPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val tagRect = RectF()

    private val selfText: String
        get() = if (isSelf) "（我）" else ""

    /**
     * For a textSize of 30 the pad is 10, so a tag reserves 10 + the label width + 20.
     */
    private fun tagPadding(): Float = textSize / 3

    private fun markerWidth(): Float {
        tagPaint.textSize = textSize
        var width = paint.measureText(selfText)
        if (administratorTypeValue.isNotEmpty()) {
            tagPaint.textSize = textSize * 0.7f
            width += tagPadding() + tagPaint.measureText(administratorTypeValue) + 2 * tagPadding()
        }
        return width
    }

    private fun updateMarkers() {
        setPaddingRelative(paddingStart, paddingTop, basePaddingEnd + markerWidth().toInt(), paddingBottom)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With no layout yet, or no lines, there is no line end to place the markers after.
        val layout = layout ?: return
        if (layout.lineCount == 0) return
        val baseline = (totalPaddingTop + layout.getLineBaseline(0)).toFloat()
        var x = totalPaddingLeft + layout.getLineRight(0)
        if (isSelf) {
            paint.color = currentTextColor
            canvas.drawText(selfText, x, baseline, paint)
            x += paint.measureText(selfText)
        }
        if (administratorTypeValue.isNotEmpty()) {
            val pad = tagPadding()
            tagPaint.textSize = textSize * 0.7f
            val textWidth = tagPaint.measureText(administratorTypeValue)
            val metrics = tagPaint.fontMetrics
            // The tag box is centred on the middle of the first line; its height is the label's
            // descent minus ascent, plus one pad.
            val centerY = (totalPaddingTop + (layout.getLineTop(0) + layout.getLineBottom(0)) / 2f)
            tagRect.set(x + pad, centerY + metrics.ascent / 2 - pad / 2 - (metrics.descent) / 2,
                x + pad + textWidth + 2 * pad, centerY - metrics.ascent / 2 + pad / 2 + metrics.descent / 2)
            // The outline is drawn first, then the style switches to fill for the label, because
            // drawing text with STROKE would outline the glyphs.
            tagPaint.style = Paint.Style.STROKE
            tagPaint.color = currentTextColor
            // A corner radius of half the height gives round ends.
            canvas.drawRoundRect(tagRect, tagRect.height() / 2, tagRect.height() / 2, tagPaint)
            tagPaint.style = Paint.Style.FILL
            // Centres the label's ascent-to-descent span on centerY.
            val textBaseline = centerY - (metrics.ascent + metrics.descent) / 2
            canvas.drawText(administratorTypeValue, x + 2 * pad, textBaseline, tagPaint)
        }
    }
}
