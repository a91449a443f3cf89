/*
 * Rounded video cover that, while playingState is PLAYING, tints the cover image with the primary
 * dark colour and draws an animated three-bar indicator in its middle. Setting playingState
 * invalidates the view, and each draw applies or clears the tint and starts or stops the
 * indicator, so draw drives the animation. The indicator's callback sends its invalidations and
 * frames back through this view's invalidate, postDelayed and removeCallbacks.
 */
package com.cyvofen.x.shadduck.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.util.AttributeSet
import com.cyvofen.x.shadduck.R
import com.makeramen.roundedimageview.RoundedImageView
import app.jump2.ResUtils

class CommonVideoCover @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RoundedImageView(context, attrs, defStyleAttr) {

    enum class PlayingState {
        PLAYING,
        PAUSE,
        NONE
    }

    var playingState: PlayingState = PlayingState.NONE
        set(value) {
            if (field == value) {
                return
            }

            field = value
            invalidate()
        }

    /**
     * A Drawable keeps its callback only through a weak reference, so this field holds the strong
     * one that keeps it alive.
     */
    private var playingIconCallback: Drawable.Callback? = null

    private var playingIcon = LoadingDrawable().apply {
        playingIconCallback = object : Drawable.Callback {

            override fun invalidateDrawable(who: Drawable) {
                invalidate()
            }

            override fun scheduleDrawable(who: Drawable, what: Runnable, time: Long) {
                // Drawables schedule at an absolute uptime. Subtracting the current uptime turns
                // it into the relative delay postDelayed expects.
                postDelayed(what, time - SystemClock.uptimeMillis())
            }

            override fun unscheduleDrawable(who: Drawable, what: Runnable) {
                removeCallbacks(what)
            }

        }
        callback = playingIconCallback
    }

    override fun draw(canvas: Canvas?) {
        super.draw(canvas)

        if (canvas == null) {
            return
        }

        drawable?.apply {
            colorFilter = if (playingState == PlayingState.PLAYING) {
                playingFilter
            } else {
                null
            }
        }

        if (playingState == PlayingState.PLAYING) {
            // Example: a 100x80 view gives bounds left 43, right 56, top 30 and bottom 50, a small
            // box around the centre.
            val left = (0.432 * width).toInt()
            val right = (0.569 * width).toInt()
            val top = 3 * height / 8
            val bottom = height / 4 + top

            playingIcon.setBounds(
                left,
                top,
                right,
                bottom
            )

            playingIcon.draw(canvas)
            // start returns at once while already running, so calling it on every draw begins only
            // one frame chain.
            playingIcon.start()
        } else {
            playingIcon.stop()
        }
    }

    /**
     * Animatable drawable of three vertical bars. Progress moves between 0 and 1 in steps of 0.1
     * every period milliseconds and reverses at each end, so one sweep takes about ten frames,
     * roughly 320 ms.
     */
    private inner class LoadingDrawable() : Drawable(), Animatable, Runnable {

        private val paint: Paint
        private val period = 32
        private var progress = 0f
        private var running = false
        private var reversing = false
        private var colorFilter: ColorFilter? = null
        private var alpha = 0xff

        init {
            paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.FILL_AND_STROKE
                color = Color.WHITE
                strokeCap = Paint.Cap.ROUND
            }
        }

        private fun advance() {
            if (!running) {
                // After stop, the frame already scheduled still runs once and ends the chain here
                // instead of rescheduling.
                unscheduleSelf(this)
                return
            }

            invalidateSelf()

            progress += (if (reversing) {
                -1
            } else {
                1
            }) * 0.1f

            // Clamping to the end value while flipping direction keeps progress within 0 to 1
            // despite float drift from repeated 0.1 steps.
            if (progress >= 1f && !reversing) {
                reversing = true
                progress = 1f
            } else if (progress <= 0f && reversing) {
                reversing = false
                progress = 0f
            }

            scheduleSelf(this, SystemClock.uptimeMillis() + period)
        }

        override fun draw(canvas: Canvas) {
            paint.alpha = alpha
            paint.colorFilter = colorFilter

            if (bounds.isEmpty) {
                return
            }

            // Integer division: bounds of 13x20 give strokeWidth 3 and oneQuarter 5.
            val strokeWidth = bounds.width() / 4
            val maxLineHeight = bounds.height()

            paint.strokeWidth = strokeWidth.toFloat()

            val lineX = bounds.left.toFloat()
            val lineCenterY = (maxLineHeight / 2 + bounds.top).toFloat()
            val oneQuarter = maxLineHeight / 4
            val horizontalOffset = oneQuarter * progress
            // At progress 0 the outer bars span from a quarter in at each end while the middle bar
            // is a point. At 1 the outer bars shrink to the centre point and the middle bar spans
            // the same half height. With a 20 px height the longer bar is 10 px at each extreme,
            // so the bars alternate.
            val lineStartY = (bounds.top + oneQuarter + horizontalOffset).toFloat()
            val lineEndY = bounds.bottom - oneQuarter - horizontalOffset

            val leftLineX = lineX
            canvas.drawLine(leftLineX, lineStartY, leftLineX, lineEndY, paint)
            val centerLineX = lineX + bounds.width() / 2
            canvas.drawLine(
                centerLineX,
                (lineCenterY - horizontalOffset),
                centerLineX,
                (lineCenterY + horizontalOffset),
                paint
            )
            val rightLineX = bounds.right.toFloat()
            canvas.drawLine(rightLineX, lineStartY, rightLineX, lineEndY, paint)
        }

        override fun setAlpha(alpha: Int) {
            this.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            this.colorFilter = colorFilter
        }

        @Suppress("DEPRECATION")
        override fun getOpacity() = PixelFormat.TRANSLUCENT

        override fun start() {
            if (running) {
                return
            }

            running = true
            unscheduleSelf(this)
            advance()
        }

        override fun stop() {
            running = false
            progress = 0f
            reversing = false
        }

        override fun isRunning(): Boolean {
            return running
        }

        override fun run() {
            advance()
        }
    }

    companion object {
        /**
         * Built once for the class. SRC_ATOP paints the colour over the opaque pixels of the
         * cover.
         */
        private val playingFilter = PorterDuffColorFilter(
            ResUtils.getColor2(R.color.colorPrimaryDark),
            PorterDuff.Mode.SRC_ATOP
        )
    }

}
