/*
 * Draws a tappable bubble that holds a fixed one-word label, with a small diamond pointer aimed at
 * a vertical span the caller sets through targetTop and targetBottom. The bubble sits above
 * targetTop when there is room and below targetBottom otherwise, centered horizontally in the
 * view. onDraw also moves textBounds into view coordinates. The gesture detector pads that
 * rectangle to decide whether a single tap calls onDelete or onCancel. Taps are tracked only while
 * onTouchCallback is set.
 */
package com.cyvofen.x.shadduck.growth.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import comment.OnTouchCallback
import com.cyvofen.x.shadduck.R
import app.jump2.ResUtils

class ActivateContainer(context: Context, attr: AttributeSet?)
    : View(context, attr) {

    private val text = "删除"

    private val cornerRadius = ResUtils.getDimension(R.dimen.scale_4)

    /**
     * Vertical span, in view coordinates, that the pointer aims at; the caller sets both before
     * the view is drawn.
     */
    var targetTop: Float = -1f
    var targetBottom: Float = -1f

    private val paddingVertical = ResUtils.getDimensionPixelSize(R.dimen.card_padding_32_28)
    private val paddingHorizontal = ResUtils.getDimensionPixelSize(R.dimen.card_padding_30)
    private val textBounds = Rect()
    private val fontMetrics = Paint.FontMetrics()

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = ResUtils.getDimension(R.dimen.text_size_30)
        typeface = Typeface.createFromAsset(context.assets, "fonts/fangzheng_normal.TTF")
    }

    /**
     * Measures the label once; later draws move textBounds with offsetTo, which keeps this size.
     */
    init {
        textPaint.getTextBounds(text, 0, text.length, textBounds)
    }

    private val textColor = ResUtils.getColor(R.color.white_text)

    private val backgroundColor = ResUtils.getColor(R.color.blue_theme)

    override fun onDraw(canvas: Canvas?) {
        if (canvas == null) {
            return
        }

        // View width is read here, before the local width below shadows it with the bubble width.
        val x = width / 2f

        val textHeight = textBounds.height()
        val width = textBounds.width() + 2 * paddingHorizontal
        val height = textHeight + 2 * paddingVertical

        textPaint.color = backgroundColor
        textPaint.style = Paint.Style.FILL

        // The pointer is a square with a side of one ninth of the bubble width, rotated 45
        // degrees; a 120 px bubble gives a side near 13.3 px. If the bubble plus half the pointer
        // would rise above y 0, the pointer goes half its side below targetBottom instead of above
        // targetTop.
        val length = width / 9f
        val offsetY = if (targetTop - height - length / 2f < 0)
            targetBottom + length / 2f else targetTop - length / 2f

        canvas.save()
        canvas.translate(x, offsetY)
        canvas.rotate(45f)
        canvas.drawRect(-length / 2f, -length / 2f, length / 2f, length / 2f, textPaint)
        canvas.restore()

        textPaint.getFontMetrics(fontMetrics)

        val w = width / 2f
        // Above the target the bubble ends at the pointer's center; below it the bubble starts
        // there.
        val y = offsetY - if (offsetY < targetTop) height else 0
        canvas.translate(0f, y)
        canvas.drawRoundRect(x - w, 0f, x + w, height.toFloat(), cornerRadius, cornerRadius,
                textPaint)

        textPaint.color = textColor
        val left = x - textBounds.width() / 2f
        // Centers the text vertically in the bubble: ascent is negative, so this is the midpoint
        // between the ascent and descent lines.
        val baseline = (height - fontMetrics.descent - fontMetrics.ascent) / 2f
        // keep the text bounds in view coordinates for hit testing
        val top = fontMetrics.top + baseline + y
        textBounds.offsetTo(left.toInt(), top.toInt())
        canvas.drawText(text, left, baseline, textPaint)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return gestureDetector.onTouchEvent(event)
    }

    private val gestureDetector = GestureDetector(context,
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapUp(e: MotionEvent?): Boolean {
                    if (e == null) {
                        return super.onSingleTapUp(e)
                    }

                    val x = e.x
                    val y = e.y

                    val left = textBounds.left - paddingHorizontal
                    val right = textBounds.right + paddingHorizontal
                    val top = textBounds.top - paddingVertical
                    val bottom = textBounds.bottom + paddingVertical

                    val callback = onTouchCallback ?: return super.onSingleTapUp(e)

                    if (x >= left && x < right && y >= top && y < bottom) {
                        callback.onDelete()
                    } else {
                        callback.onCancel()
                    }

                    return true
                }

                override fun onDown(e: MotionEvent): Boolean {
                    // Returning false without a callback makes the detector ignore the rest of the
                    // gesture, so no tap is reported.
                    return onTouchCallback != null
                }
            })

    var onTouchCallback: OnTouchCallback? = null

}
