package app.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * A rounded bar filled with [color], shown as the left compound drawable of a video group title.
 * Its bounds start at [DEFAULT_WIDTH] x [DEFAULT_HEIGHT] px; the holder resizes them to the text
 * height after layout.
 */
class ColorBarDrawable : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val rect = RectF()

    var color: Int
        get() = paint.color
        set(value) {
            paint.color = value
        }

    init {
        setBounds(0, 0, DEFAULT_WIDTH, DEFAULT_HEIGHT)
    }

    override fun draw(canvas: Canvas) {
        rect.set(bounds)
        val radius = rect.width() / 2f
        canvas.drawRoundRect(rect, radius, radius, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    companion object {
        const val DEFAULT_WIDTH = 8
        const val DEFAULT_HEIGHT = 40
    }
}
