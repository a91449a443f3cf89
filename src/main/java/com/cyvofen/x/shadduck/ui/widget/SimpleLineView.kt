/*
 * Draws a single straight line, horizontal or vertical, that is dashed, flat, or solid. In flat
 * mode it becomes a progress bar: a background track, a filled part proportional to progress, and
 * an end oval. Every styling setter invalidates the view when its value changes. The fill gradient
 * is a cached LinearGradient that updateGradient rebuilds from progress, orientation, style,
 * colors and size. Because it needs real dimensions, onLayout rebuilds it again, so gradients set
 * up before layout only appear after it.
 */
package com.cyvofen.x.shadduck.ui.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

import com.cyvofen.x.shadduck.R

import app.jump2.ResUtils

class SimpleLineView : View {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeCap = Paint.Cap.ROUND }
    /**
     * Rebuilt by the dashedWidth and dashedGap setters; it is applied only when strokeType is 2.
     */
    private var dashEffect = DashPathEffect(floatArrayOf(20f, 10f), 0f)

    /**
     * Non-null only when flat mode, two different colors, a laid-out size and non-zero progress
     * all hold; otherwise the fill is a single strokeColor line.
     */
    private var gradient: LinearGradient? = null

    /**
     * Fraction of the line length to fill, used only in flat mode; values of 0 or below draw no
     * fill.
     */
    var progress = 0f
        set(value) {
            if (field != value) {
                field = value
                updateGradient()
                invalidate()
            }
        }

    // 2 HORIZONTAL
    // other values VERTICAL
    var orientation = 2
        set(value) {
            if (field != value) {
                field = value
                updateGradient()
                invalidate()
            }
        }

    // 2 DASHED
    // 3 FLAT
    var strokeType = 2
        set(value) {
            if (field != value) {
                field = value
                updateGradient()
                invalidate()
            }
        }

    // 当前宽度，DASHED 模式有效
    var dashedWidth = 20f
        set(value) {
            if (value != field) {
                field = value
                dashEffect = DashPathEffect(floatArrayOf(value, dashedGap), 0f)
                invalidate()
            }
        }

    // 当前点距离，DASHED 模式有效
    var dashedGap = 10f
        set(value) {
            if (value != field) {
                field = value
                dashEffect = DashPathEffect(floatArrayOf(dashedWidth, value), 0f)
                invalidate()
            }
        }

    var strokeColor = ResUtils.getColor(R.color.theme_blue_9eb5ff)
        set(value) {
            if (field != value) {
                field = value
                updateGradient()
                invalidate()
            }
        }

    var secondaryStrokeColor = ResUtils.getColor(R.color.theme_blue_9eb5ff)
        set(value) {
            if (field != value) {
                field = value
                updateGradient()
                invalidate()
            }
        }

    /**
     * Color of the oval at the head of a partial fill. It has no setter, so a change shows only on
     * the next redraw from another cause.
     */
    var secondaryButtColor = ResUtils.getColor(R.color.theme_blue_9eb5ff)

    var bgColor = ResUtils.getColor(R.color.theme_blue_ffffff)
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    var strokeWidth = ResUtils.getDimensionPixelSize(R.dimen.scl_stroke_width).toFloat()
        set(value) {
            if (value != field) {
                field = value
                invalidate()
            }
        }

    constructor(context: Context) : this(context, null, -1)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)
    /**
     * Property initializers have already run here, so the attribute values go through the setters.
     * The view has no size yet, so updateGradient sets gradient to null until onLayout.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        if (attrs != null) {
            val ta: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.SimpleLineView, defStyleAttr, 0)
            if (ta.hasValue(R.styleable.SimpleLineView_sclStrokeStyle)) {
                strokeType = ta.getInt(R.styleable.SimpleLineView_sclStrokeStyle, 2)
            }
            if (ta.hasValue(R.styleable.SimpleLineView_sclDashedWidth)) {
                dashedWidth = ta.getDimension(R.styleable.SimpleLineView_sclDashedWidth, 20f)
            }
            if (ta.hasValue(R.styleable.SimpleLineView_sclDashedGap)) {
                dashedGap = ta.getDimension(R.styleable.SimpleLineView_sclDashedGap, 10f)
            }
            if (ta.hasValue(R.styleable.SimpleLineView_sclStrokeWidth)) {
                strokeWidth = ta.getDimension(R.styleable.SimpleLineView_sclStrokeWidth, ResUtils.getDimensionPixelSize(R.dimen.scl_stroke_width).toFloat())
            }
            if (ta.hasValue(R.styleable.SimpleLineView_sclStrokeColor)) {
                strokeColor = ta.getColor(R.styleable.SimpleLineView_sclStrokeColor, ResUtils.getColor(R.color.theme_blue_9eb5ff))
            }
            if (ta.hasValue(R.styleable.SimpleLineView_sclSecondaryStrokeColor)) {
                secondaryStrokeColor = ta.getColor(R.styleable.SimpleLineView_sclSecondaryStrokeColor, ResUtils.getColor(R.color.theme_blue_9eb5ff))
            }
            if (ta.hasValue(R.styleable.SimpleLineView_sclSecondaryButtColor)) {
                secondaryButtColor = ta.getColor(R.styleable.SimpleLineView_sclSecondaryButtColor, ResUtils.getColor(R.color.theme_blue_9eb5ff))
            }
            if (ta.hasValue(R.styleable.SimpleLineView_sclOrientation)) {
                orientation = ta.getInt(R.styleable.SimpleLineView_sclOrientation, 2)
            }

            ta.recycle()
        }
    }

    private fun updateGradient() {
        if (strokeType == 3 && strokeColor != secondaryStrokeColor &&
                width != 0 && height != 0 && progress != 0f) {
            if (orientation == 2) {
                val y = height / 2f
                gradient = LinearGradient(0f, y, width * progress, y,
                        strokeColor, secondaryStrokeColor, Shader.TileMode.CLAMP)
            } else {
                val x = width / 2f
                gradient = LinearGradient(x, 0f, x, height * progress,
                        strokeColor, secondaryStrokeColor, Shader.TileMode.CLAMP)
            }
        } else {
            gradient = null
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        if (canvas == null) {
            return
        }

        // A positive strokeWidth wins. Otherwise the line is as thick as the view's cross axis:
        // its height when horizontal, its width when vertical.
        val diameter = if (strokeWidth > 0) strokeWidth else if (orientation == 2) this.height.toFloat() else this.width.toFloat()

        val r = diameter / 2
        val gradientBackup = gradient

        paint.shader = null
        // Round caps extend each end by r, so lines run from r to length minus r and stay inside
        // the view. Example: width 300, r 5 draws 5 to 295, and the caps reach 0 to 300.
        paint.strokeWidth = diameter
        // Only strokeType 2 is dashed; 3 and every other value draw solid strokes.
        paint.pathEffect = if (strokeType == 2) dashEffect else null
        if (orientation == 2) { // HORIZONTAL
            val cy = this.height / 2f // 垂直中线
            if (strokeType == 3) { // FLAT

                paint.color = bgColor
                canvas.drawLine(r, cy, this.width.toFloat() - r, cy, paint)

                if (progress > 0) {
                    if (gradientBackup != null) {

                        // The opaque color keeps the paint alpha at full, so the shader's gradient
                        // is not faded.
                        paint.color = 0xFF000000.toInt()
                        paint.shader = gradientBackup
                        // With width 300, progress 0.5 and r 5, the fill runs from 5 to 145, and
                        // its cap reaches 150.
                        canvas.drawLine(r, cy, width * progress - r, cy, paint)
                        paint.shader = null

                        paint.color = secondaryButtColor

                        if (progress < 1f) {
                            // The oval sits just behind the fill end. In the example, margin is
                            // 150 - 7.5 = 142.5, so the oval spans 142.5 to 150 across and the
                            // full 10 pixels of thickness. It is skipped once progress reaches 1.
                            val margin = width * progress - 1.5f * r
                            canvas.drawOval(margin, cy - r, margin + 1.5f * r, cy + r, paint)
                        }
                    } else {
                        paint.color = strokeColor
                        canvas.drawLine(r, cy, this.width * progress - r, cy, paint)
                    }

                }
            } else {
                // Dashed and other non-flat styles ignore progress and draw the full length in
                // strokeColor.
                paint.color = strokeColor
                canvas.drawLine(r, cy, this.width.toFloat() - r, cy, paint)
            }
        } else { // VERTICAL

            val cx = this.width / 2f
            if (strokeType == 3) { // FLAT

                paint.color = bgColor
                canvas.drawLine(cx, r, cx, this.height.toFloat() - r, paint)

                if (progress > 0) {
                    if (gradientBackup != null) {
                        paint.color = 0xFF000000.toInt()
                        paint.shader = gradientBackup
                        canvas.drawLine(cx, r, cx, height * progress - r, paint)
                        paint.shader = null

                        paint.color = secondaryButtColor

                        if (progress < 1f) {
                            // Mirrors the horizontal oval on the vertical axis: 1.5r long along
                            // the line and 2r wide across it.
                            val margin = height * progress - 1.5f * r
                            canvas.drawOval(cx - r, margin, cx + r, margin + 1.5f * r, paint)
                        }
                    } else {
                        paint.color = strokeColor
                        canvas.drawLine(cx, r, cx, this.height * progress - r, paint)
                    }

                }
            } else {
                paint.color = strokeColor
                canvas.drawLine(cx, r, cx, this.height.toFloat() - r, paint)
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Rebuilds the gradient on every layout, since width and height are zero until the view
        // has been measured.
        updateGradient()
    }
}
