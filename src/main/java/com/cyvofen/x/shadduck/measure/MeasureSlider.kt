/*
 * Draws a horizontal progress track with a pill-shaped thumb that carries a "current/total" label.
 * The track fill follows the highest current value recorded for the active typeId in
 * currentByType, while the thumb follows current, so after moving back the fill still shows the
 * furthest point reached. Colour, total and current setters only redraw. Text size and padding
 * setters also request a new layout, since onMeasure sizes the view from the label plus paddings
 * and border. One Paint is shared by every drawing step and set up again before each one.
 */
package com.cyvofen.x.shadduck.measure

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ShadduckApp
import app.jump2.ResUtils
import kotlin.math.max
import kotlin.math.min

class MeasureSlider(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    /**
     * Shared by all draw steps. Each step sets the colour, stroke width and style it needs, so
     * reordering the steps can leave stale settings in place.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Reused by onMeasure and onDraw to hold the label's measured bounds.
     */
    private val textBounds = Rect()

    var bgColor: Int = ResUtils.getColor(2131034420)  // 进度条背景色
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    var fgColor: Int = ResUtils.getColor(2131034419)  // 进度和滑块颜色
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }


    var total: Int = 1
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    var typeId: Int = -1
    /**
     * Recorded under the typeId in effect at assignment, so set typeId first. An unchanged value
     * is still stored when it exceeds the recorded maximum for the current type, for example after
     * switching typeId.
     */
    var current: Int = 1
        set(value) {
            if (field != value || (currentByType[typeId] ?: 0) < value) {
                field = value
                val maxCurrent = currentByType[typeId] ?: 0

                // The stored value only grows: with 4 recorded for a type, setting 2 keeps 4.
                currentByType[typeId] = Math.max(maxCurrent, field)
                invalidate()
            }
        }

    // 每种类型到达过的最大进度
    var currentByType: MutableMap<Int, Int> = mutableMapOf()


    var textSize: Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        12f,
        ShadduckApp.instance!!.resources.displayMetrics
    ).toInt()
        set(value) {
            if (field != value) {
                field = value
                paint.textSize = value.toFloat()
                requestLayout()
            }
        }

    var drawableVerticalPadding: Int = ResUtils.getDimensionPixelSize(R.dimen.pt_5_5)
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    var drawableHorizontalPadding: Int = ResUtils.getDimensionPixelSize(R.dimen.pt_3_5)
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    var drawableBorderSize: Int = ResUtils.getDimensionPixelSize(R.dimen.pt_6)
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    /**
     * The font is loaded from the assets once per view and used for the label.
     */
    init {
        paint.apply {
            typeface = Typeface.createFromAsset(context.assets, "fonts/fangzheng_bold.TTF")
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        canvas ?: return

        paint.textSize = textSize.toFloat()

        // Track thickness is a fifth of the height, but at least 4px: a height of 40 gives 8 with
        // radius 4. Insetting the ends by the radius keeps the round caps inside the view.
        val innerBarHeight = max(height / 5.0f, 4f)
        val innerBarRadius = innerBarHeight / 2.0f

        val innerBarTop: Float = height / 2.0f
        val innerBarLeft = innerBarRadius

        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeWidth = innerBarHeight
        paint.color = bgColor

        canvas.drawLine(innerBarLeft, innerBarTop, width - innerBarLeft, innerBarTop, paint)

        // 进度为currentIndex / (total - 1)
        val factor = if (total - 1 <= 0) {
            0.0f
        } else {
            val typeCurrent = currentByType[typeId] ?: 0
            (typeCurrent - 1) * 1.0f / (total - 1)
        }
        // The factor is 0 when only the first step is reached, and negative when nothing is
        // recorded (0 gives -1/(total-1)), so the fill is skipped in both cases.
        if (factor > 0f) {
            paint.color = fgColor

            canvas.drawLine(
                innerBarLeft,
                innerBarTop,
                width * factor - innerBarRadius,
                innerBarTop,
                paint
            )
        }

        paint.apply {
            color = Color.WHITE
            strokeWidth = drawableBorderSize.toFloat()
            style = Paint.Style.STROKE
        }

        val index = "${current}/${total}"
        paint.getTextBounds(index, 0, index.length, textBounds)
        // The thumb is capped at the view size; here the border is added once, while onMeasure
        // adds it on both sides.
        val drawableWidth = min(
            width,
            textBounds.width() + 2 * drawableHorizontalPadding + drawableBorderSize
        )
        val drawableHeight = min(
            height,
            textBounds.height() + 2 * drawableVerticalPadding + drawableBorderSize
        )

        val drawableRadius = (drawableHeight / 2.0f)

        // The thumb travels over the width minus its own width: width 300, thumb 60 and current 3
        // of 5 give 240 * 0.5 = 120. The floor of half the border keeps the outline stroke inside
        // the left edge.
        val drawableLeft = if (total - 1 <= 0) {
            0.0f
        } else {
            ((current - 1) * 1.0f / (total - 1))
        }.let {
            max((width - drawableWidth) * it, drawableBorderSize / 2.0f)
        }
        // The right edge is capped in the same way so the stroke stays inside the right side.
        val drawableRight =
            min(drawableLeft + drawableWidth, width - drawableBorderSize / 2.0f)
        val drawableTop = innerBarTop - drawableHeight / 2

        canvas?.drawRoundRect(
            drawableLeft,
            drawableTop,
            drawableRight,
            drawableTop + drawableHeight,
            drawableRadius,
            drawableRadius,
            paint
        )

        paint.apply {
            style = Paint.Style.FILL_AND_STROKE
            color = fgColor
        }

        // The fill is inset by the border width on each side and drawn after the outline, so the
        // white outline stays visible around it.
        val innerDrawableRadius = ((drawableHeight - 2.0f * drawableBorderSize) / 2.0f)
        val innerDrawableLeft = drawableLeft + drawableBorderSize
        val innerDrawableTop = drawableTop + drawableBorderSize
        canvas.drawRoundRect(
            innerDrawableLeft,
            innerDrawableTop,
            drawableRight - drawableBorderSize,
            innerDrawableTop + (drawableHeight - 1.0f * drawableBorderSize * 2),
            innerDrawableRadius,
            innerDrawableRadius,
            paint
        )

        paint.apply {
            strokeWidth = 0.0f
            color = Color.WHITE
        }

        // Centres the label in the inner rect. The y value is a baseline, so half the text height
        // is added. The Int divisions round down.
        canvas?.drawText(
            index,
            innerDrawableLeft + (drawableWidth - 2 * drawableBorderSize) / 2 - textBounds.width() / 2,
            innerDrawableTop + (drawableHeight - 2 * drawableBorderSize) / 2 + textBounds.height() / 2,
            paint
        )
    }

    /**
     * The wanted size is the label plus padding and border on both sides, then reconciled with the
     * parent's constraints by resolveSizeAndState.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val index = "${current}/${total}"
        paint.apply {
            textSize = this@MeasureSlider.textSize.toFloat()
        }
        paint.getTextBounds(index, 0, index.length, textBounds)

        val wantedWidth =
            textBounds.width() + 2 * (drawableHorizontalPadding + drawableBorderSize)
        val wantedHeight =
            textBounds.height() + 2 * (drawableVerticalPadding + drawableBorderSize)

        setMeasuredDimension(
            resolveSizeAndState(wantedWidth, widthMeasureSpec, 0),
            resolveSizeAndState(wantedHeight, heightMeasureSpec, 0)
        )
    }
}
