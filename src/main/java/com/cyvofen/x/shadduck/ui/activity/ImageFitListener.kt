/*
 * Fits the welcome background image to its view once, after the view's first layout, with a matrix
 * that scales the image to cover the view. The image is centred horizontally when it is relatively
 * wider and bottom-aligned when it is taller; when the widths already match, the scale stays 1.
 */
package com.cyvofen.x.shadduck.ui.activity

import android.graphics.Matrix
import android.view.View
import com.cyvofen.x.shadduck.databinding.ActivityWelcomeBinding

class ImageFitListener(private val binding: ActivityWelcomeBinding): View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removing itself first makes this run only once.
        binding.background.removeOnLayoutChangeListener(this)

        var m = binding.background.imageMatrix
        if (m == null)  m = Matrix()

        val dWidth = binding.background.drawable.intrinsicWidth
        val dHeight = binding.background.drawable.intrinsicHeight

        val vWidth = right - left
        val vHeight = bottom - top

        val scale: Float
        var dx = 0f
        var dy = 0f

        if (vWidth != dWidth) {
            if (dWidth * vHeight > vWidth * dHeight) {
                scale = vHeight.toFloat() / dHeight.toFloat()
                dx = (vWidth - dWidth * scale) *0.5f
            } else {
                // Example: a 1000x2000 drawable in a 1080x1920 view takes this branch with scale
                // 1.08 and dy 1920 - 2160 = -240, which crops 240 px off the top.
                scale = vWidth.toFloat() / dWidth.toFloat()
                dy = vHeight - dHeight * scale
            }
        }else {
            scale = 1f
        }

        m.setScale(scale, scale)
        m.postTranslate(dx, dy)

        binding.background.imageMatrix = m
    }

}
