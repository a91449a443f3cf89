package app.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import growth.RecordListFragment

/**
 * The four pages of the phone home page, in the pager order CheckedChangeHandler selects: 0 home,
 * 1 courses, 2 growth records, 3 mine.
 */
class HomeTabAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = 4

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            1 -> HomeCoursesFragment()
            2 -> RecordListFragment()
            3 -> HomeFragment()
            else -> HomeFragment2()
        }
    }
}
