/*
 * Pull-to-refresh header for SmartRefreshLayout that shows a GIF centred in a square sized by
 * spinner_pull_distance. It stays fixed behind the content, which uncovers it as it is dragged. It
 * leaves the drag, horizontal-drag, release and state callbacks empty.
 */
package com.cyvofen.x.shadduck.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import com.cyvofen.x.shadduck.R
import app.jump2.ResUtils
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import java.io.IOException
import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifImageView

/**
 * The constructor can throw IOException because GifDrawable decodes refresh_loading while the view
 * is created.
 */
class CustomSwipeRefreshHeader @JvmOverloads @Throws(IOException::class) constructor(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs), RefreshHeader {

    private val gifView = GifImageView(context)

    init {
        setGravity(Gravity.CENTER)
        // Padding is in raw pixels, not dp.
        setPadding(0, 20, 0, 20)
        gifView.setImageDrawable(GifDrawable(context.resources, R.drawable.refresh_loading))
        val size = ResUtils.getDimensionPixelSize2(R.dimen.spinner_pull_distance)

        addView(gifView, LinearLayout.LayoutParams(size, size))
    }


    override fun setPrimaryColors(vararg colors: Int) {
    }

    override fun getSpinnerStyle() = SpinnerStyle.FixedBehind

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
    }

    /**
     * Called when the refresh animation starts; it only changes the GIF view's freezesAnimation
     * setting.
     */
    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        gifView.setFreezesAnimation(false)
    }

    override fun isSupportHorizontalDrag() = false

    override fun onHorizontalDrag(percent: Float, offset: Int, height: Int) {
    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
    }

    override fun getView() = this

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
    }

    /**
     * The returned 500 is the delay in milliseconds that the layout waits before closing the
     * header after a refresh ends.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean) = 500

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
    }

    override fun autoOpen(duration: Int, dragRate: Float, animationOnly: Boolean) = false
}
