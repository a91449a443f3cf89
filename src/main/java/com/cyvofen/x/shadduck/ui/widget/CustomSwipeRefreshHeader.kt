package com.cyvofen.x.shadduck.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import com.cyvofen.x.shadduck.R
import app.jump2.ResUtils
import h4.d_2
import h4.e_2
import h4.f_2
import i4.b_2
import i4.c_2
import java.io.IOException
import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifImageView

/**
 * The constructor can throw IOException if the GIF resource cannot be decoded.
 */
class CustomSwipeRefreshHeader @JvmOverloads @Throws(IOException::class) constructor(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs), d_2 {

    private val gifView = GifImageView(context)

    init {
        setGravity(Gravity.CENTER)
        // Padding is in raw pixels, not dp.
        setPadding(0, 20, 0, 20)
        gifView.setImageDrawable(GifDrawable(context.resources, R.drawable.refresh_loading))
        val size = ResUtils.getDimensionPixelSize2(R.dimen.spinner_pull_distance)

        // The GIF is square, with both sides set by spinner_pull_distance.
        addView(gifView, LinearLayout.LayoutParams(size, size))
    }


    /**
     * Colors are ignored; the GIF keeps its own.
     */
    override fun setPrimaryColors(vararg colors: Int) {
    }

    override fun getSpinnerStyle() = c_2.c

    override fun g(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
    }

    override fun f(refreshLayout: f_2, height: Int, maxDragHeight: Int) {
        // Unfreezes the GIF animation when this callback fires.
        gifView.setFreezesAnimation(false)
    }

    override fun e() = false

    override fun d(percent: Float, offset: Int, height: Int) {
    }

    override fun i(kernel: e_2, height: Int, maxDragHeight: Int) {
    }

    override fun getView() = this

    override fun b(refreshLayout: f_2, height: Int, maxDragHeight: Int) {
    }

    override fun a(refreshLayout: f_2, success: Boolean) = 500

    override fun h(refreshLayout: f_2, oldState: b_2, newState: b_2) {
    }
}
