/*
 * Draws a filled circle with three fading rings and three vertical bars, all driven by one
 * progress value that bounces between 0 and 1. The drawable posts itself as its own Runnable.
 * While running is true, each tick redraws, steps progress and schedules the next tick frameDelay
 * milliseconds later. With running false, the next tick unschedules itself and the loop stops.
 * setAlpha and setColorFilter have no effect.
 */
package app.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.os.SystemClock
import app.jump2.ResUtils
import com.cyvofen.x.shadduck.R

class RippleLoadingDrawable : Drawable(), Runnable {
    /**
     * Delay between animation ticks, in milliseconds.
     */
    val frameDelay = 32

    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    val baseColor = ResUtils.getColor2(R.color.fab_selector)
    val accentColor = Color.parseColor("#ff9900")
    val strokeWidth = ResUtils.getDimensionPixelSize2(R.dimen.dp4)
    /**
     * Alpha for rings one to three, so each outer ring is fainter.
     */
    val alphas = arrayOf(153, 77, 26)

    /**
     * Ranges from 0 to 1 and is clamped at both ends in advance.
     */
    var progress = 0f
    var reversing = false
    var running = false

    fun advance() {
        if (!running) {
            unscheduleSelf(this)
            return
        }
        invalidateSelf()
        // With steps of 0.1, one sweep from 0 to 1 takes about ten ticks, or roughly 320 ms.
        progress += if (reversing) -0.1f else 0.1f
        // Clamping covers float drift and flips direction, so progress never leaves the range.
        if (progress >= 1f && !reversing) {
            reversing = true
            progress = 1f
        } else if (progress <= 0f && reversing) {
            reversing = false
            progress = 0f
        }
        scheduleSelf(this, SystemClock.uptimeMillis() + frameDelay)
    }

    override fun run() {
        advance()
    }

    override fun draw(canvas: Canvas) {
        val minDim = if (bounds.width() > bounds.height()) bounds.height() else bounds.width()
        val centerX = bounds.width() / 2f
        val centerY = bounds.height() / 2f
        val radius = minDim * .45f

        paint.style = Paint.Style.FILL
        paint.color = baseColor
        canvas.drawCircle(centerX, centerY, radius, paint)

        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth.toFloat()
        for (i in 1..3) {
            paint.alpha = alphas[i - 1]
            // The rings grow outward by 5, 10 and 15 px at full progress.
            canvas.drawCircle(centerX, centerY, radius + i * 5 * progress, paint)
        }

        val barBottom = centerY + minDim * .2f
        val left = centerX - minDim * .15f
        val right = centerX + minDim * .15f
        val barHeight = minDim * .5f

        // Setting an opaque color also undoes the last ring's alpha, so the bars draw fully
        // opaque.
        paint.color = accentColor
        paint.strokeCap = Paint.Cap.ROUND
        // The outer bars rise with progress while the middle bar falls. For example, with minDim
        // 100 and progress 0.3, the outer bars are 15 px tall and the middle bar is 35 px.
        canvas.drawLine(left, barBottom - barHeight * progress, left, barBottom, paint)
        canvas.drawLine(centerX, barBottom - barHeight * (1 - progress), centerX, barBottom, paint)
        canvas.drawLine(right, barBottom - barHeight * progress, right, barBottom, paint)
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
