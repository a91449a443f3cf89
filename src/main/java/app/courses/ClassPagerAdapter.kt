/*
 * Builds a two-page pager: a course list page that receives the type argument, and a video list
 * page. Both fragments are created once in init and returned by index, so getCount is always 2.
 */
package app.courses

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * With this behavior only the visible page is moved to the resumed state.
 */
class ClassPagerAdapter(manager: FragmentManager, type: Int) : FragmentPagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    val fragments: List<Fragment>

    override fun getPageTitle(position: Int): CharSequence? {
        // Position 0 gets the course list title; any other position gets the replay title.
        return if (position == 0) {
            "课程列表"
        } else {
            "回看动画"
        }
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    init {
        val courseListFragment = CourseListFragment().apply {
            arguments = Bundle().apply {
                // CourseListFragment reads the page type under this key.
                putInt("key_pass_type", type)
            }
        }
        val videoListFragment = VideoListFragment()
        fragments = listOf(courseListFragment, videoListFragment)
    }
}
