/*
 * Draws a selectable image with an optional caption pill near its bottom edge and an optional
 * centred video play icon on top of the rounded image. Setting text measures it once into
 * textBounds; onDraw reuses those bounds to size the pill, so text must go through the setter
 * before drawing. The play icon bitmap is decoded only when showVideoPlayIcon is first turned on.
 */
package com.cyvofen.x.shadduck.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet

import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ShadduckApp
import com.makeramen.roundedimageview.RoundedImageView

import app.jump2.ResUtils

class RecordSelectedImageView(context: Context, attrs: AttributeSet?) : RoundedImageView(context, attrs) {
    /**
     * Resolved once when the companion is first initialized, so every instance shares the same
     * font, size, colors and spacing.
     */
    companion object {
        private val FONT = Typeface.createFromAsset(ShadduckApp.instance?.assets, "fonts/fangzheng_normal.TTF")
        private val TEXT_SIZE = ResUtils.getDimensionPixelSize(R.dimen.textsize_caption).toFloat()

        private val BG_COLOR = ResUtils.getColor(R.color.black_50p)
        private val TEXT_COLOR = ResUtils.getColor(R.color.white)
        private val PADDING_X = ResUtils.getDimensionPixelSize(R.dimen.padding_small)
        private val PADDING_Y = ResUtils.getDimensionPixelSize(R.dimen.padding_tiny)
        private val BOTTOM_MARGIN = ResUtils.getDimensionPixelSize(R.dimen.margin_small)

        private val IDENTITY_MATRIX = Matrix()
    }

    private val textPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = TEXT_SIZE
        typeface = FONT
    }

    /**
     * Bounds are measured only for non-empty text; empty text skips the caption in onDraw, so
     * stale bounds are never used.
     */
    var text = ""
        set(value) {
            field = value
            if (value.isNotEmpty()) {
                textPaint.getTextBounds(value, 0, value.length, textBounds)
            }

            invalidate()
        }

    private val bgColor = BG_COLOR
    private val textColor = TEXT_COLOR
    private val paddingX = PADDING_X
    private val paddingY = PADDING_Y
    private val bottomMargin = BOTTOM_MARGIN

    private val textBounds = Rect()
    private val bgRect = RectF()

    /**
     * Decoded only on the first true assignment below; onDraw reads it only while the flag is
     * true, so it is initialized whenever it is used.
     */
    private lateinit var icPlay: Bitmap
    var showVideoPlayIcon = false
        set(value) {
            field = value
            if (value && !::icPlay.isInitialized) {
                icPlay = BitmapFactory.decodeResource(resources, R.drawable.ic_record_video_play)
            }
        }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        if (text.isNotEmpty()) {
            // This is the horizontal centre, not a left edge. Example: view 200x200, text 60x20,
            // paddingX 8, paddingY 4, bottomMargin 10 gives bottom 190, top 162, textLeft 62,
            // right 138.
            val left = width / 2
            val bottom = height.toFloat() - bottomMargin
            val top = bottom - textBounds.height() - 2 * paddingY
            val textLeft = left - textBounds.width() / 2f - paddingX
            val right = textLeft + textBounds.width() + 2 * paddingX

            // background
            textPaint.color = bgColor
            bgRect.set(textLeft, top, right, bottom)
            // Half the pill height (14 in the example), so the ends are full semicircles.
            val radius = (bottom - top) / 2
            canvas?.drawRoundRect(bgRect, radius.toFloat(), radius.toFloat(), textPaint)

            // text
            textPaint.color = textColor
            // The baseline sits paddingY plus one pixel above the pill bottom (185 in the
            // example).
            canvas?.drawText(text, 0, text.length, textLeft + paddingX, bottom - paddingY - 1, textPaint)
        }

        // video play icon
        if (showVideoPlayIcon) {
            canvas?.run {
                // save and restore keep the translation from leaking into later drawing on this
                // canvas.
                save()

                val left = (this@RecordSelectedImageView.width - icPlay.width) / 2f
                val top = (this@RecordSelectedImageView.height - icPlay.height) / 2f
                translate(left, top)
                drawBitmap(icPlay, IDENTITY_MATRIX, textPaint)

                restore()
            }
        }
    }
}
