package app.home

import android.view.View

// One-shot listener: scrolls the age tabs once the watched view has been laid out
class LayoutScrollListener(
    val view: View, val frag: BoxFragment,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View?, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        // Removed first so later layout passes don't scroll again.
        view.removeOnLayoutChangeListener(this)

        val viewBinding = frag.binding!!
        // Throws if BoxFragment's view was destroyed before this layout pass.
        viewBinding.scrollView.smoothScrollTo(left, 0)
    }
}
