/*
 * Scales the home GIF image once, on its first layout with a binding: a view width of 1080 over a
 * drawable width of 540 gives scale 2 on both axes.
 */
package app.home

import android.graphics.Matrix
import android.view.ViewTreeObserver

class ScaleImageOnLayoutListener(private val owner: HomeFragment) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {

        val binding = owner.binding ?: return
        binding.gifImage.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val widthScale = binding.gifImage.getWidth() / binding.gifImage.drawable.intrinsicWidth.toFloat()
        val matrix = Matrix()
        matrix.setScale(widthScale, widthScale)

        binding.gifImage.imageMatrix = matrix
    }
}
