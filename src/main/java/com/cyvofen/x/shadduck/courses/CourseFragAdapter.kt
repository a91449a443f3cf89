/*
 * Supplies a two-page pager: page 0 lists courses of the given type and page 1 shows videos. Both
 * fragments are created once with the adapter and returned by index, and only the visible page is
 * resumed.
 */
package com.cyvofen.x.shadduck.courses

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class CourseFragAdapter(fragmentManager: FragmentManager,courseType: Int) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private  val fragmentList = listOf(
            CoursesFragment.newInstance(courseType),
            VideosFragment()
    )

    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getCount(): Int {
        return fragmentList.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Any position other than 0 gets the second title.
        return if (position == 0) "课程列表" else "回看动画"
    }

}
