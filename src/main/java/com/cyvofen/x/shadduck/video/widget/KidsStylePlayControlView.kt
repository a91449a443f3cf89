/*
 * Draws a record-player style play/pause control: a disc with grooves and a round cover area in
 * its centre, a play triangle or pause bars on top, and a tonearm at the top right. setPlaying
 * decides which icon is drawn and whether the disc spins, and it starts the animator that swings
 * the arm. The animators feed angles back through setHandleRotation, which triggers a redraw.
 * onDraw polls the Glide cover future without blocking and keeps scheduling frames while the cover
 * loads or while playing. onMeasure keeps the view near a 7:6 width-to-height ratio, and all
 * drawing geometry is derived from the height.
 */
package com.cyvofen.x.shadduck.video.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes
import com.cyvofen.x.shadduck.R
import com.cyvofen.shadduck.utils.UiUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import app.jump2.ResUtils
import kotlin.math.atan
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

class KidsStylePlayControlView : View {
    /**
     * Swings the arm from 0 to 20 degrees over 500 ms when playback starts.
     */
    private val forwardAnimator = ObjectAnimator.ofInt(this, "handleRotation", 0, 20).apply {
        duration = 500
    }

    /**
     * Always starts at 20, whatever angle the forward swing had reached when it was cancelled.
     */
    private val reverseAnimator = ObjectAnimator.ofInt(this, "handleRotation", 20, 0).apply {
        duration = 500
    }

    /**
     * Chooses the pause bars or the triangle, whether the cover spins, and which animator runs.
     */
    private var playing = false

    /**
     * Holds the pending or finished Glide future; onDraw only calls get() once isDone is true.
     */
    private var coverRequest: FutureTarget<Bitmap>? = null
    private val coverSize = 200

    /**
     * Cover rotation in degrees, kept in 0..359 by the modulo in onDraw.
     */
    private var spinAngle = 0

    private var handleAngle: Int = 0

    // Called by the animators through the "handleRotation" property
    fun setHandleRotation(value: Int) {
        // Skips invalidate when the animator repeats the same integer angle.
        if (handleAngle != value) {
            handleAngle = value
            invalidate()
        }
    }

    /**
     * Clears the previous request first, so an older load cannot be drawn after a newer one has
     * replaced it.
     */
    fun setCover(url: String) {
        coverRequest?.let {
            Glide.with(this).clear(it)
        }
        coverRequest = Glide.with(this).asBitmap().load(url).submit(coverSize, coverSize)
    }

    /**
     * Same as setCover, but loads a drawable resource instead of a URL.
     */
    fun setCoverRes(@DrawableRes loadImageRes: Int) {
        coverRequest?.let {
            Glide.with(this).clear(it)
        }
        coverRequest = Glide.with(this).asBitmap().load(loadImageRes).submit(coverSize, coverSize)
    }

    /**
     * Cancels the animator that served the old state before starting the other one. For example,
     * switching to true cancels reverse and starts forward from 0.
     */
    fun setPlaying(value: Boolean) {
        if (this.playing != value) {
            if (this.playing) {
                forwardAnimator.cancel()
            } else {
                reverseAnimator.cancel()
            }

            this.playing = value
            if (this.playing) {
                forwardAnimator.start()
            } else {
                reverseAnimator.start()
            }
        }
    }


    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path = Path()
    private val placeholderColor = ResUtils.getColor(R.color.color_light_pink)
    private val loadedColor = ResUtils.getColor(R.color.color_dark_8)
    private val outerRingColor = Color.parseColor("#4FB9F5");
    private val blackColor = Color.BLACK
    private val tickColor = Color.parseColor("#2B2B2B");
    private val whiteColor = Color.WHITE
    private val accentColor = Color.parseColor("#3084F2")
    private val iconColor = ResUtils.getColor(R.color.color_light_9)
    /**
     * These dp sizes are converted to pixels once, at construction.
     */
    private val strokeWidth = UiUtils.dpToPx(context, 2).toFloat()
    private val tickStep = UiUtils.dpToPx(context, 4)
    private val topPadding = UiUtils.dpToPx(context, 5)
    /**
     * A 10 px corner radius rounds the corners of the play triangle.
     */
    private val cornerEffect = CornerPathEffect(10F)

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        canvas ?: return

        val coverFuture = coverRequest
        // Keep redrawing while the cover is still loading, so a cover that arrives later is shown.
        if (coverFuture != null && !coverFuture.isDone) {
            postInvalidateOnAnimation()
        }

        // The disc sits in the left height-by-height square, leaving the 7:6 surplus on the right
        // for the arm. With a height of 600: centre (300,300), outerR 300, innerR 150.
        val cx = height / 2F
        val cy = height / 2F
        val outerR = height / 2F
        val innerR = height / 4F

        // One paint is shared by every step, so reset clears the path effect and caps left over
        // from the previous frame.
        paint.reset()
        paint.flags = Paint.ANTI_ALIAS_FLAG
        paint.strokeWidth = strokeWidth

        paint.color = outerRingColor
        paint.style = Paint.Style.STROKE
        canvas.drawCircle(cx, cy, outerR, paint)

        paint.color = blackColor
        paint.style = Paint.Style.FILL_AND_STROKE
        canvas.drawCircle(cx, cy, outerR - strokeWidth, paint)

        paint.style = Paint.Style.STROKE
        paint.color = tickColor
        paint.strokeWidth = strokeWidth / 2
        // Draws grooves every tickStep pixels, from just inside the rim down to innerR. With
        // outerR 300 and tickStep 8, the radii run 292, 284, … 156.
        for (i in (outerR - tickStep).toInt() downTo innerR.toInt() step tickStep) {
            canvas.drawCircle(cx, cy, i.toFloat(), paint)
        }

        path.reset()
        // The cover and its background are clipped to the inner circle and rotated by spinAngle
        // about the centre.
        path.addCircle(cx, cy, innerR, Path.Direction.CW)
        canvas.save()
        canvas.clipPath(path)
        canvas.rotate(spinAngle.toFloat(), cx, cy)
        // runCatching turns a failed or cancelled load into null. The bitmap is centred on the
        // disc.
        val bitmap = coverFuture?.run { if (isDone) runCatching { coverFuture.get() }.getOrNull() else null }?.also {
            canvas.drawBitmap(it, cx - it.width / 2, cy - it.height / 2, paint)
        }
        if (bitmap != null) {
            canvas.drawColor(loadedColor)
        } else {
            canvas.drawColor(placeholderColor)
        }
        // Removes the clip and the spin before the icon is drawn, so the icon does not rotate.
        canvas.restore()

        paint.color = whiteColor
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.strokeCap = Paint.Cap.ROUND
        if (playing) {
            // With a height of 600: markHeight 40 and markWidth about 26.7, giving two 80 px bars
            // at cx ± 26.7.
            val markHeight = height / 15F
            val markWidth = markHeight * 2 / 3

            paint.strokeWidth = markWidth
            val x1 = cx - markWidth
            canvas.drawLine(x1, cy - markHeight, x1, cy + markHeight, paint)
            val x2 = cx + markWidth
            canvas.drawLine(x2, cy - markHeight, x2, cy + markHeight, paint)
        } else {
            path.reset()
            paint.pathEffect = cornerEffect
            // The vertices are (cx−ew, cy−eh), (cx−ew, cy+eh) and (cx+2ew, cy). Every side is
            // 2√3·ew, and the centroid lands exactly on cx, so the triangle is centred.
            val ew = height / 18F
            val eh = ew * sqrt(3F)
            path.moveTo(cx - ew, cy - eh)
            path.lineTo(cx - ew, cy - eh + 2 * eh)
            path.lineTo(cx - ew + 3 * ew, cy)
            path.close()
            canvas.drawPath(path, paint)
        }

        // the cover rotates 1 degree per frame while playing
        if (playing) {
            // Each playing frame schedules the next one, so the spin continues until playing turns
            // false.
            spinAngle += 1
            spinAngle %= 360

            postInvalidateOnAnimation()
        }

        // The arm pivot is a circle of diameter height/6, touching the right edge and sitting
        // topPadding below the top.
        val sr = height / 6F
        val scx = width - sr / 2
        val scy = sr / 2 + topPadding

        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        paint.color = blackColor
        canvas.drawCircle(scx, scy, sr / 2, paint)
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.color = accentColor
        canvas.drawCircle(scx, scy, sr / 2 - strokeWidth, paint)

        canvas.save()
        // Everything up to the matching restore rotates about the pivot, so handleAngle swings the
        // whole arm onto the disc.
        canvas.rotate(handleAngle.toFloat(), scx, scy)

        paint.strokeCap = Paint.Cap.BUTT
        paint.style = Paint.Style.STROKE
        paint.strokeJoin = Paint.Join.ROUND
        paint.strokeWidth = 3 * strokeWidth
        paint.color = whiteColor
        val handleSlantLength = 3.9F * strokeWidth
        val baseHandleY = handleSlantLength / 4
        // The vertical shaft runs down to the disc centre's height, then a slanted segment goes
        // h/20 left and h/5 down.
        canvas.drawLine(scx, baseHandleY, scx, cy, paint)

        paint.strokeCap = Paint.Cap.ROUND
        canvas.drawLine(scx, cy, scx - height / 20F, cy + height / 5F, paint)

        paint.color = iconColor
        paint.style = Paint.Style.FILL
        canvas.save()
        // The clipped rounded rect draws a cap at the top end of the shaft.
        canvas.clipRect(scx - handleSlantLength / 2, 0F, scx + handleSlantLength / 2, topPadding - baseHandleY)
        canvas.drawRoundRect(scx - handleSlantLength / 2, 0F, scx + handleSlantLength / 2, topPadding.toFloat(), baseHandleY, baseHandleY, paint)
        canvas.restore()

        // atan(0.25) is about 14.04°, matching the slant's dx/dy of (h/20)/(h/5). A vertical line
        // rotated by this angle about (scx, cy) lies along the slanted segment.
        val angle = (atan(0.25F) * 180 / Math.PI).toFloat()
        canvas.rotate(angle, scx, cy)
        val dx = height / 20
        val dy = height / 5
        // With a height of 600: dx 30 and dy 120, so len ≈ 123.7, which is the slant's length.
        val len = sqrt(dx.toDouble().pow(2) + dy.toDouble().pow(2)).toFloat()
        val shandSlantLength = 3.9F * strokeWidth
        val baseShandY = len / 2
        // The clip keeps only the outer half of the slant, so the accent-coloured head covers just
        // the tip.
        canvas.clipRect(scx - shandSlantLength / 2, cy + baseShandY + shandSlantLength / 4, scx + shandSlantLength / 2, cy + len + shandSlantLength / 2)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = shandSlantLength
        paint.color = accentColor
        canvas.drawLine(scx, cy + baseShandY, scx, cy + len, paint)
        // Pops the save made before the arm rotation, which also discards the tip clip.
        canvas.restore()

        paint.style = Paint.Style.FILL
        paint.color = iconColor
        // The pivot cap is drawn last and unrotated, so it covers the base of the arm.
        canvas.drawCircle(scx, scy, sr * 0.65F / 2F, paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
        var widthSpecSize = MeasureSpec.getSize(widthMeasureSpec)

        val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)
        var heightSpecSize = MeasureSpec.getSize(heightMeasureSpec)

        // force view size based on aspect ratio (width : height = 7 : 6) when spec avail
        val ratio = 7F / 6
        when {
            widthSpecMode == MeasureSpec.UNSPECIFIED && heightSpecMode == MeasureSpec.UNSPECIFIED -> {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
                return
            }
            widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY -> {
                val frac = if (heightSpecSize == 0) {
                    // treat zero height as arbitrary large
                    Float.POSITIVE_INFINITY
                } else {
                    widthSpecSize * 1F / heightSpecSize
                }

                when {
                    // Branches use a 0.1 tolerance. For example, 700×500 gives a frac of 1.4,
                    // which exceeds 7/6 by more than 0.1 and takes the first branch.
                    frac - ratio > 0.1F -> {
                        // fix height
                        setMeasuredDimension(widthMeasureSpec, combineMeasuredStates(heightMeasureSpec, MEASURED_STATE_TOO_SMALL))
                        return
                    }
                    ratio - frac > 0.1F -> {
                        // fix width
                        setMeasuredDimension(combineMeasuredStates(widthMeasureSpec, MEASURED_STATE_TOO_SMALL), heightMeasureSpec)
                        return
                    }
                    else -> {
                        // if within 0.1F, respect spec
                        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
                        return
                    }
                }
            }
            widthSpecMode == MeasureSpec.EXACTLY -> {
                // An exact width of 700 gives an expected height of 600, and the height is capped
                // at min(spec size, 600).
                val expectedHeight = (widthSpecSize / ratio).toInt()
                heightSpecSize = min(heightSpecSize, expectedHeight)
            }
            heightSpecMode == MeasureSpec.EXACTLY -> {
                // An exact height of 600 gives an expected width of 700, and the width is capped
                // at min(spec size, 700).
                val expectedWidth = (heightSpecSize * ratio).toInt()
                widthSpecSize = min(widthSpecSize, expectedWidth)
            }
            else -> {
                val expectedWidth = (heightSpecSize * ratio).toInt()
                val expectedHeight = (widthSpecSize / ratio).toInt()
                // With bounds of 800×600, the expected width is 700, which fits, so the result is
                // 700×600. With 500×600, the expected width of 700 overflows, so the height
                // becomes 500/(7/6) = 428.
                if (expectedWidth > widthSpecSize) {
                    heightSpecSize = expectedHeight
                } else {
                    widthSpecSize = expectedWidth
                }
            }
        }

        setMeasuredDimension(widthSpecSize, heightSpecSize)
    }

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
