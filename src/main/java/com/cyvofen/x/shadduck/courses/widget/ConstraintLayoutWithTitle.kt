/*
 * Draws a decorated card behind a ConstraintLayout's children: an optional bold title on a tab
 * with gradient edges and a highlight and, in MODE_STROKE, four nested rounded rings around a
 * white rounded panel. The title and mode setters refresh text metrics and extra padding, which
 * sits on top of the layout's own padding so children stay inside the decoration. onMeasure grows
 * unspecified specs by the same insets. onDraw reuses one Paint whose style, colour, shader and
 * typeface are changed step by step, so the order of drawing steps matters.
 */
package com.cyvofen.x.shadduck.courses.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.cyvofen.x.shadduck.R
import app.jump2.ResUtils

@SuppressLint("Recycle")
class ConstraintLayoutWithTitle(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {
    /**
     * Gaps and radii are pixel sizes read once from dimension resources when the view is built.
     */
    private val horizontalGap = ResUtils.getDimensionPixelSize(R.dimen.inter_dimen_2)
    private val verticalGap = ResUtils.getDimensionPixelSize(R.dimen.inter_dimen_11)
    private val cornerRadius = ResUtils.getDimensionPixelSize(R.dimen.inter_dimen_3).toFloat()
    private val strokeRadius = ResUtils.getDimensionPixelSize(R.dimen.inter_dimen_3).toFloat()
    private val strokeWidth = ResUtils.getDimensionPixelSize(R.dimen.update_dialog_stroke_width).toFloat()
    /**
     * Fades from white at (horizontalGap/2, verticalGap) to transparent 70% of the way toward the
     * origin and is clamped past the ends; it shades the tab's left edge strip.
     */
    private val leftGradient =
        LinearGradient(
            horizontalGap / 2f,
            verticalGap.toFloat(),
            0f,
            0f,
            intArrayOf(ResUtils.getColor(R.color.common_white_color), Color.TRANSPARENT),
            floatArrayOf(0f, 0.7f),
            Shader.TileMode.CLAMP
        )
    /**
     * Mirrors leftGradient along x for the tab's right edge strip.
     */
    private val rightGradient =
        LinearGradient(
            0f,
            verticalGap.toFloat(),
            horizontalGap / 2f,
            0f,
            intArrayOf(ResUtils.getColor(R.color.common_white_color), Color.TRANSPARENT),
            floatArrayOf(0f, 0.7f),
            Shader.TileMode.CLAMP
        )
    /**
     * One colour per stroke ring, outermost first; the outermost ring is transparent.
     */
    private val gradientColors =
        arrayOf(
            Color.TRANSPARENT,
            ResUtils.getColor(R.color.title_frame_stroke_color_1),
            ResUtils.getColor(R.color.title_frame_stroke_color_2),
            ResUtils.getColor(R.color.title_frame_stroke_color_3)
        )
    private val highlightColor = ResUtils.getColor(R.color.title_frame_highlight_color)
    /**
     * Applied to paint only when the title text is drawn, not while measuring in
     * updateTextMetrics' first call.
     */
    private val titleTypeface =
        Typeface.createFromAsset(context.assets, DEFAULT_FANGZHENG_BOLD_TTF)
    private val paint =
        Paint(Paint.ANTI_ALIAS_FLAG)
    private val textBounds = Rect()
    /**
     * A new title remeasures the text and resets the padding before relayout.
     */
    var title: String = ""
        set(value) {
            field = value
            updateTextMetrics()
            updatePadding()
            requestLayout()
        }
    /**
     * Mode affects only padding and drawing, so text metrics are not recomputed.
     */
    var mode: Int = MODE_DEFAULT
        set(value) {
            field = value
            updatePadding()
            requestLayout()
        }
    /**
     * Advance width of title in pixels, set by updateTextMetrics; onMeasure and onDraw size the
     * tab from it.
     */
    var titleWidth = 0

    /**
     * Padding this view has added on top of the layout's own; each update subtracts it before
     * adding the new amount, so repeated updates do not pile up.
     */
    private var paddingLeftExtra = 0
    private var paddingTopExtra = 0
    private var paddingRightExtra = 0
    private var paddingBottomExtra = 0

    init {
        // Index 1 is read as the title and index 0 as the mode, as positions in the
        // ConstraintLayoutWithTitle styleable array; a missing title becomes empty.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ConstraintLayoutWithTitle)
        try {
            title = typedArray.getString(1) ?: ""
            mode = typedArray.getInt(0, MODE_DEFAULT)
            updateTextMetrics()
        } finally {
            typedArray.recycle()
        }
        // A ViewGroup skips onDraw by default, and this turns drawing on so the decoration
        // appears.
        setWillNotDraw(false)
        run {
            val paddingAll = if (mode == MODE_STROKE) cornerRadius.toInt() else 0
            val paddingTop =
                if (title.isNotEmpty()) {
                    textBounds.height() + verticalGap * 2
                } else if (mode == MODE_STROKE) {
                    cornerRadius.toInt()
                } else {
                    0
                }
            // The title and mode setters above already added their extras: replace them, as
            // updatePadding does, instead of adding them a second time.
            setPadding(
                paddingLeft - paddingLeftExtra + paddingAll,
                this.paddingTop - paddingTopExtra + paddingTop,
                paddingRight - paddingRightExtra + paddingAll,
                paddingBottom - paddingBottomExtra + paddingAll
            )
            paddingLeftExtra = paddingAll
            paddingTopExtra = paddingTop
            paddingRightExtra = paddingAll
            paddingBottomExtra = paddingAll
        }
    }

    /**
     * Text size comes from a fixed dimension resource; an empty title gives empty bounds and width
     * 0, which removes the title padding.
     */
    private fun updateTextMetrics() {
        paint.textSize = ResUtils.getDimensionPixelSize(R.dimen.inter_dimen_17).toFloat()
        paint.getTextBounds(title, 0, title.length, textBounds)
        titleWidth = paint.measureText(title).toInt()
    }

    /**
     * The top extra is text height plus two vertical gaps when a title exists, else cornerRadius
     * in MODE_STROKE, else 0, and the sides and bottom get cornerRadius only in MODE_STROKE.
     * Example: text height 20, verticalGap 11 and MODE_STROKE give a top extra of 42 and
     * cornerRadius elsewhere.
     */
    private fun updatePadding() {
        val paddingAll = if (mode == MODE_STROKE) cornerRadius.toInt() else 0
        val paddingTop =
            if (title.isNotEmpty()) {
                textBounds.height() + verticalGap * 2
            } else if (mode == MODE_STROKE) {
                cornerRadius.toInt()
            } else {
                0
            }

        // Unchanged extras skip setPadding entirely.
        if ((paddingLeftExtra != paddingAll) ||
            (paddingTopExtra != paddingTop) ||
            (paddingRightExtra != paddingAll) ||
            (paddingBottomExtra != paddingAll)
        ) {
            // replace the previously added extra padding with the new one
            setPadding(
                paddingLeft - paddingLeftExtra + paddingAll,
                this.paddingTop - paddingTopExtra + paddingTop,
                paddingRight - paddingRightExtra + paddingAll,
                paddingBottom - paddingBottomExtra + paddingAll
            )
            paddingLeftExtra = paddingAll
            paddingTopExtra = paddingTop
            paddingRightExtra = paddingAll
            paddingBottomExtra = paddingAll
        }
    }

    override fun onDraw(canvas: Canvas?) {
        canvas ?: return

        var left = 0f
        var top = 0f
        var right = width.toFloat()
        var bottom = height.toFloat()
        val cornerRadius = this.cornerRadius
        // Each ring moves in by a quarter of the corner radius, so four rings shift the edges by
        // exactly cornerRadius, which matches the side padding.
        val delta = cornerRadius / 4

        // In MODE_STROKE with a title, the rings start below it at text height plus verticalGap
        // minus cornerRadius, never negative. Example: height 20, gap 11 and radius 3 give 28.
        val titleHeight =
            (if (mode == MODE_STROKE && title.isNotEmpty()) {
                textBounds.height() + verticalGap - cornerRadius
            } else {
                0f
            }).toInt()
                .coerceAtLeast(0)
        if (mode == MODE_STROKE) {
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = strokeWidth
            for (i in 0..3) {
                paint.color = gradientColors[i]
                // The radius shrinks 15% per ring: 1, 0.85, 0.7 and 0.55 of strokeRadius.
                val r = (1 - 0.15f * i) * strokeRadius
                canvas.drawRoundRect(
                    left,
                    top + titleHeight,
                    right,
                    bottom,
                    r,
                    r,
                    paint
                )
                left += delta
                top += delta
                right -= delta
                bottom -= delta
            }
        }

        // This is the white panel; in MODE_STROKE top has already moved down by cornerRadius, and
        // otherwise the panel starts a little above the title baseline.
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.color = Color.WHITE
        val r = strokeRadius * 0.5f
        canvas.drawRoundRect(
            left,
            if (mode == MODE_STROKE) {
                top + titleHeight
            } else {
                textBounds.height() * 0.9f + verticalGap
            },
            right,
            bottom,
            r,
            r,
            paint
        )

        // draw title
        if (title.isNotEmpty()) {
            // In MODE_DEFAULT, with horizontalGap 4, titleWidth 80, verticalGap 11 and text height
            // 20, the tab gets bgLeft 2, bgRight 90, bgTop 31 and bgBottom 42; bgLeft halves the
            // gap with integer division.
            val bgLeft = left + horizontalGap / 2
            val gradientWidth = horizontalGap / 2f
            val bgRight = titleWidth + bgLeft + horizontalGap * 2
            val bgBottom = verticalGap * 2 + textBounds.height()
            val bgTop = (bgBottom - verticalGap).toFloat()

            // draw title background
            canvas.run {
                // One strip is drawn at the tab's left edge, then after a shift of 1.5 gaps plus
                // titleWidth the other ends exactly at bgRight.
                paint.shader = leftGradient
                save()
                translate(bgLeft, bgTop)
                drawRect(0f, 0f, gradientWidth, verticalGap * 0.9f, paint)
                translate(horizontalGap * 1.5f + titleWidth, 0f)
                paint.shader = rightGradient
                drawRect(0f, 0f, gradientWidth, verticalGap * 0.9f, paint)
                restore()

                paint.shader = rightGradient
                drawRect(
                    bgRight - gradientWidth, bgBottom.toFloat(),
                    bgRight, bgTop, paint
                )

                // draw highlight on title background
                save()
                // The clip ends at bgBottom, while the highlight reaches r/4 below it, so the
                // lower part of its bottom corners is cut off.
                clipRect(bgLeft.toInt(), 0, bgRight.toInt(), bgBottom)

                // The shader must be cleared, or rightGradient would replace highlightColor.
                paint.shader = null
                paint.color = highlightColor
                drawRoundRect(
                    bgLeft + gradientWidth, r / 4,
                    bgRight - gradientWidth, bgBottom + r / 4,
                    r / 2, r / 2, paint
                )
                restore()
            }

            // draw title
            val textLeft = bgLeft + horizontalGap
            paint.color = Color.WHITE
            // Stroke width is zeroed so the FILL_AND_STROKE text is not thickened by the ring
            // stroke.
            paint.strokeWidth = 0f
            paint.typeface = titleTypeface
            // The baseline sits verticalGap above bgBottom.
            canvas.drawText(title, textLeft, (textBounds.height() + verticalGap).toFloat(), paint)
        }
    }

    /**
     * Enlarges the size in an unspecified spec by the title and stroke insets and keeps the
     * parent's mode before delegating. Example: width 300 with titleWidth 80 and horizontalGap 2
     * stays 300. An exact or at-most spec is passed on as the parent gave it: the padding already
     * holds the insets.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        var widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)

        if (title.isNotEmpty()) {
            widthSize = maxOf(widthSize, titleWidth + 2 * horizontalGap)
            heightSize = heightSize + textBounds.height() + verticalGap * 2
        }

        if (mode == MODE_STROKE) {
            widthSize = widthSize + cornerRadius.toInt() * 2
            // With a title the top inset is already counted, so only the bottom gets cornerRadius;
            // without one, top and bottom each get it.
            heightSize = heightSize + (if (title.isNotEmpty()) cornerRadius else 2 * cornerRadius).toInt()
        }

        super.onMeasure(
            if (widthMode == MeasureSpec.UNSPECIFIED) MeasureSpec.makeMeasureSpec(widthSize, widthMode) else widthMeasureSpec,
            if (heightMode == MeasureSpec.UNSPECIFIED) MeasureSpec.makeMeasureSpec(heightSize, heightMode) else heightMeasureSpec
        )
    }

    companion object {
        /**
         * Values of the mode attribute; any value other than MODE_STROKE draws like MODE_DEFAULT.
         */
        const val MODE_DEFAULT = 1
        const val MODE_STROKE = 2

        private const val DEFAULT_FANGZHENG_BOLD_TTF = "fonts/fangzheng_bold.TTF"
    }
}
