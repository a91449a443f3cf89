package app.courses

import android.view.View
import android.view.ViewTreeObserver
import com.cyvofen.x.shadduck.R

/**
 * Switches the title bar of [fragment] between its transparent look (at the top) and its solid
 * look (scrolled), when the scroll offset leaves or returns to 0. fragment.lastState keeps the
 * previous offset.
 */
class ScrollChangeListener(private val fragment: CourseVideoFragment) : ViewTreeObserver.OnScrollChangedListener {

    override fun onScrollChanged() {
        // The view binding is gone once the view is destroyed.
        val b = fragment.binding ?: return
        val scrollY = b.scrollView.scrollY
        if (fragment.lastState == 0 && scrollY != 0) {
            b.backImage.setImageResource(R.drawable.ic_back_black)
            b.headerLayout.setBackgroundResource(R.color.white1)
            b.titleText.visibility = View.VISIBLE
        } else if (fragment.lastState != 0 && scrollY == 0) {
            b.backImage.setImageResource(R.drawable.ic_back_transparent)
            b.headerLayout.setBackgroundResource(R.color.transparent)
            b.titleText.visibility = View.INVISIBLE
        }
        fragment.lastState = scrollY
    }
}
