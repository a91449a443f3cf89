/*
 * Presents course pages in a ViewPager linked to a tab container, with the page set chosen by the
 * course_type intent extra passed to ClassPagerAdapter. Whenever a selected page's fragment is a
 * VideoListFragment, one statistics event is logged for each video group in that fragment's list.
 * After the tabs are set up, a bold font from the assets is applied to every TextView inside the
 * tab container, and the back button closes the activity.
 */
package com.cyvofen.x.shadduck.courses

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.viewpager.widget.ViewPager
import app.courses.ClassPagerAdapter
import app.courses.DelegateHost
import app.courses.DebugRepository
import app.courses.VideoListFragment
import app.jump2.ResUtils
import app.ui.banner.ThrottledClickListener
import com.cyvofen.shadduck.utils.CyaStatsHelper
import com.cyvofen.shadduck.utils.VideoHeatmapStats
import com.cyvofen.x.shadduck.databinding.ActivityCourseBinding
import com.cyvofen.x.shadduck.ui.activity.BaseActivity

class CoursesActivity : BaseActivity(), DelegateHost {


    private lateinit var binding: ActivityCourseBinding

    override val delegate = DebugRepository(this)

    private lateinit var adapter: ClassPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCourseBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        // Defaults to -1 when the extra is absent, and the value goes to the adapter unchecked.
        val courseType = intent.getIntExtra("course_type", -1)
        adapter = ClassPagerAdapter(supportFragmentManager, courseType)
        binding.coursePages.adapter = adapter
        binding.tabContainer.setupWithViewPager(binding.coursePages)

        binding.coursePages.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // Assumes the adapter's fragments list is indexed like the pages; a page holding
                // three video groups logs three events, each carrying one groupName.
                val fragment = adapter.fragments[position]
                if (fragment is VideoListFragment) {
                    val groups = fragment.adapter.videos
                    for (group in groups) {
                        CyaStatsHelper.logEvent(
                            "showGroupedVideoList",
                            HashMap<String, Any>().apply {
                                put("groupName", group.groupName)
                            },
                            VideoHeatmapStats.HeatmapAction.ENTER.toEventType()
                        )
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        val typeface = Typeface.createFromAsset(ResUtils.getAssets2(), "fonts/fangzheng_bold.TTF")
        // Runs after setupWithViewPager has filled the tab container, so the tab labels it created
        // receive the font.
        applyTypeface(binding.tabContainer, typeface)

        binding.btnBack.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(view: View) {
                finish()
            }
        })
    }

    /**
     * Recurses depth-first: a TextView takes the font, a ViewGroup passes it to each child, and
     * any other view is left unchanged.
     */
    fun applyTypeface(view: View, typeface: Typeface) {
        if (view is TextView) {
            view.typeface = typeface
        } else if (view is ViewGroup) {
            for (child in view.children) {
                applyTypeface(child, typeface)
            }
        }
    }
}
