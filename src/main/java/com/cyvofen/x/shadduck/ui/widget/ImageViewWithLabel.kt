/*
 * Image view that can draw a badge near its upper right, either a plain dot or a circle sized to
 * fit labelText. For SQUARE content the badge sits at the top-right corner; for ROUND content it
 * sits on the top-right point of the inscribed circle. It is drawn as a bordered, filled circle,
 * with centred white text in TEXT style. showLabel, labelText, labelStyle and contentStyle
 * invalidate the view when they change.
 */
package com.cyvofen.x.shadduck.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.cyvofen.x.shadduck.R
import app.jump2.ResUtils
import kotlin.math.max
import kotlin.math.min

class ImageViewWithLabel(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    enum class LabelStyle {
        DOT,
        TEXT
    }

    enum class ContentStyle {
        ROUND,
        SQUARE
    }

    private val paint: Paint
    private val textBounds: Rect
    private val fontMetrics: Paint.FontMetrics
    private val fillColor: Int

    var showLabel: Boolean = false
        set(value) {
            if (field == value) {
                return
            }

            field = value
            invalidate()
        }

    var labelText: String = ""
        set(value) {
            if (field == value) {
                return
            }

            field = value
            // Bounds are measured here, when the text is set, and onDraw uses them to size the
            // TEXT badge; the default empty text gives zero bounds.
            paint.getTextBounds(value, 0, value.length, textBounds)
            invalidate()
        }

    var labelSize: Float

    var borderColor: Int = Color.WHITE

    var borderSize: Float

    var labelStyle = LabelStyle.DOT
        set(value) {
            if (field == value) {
                return
            }

            field = value
            invalidate()
        }

    var contentStyle = ContentStyle.ROUND
        set(value) {
            if (field == value) {
                return
            }

            field = value
            invalidate()
        }


    init {
        paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            typeface = Typeface.createFromAsset(context.assets, "fonts/fangzheng_normal.TTF")
            textAlign = Paint.Align.CENTER
            textSize = ResUtils.getDimensionPixelSize2(R.dimen.review_tag_label_text_size).toFloat()
        }

        textBounds = Rect()
        // Taken once, after textSize is set, and used to centre text vertically.
        fontMetrics = paint.fontMetrics

        fillColor = ResUtils.getColor2(R.color.errorColor)

        labelSize = ResUtils.getDimensionPixelSize2(R.dimen.course_question_box_label_size)
            .toFloat()
        borderSize = ResUtils.getDimensionPixelSize2(R.dimen.course_tag_border_size)
            .toFloat()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        if (canvas == null) {
            return
        }

        if (!showLabel) {
            return
        }

        // Despite its name, this value is the badge diameter, and the circles are drawn with half
        // of it. Example in TEXT style: text bounds of 20x14 and borderSize 2 give 24, which is a
        // 12 px outer radius.
        val radius = if (labelStyle == LabelStyle.DOT) {
            labelSize
        } else {
            max(textBounds.width(), textBounds.height()) + borderSize * 2
        }
        val cx = width / 2.0f
        val cy = height / 2.0f


        val circleCx: Float
        val circleCy: Float
        if (contentStyle == ContentStyle.SQUARE) {
            circleCx = 0.0f + width - radius / 2.0f
            circleCy = 0.0f + radius / 2.0f
        } else {
            // min / (2 * sqrt(2)) is the offset along each axis that puts the centre on the
            // 45-degree point of the inscribed circle. A 100x100 view gives 35.36, so the centre
            // is at (85.36, 14.64).
            val distance = (min(width, height) / (2.0 * Math.sqrt(2.0))).toFloat()
            circleCx = cx + distance
            circleCy = cy - distance
        }

        // update color and draw border and fill color
        paint.color = borderColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = borderSize
        canvas.drawCircle(circleCx, circleCy, radius / 2, paint)

        paint.style = Paint.Style.FILL
        paint.color = fillColor
        // The fill circle is 2 px smaller in diameter, so it sits inside the stroked border.
        canvas.drawCircle(circleCx, circleCy, (radius - 2.0f) / 2.0f, paint)

        if (labelStyle == LabelStyle.TEXT) {
            paint.color = Color.WHITE
            var textX = circleCx
            // Shifting by half of ascent plus descent places the glyphs' vertical middle on
            // circleCy; horizontal centring comes from textAlign CENTER.
            var textY = circleCy - (fontMetrics.ascent + fontMetrics.descent) / 2
            canvas.drawText(labelText, 0, labelText.length, textX, textY, paint)
        }

    }
}
