/*
 * After each page selection, asks the BannerAutoScroller to schedule the next automatic advance if
 * the banner is visible.
 */
package app.ui.banner

import androidx.viewpager2.widget.ViewPager2

class AutoScrollPageListener(private val scroller: BannerAutoScroller) :
    ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        scroller.scrollIfVisible()
    }
}
