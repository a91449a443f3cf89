/*
 * Drives the front-page header: an auto-advancing banner pager with a row of page dots, plus up to
 * three shortcut icons with titles. A java.util.Timer fires every few seconds on its own thread
 * and posts a Runnable to the main handler that moves the pager one page forward. Touch events and
 * setEnableCarousel both set a shared skip flag that the timer checks. Detaching the item view
 * cancels the timer and any pending scroll. Reattaching builds a new Timer and task, because a
 * cancelled Timer cannot be scheduled again. Page changes and setData both resync the checked dot
 * to the current page modulo the banner count.
 */
package com.cyvofen.x.shadduck.homepagePhone.frontpage

import android.content.Intent
import android.os.Build
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.homepagePhone.SimpleBannerBean
import com.cyvofen.x.shadduck.homepagePhone.SimpleKongBean
import com.cyvofen.x.shadduck.homepagePhone.SimpleProductBean
import com.cyvofen.x.shadduck.user_h5.UserH5Page
import com.cyvofen.x.shadduck.ui.util.OnClickListenerProxy
import com.cyvofen.x.shadduck.utils.CommonUtil
import com.cyvofen.x.shadduck.utils.LogHelper
import com.cyvofen.x.shadduck.utils.MainHandlerHelper
import com.cyvofen.x.shadduck.utils.ResourceUtil
import com.squareup.picasso.Picasso
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

class BannerViewHolder(
        itemView: View,
        dataList: List<SimpleBannerBean>,
        private val kongDataList: List<SimpleKongBean>,
) : BaseViewHolder(itemView) {
    private val bannerList: ViewPager = itemView.findViewById(R.id.bannerList)
    private val pageIndicator: LinearLayout = itemView.findViewById(R.id.pageIndicator)

    /**
     * The adapter gets its own mutable copy, and setData later swaps that copy's contents in
     * place.
     */
    private val bannerAdapter = BannerAdapter(dataList.toMutableList())

    /**
     * Index i holds the image and text for shortcut slot i+1, matching index i of kongDataList.
     */
    private val kongViews = ArrayList<Pair<ImageView, TextView>>()

    private var timer = Timer()

    /**
     * True once the timer was cancelled on detach; a fresh timer is scheduled on the next attach.
     */
    private var timerCancelled = false

    /**
     * Replaced along with the timer on reattach, since a TimerTask cannot be scheduled a second
     * time.
     */
    private var carouselTask: TimerTask = forgeCarouselTask()

    private val task = object : Runnable {
        override fun run() {
            // the adapter reports a practically endless count, so just move on to the next item
            bannerList.setCurrentItem(bannerList.currentItem + 1, true)
        }
    }

    init {
        bannerList.adapter = bannerAdapter
        bannerList.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                updateCheckedIndicator()
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        // The flag is true while a gesture is under way and false again after ACTION_UP or
        // ACTION_CANCEL. Returning false lets the pager still handle the swipe.
        bannerList.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                shouldSkipCarousel = event.action != MotionEvent.ACTION_CANCEL && event.action != MotionEvent.ACTION_UP

                return false
            }

        })

        kongViews.add(Pair(itemView.findViewById(R.id.img1), itemView.findViewById(R.id.txt1)))
        kongViews.add(Pair(itemView.findViewById(R.id.img2), itemView.findViewById(R.id.txt2)))
        kongViews.add(Pair(itemView.findViewById(R.id.img3), itemView.findViewById(R.id.txt3)))

        // The first tick runs at once, then every 5 seconds (5 is converted to 5000 ms).
        timer.scheduleAtFixedRate(carouselTask, 0, TimeUnit.SECONDS.toMillis(BANNER_SCROLL_INTERVAL))

        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Only runs after a detach. On the first attach, the timer started in init is
                // still live.
                if (timerCancelled) {
                    timerCancelled = false
                    timer = Timer()
                    carouselTask = forgeCarouselTask()
                    timer.scheduleAtFixedRate(carouselTask, 0, TimeUnit.SECONDS.toMillis(BANNER_SCROLL_INTERVAL))
                }
            }

            override fun onViewDetachedFromWindow(v: View) {
                timer.cancel()
                timerCancelled = true
                // Drops any scroll already posted, so the pager does not move while detached.
                MainHandlerHelper.getInstance().mainHandler.removeCallbacks(task)
            }
        })
    }

    /**
     * Runs on the timer thread and never touches the pager directly. It only posts the scroll
     * Runnable to the main thread.
     */
    private fun forgeCarouselTask(): TimerTask {
        return object : TimerTask() {
            override fun run() {
                if (shouldSkipCarousel) {
                    return
                }

                // No child pages exist yet, e.g. while the banner list is empty.
                if (bannerList.childCount == 0) {
                    return
                }

                val mainHandler = MainHandlerHelper.getInstance().mainHandler
                // Handler.hasCallbacks exists only from API 29. Older versions remove and then
                // re-post, so both branches leave at most one scroll pending.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (!mainHandler.hasCallbacks(task)) {
                        mainHandler.post(task)
                    }
                } else {
                    mainHandler.removeCallbacks(task)
                    mainHandler.post(task)
                }
            }
        }
    }

    fun setEnableCarousel(enableCarousel: Boolean) {
        shouldSkipCarousel = !enableCarousel
    }

    private var shouldSkipCarousel: Boolean = false

    /**
     * Set data to banner list, which will be hold by adapter
     */
    fun setData(dataList: List<SimpleBannerBean>) {
        // This mutates the same list the adapter reads, so notifyDataSetChanged makes the pager
        // re-query the count and pages.
        bannerAdapter.dataList.clear()
        bannerAdapter.dataList.addAll(dataList)
        bannerAdapter.notifyDataSetChanged()

        populateIndicator(bannerAdapter.dataList.size)
    }

    /**
     * The product argument is unused. The slots come from the constructor's list, and slots past
     * its size keep their earlier state.
     */
    override fun bind(data: SimpleProductBean?) {
        val dataCount = kongDataList.size
        if (dataCount > 2) {
            populateKongItem(kongViews[2].first, kongViews[2].second, kongDataList[2])
        }
        if (dataCount > 1) {
            populateKongItem(kongViews[1].first, kongViews[1].second, kongDataList[1])
        }
        if (dataCount > 0) {
            populateKongItem(kongViews[0].first, kongViews[0].second, kongDataList[0])
        }
    }

    private fun populateKongItem(img: ImageView, txt: TextView, data: SimpleKongBean) {
        img.visibility = View.VISIBLE
        txt.visibility = View.VISIBLE

        val ctx = img.context
        // An empty image URL falls back to the default avatar drawable.
        if (data.imgUrl.isNotEmpty()) {
            Picasso.get().load(data.imgUrl).into(img)
        } else {
            img.setImageResource(R.drawable.default_avatar)
        }
        txt.text = data.title

        // One listener serves both the icon and its title, and it opens jumpUrl in the H5 page
        // whatever its scheme.
        val onClickListener = object : OnClickListenerProxy() {
            override fun doClick(v: View?) {
                val intent = Intent(ctx, UserH5Page::class.java)
                intent.putExtra("key_pass_url", data.jumpUrl)
                CommonUtil.startActivity(ctx, intent)
            }
        }

        img.setOnClickListener(onClickListener)
        txt.setOnClickListener(onClickListener)
    }

    // update PageSizeIndicator as size of banner,
    // currentPage, which represent index of current displayed banner, should be judged at the mean time
    private fun populateIndicator(newSize: Int) {
        // Dots are only added or removed when the count differs from the banner count.
        if (pageIndicator.childCount != newSize) {
            var currentSize = pageIndicator.childCount
            if (currentSize < newSize) {   // enlarge indicator
                val ctx = pageIndicator.context
                // The same layout params object is passed to every dot added in this loop.
                val lp = RadioGroup.LayoutParams(
                        ResourceUtil.getDimensionPixelSize(R.dimen.padding_normal5),
                        ResourceUtil.getDimensionPixelSize(R.dimen.padding_small1)
                )
                val margin = ResourceUtil.getDimensionPixelSize(R.dimen.padding_small3)
                lp.marginStart = margin
                lp.marginEnd = margin
                while (currentSize < newSize) {
                    val indicator = ImageView(ctx)
                    indicator.setImageResource(R.drawable.front_page_banner_indicator_normal)
                    indicator.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    pageIndicator.addView(indicator, lp)
                    ++currentSize
                }
            } else {   // shrink indicator
                while (currentSize > newSize) {
                    // Dots are removed from the end until the count matches.
                    pageIndicator.removeViewAt(pageIndicator.childCount - 1)
                    currentSize--
                }
            }
        }

        // The checked dot is resynced even when the count did not change, since the current page
        // may now map to a different banner.
        updateCheckedIndicator()
    }

    private fun updateCheckedIndicator() {
        // sync checked PageIndicator as currentPage
        val currentPage = if (bannerAdapter.dataList.size == 0) {
            0
        } else {
            // With currentItem 10 and 3 banners, dot 1 is checked.
            bannerList.currentItem % bannerAdapter.dataList.size
        }

        // Guards against a page index with no matching dot; it logs a warning and leaves all dots
        // unchanged.
        if (currentPage >= pageIndicator.childCount) {
            LogHelper.w("FrontPageFrag", "FrontPage banner checked at %s, with only %s indicators",
                    currentPage, pageIndicator.childCount)
            return
        }

        for (i in 0 until pageIndicator.childCount) {
            val bullet = pageIndicator.getChildAt(i) as ImageView
            if (i == currentPage) {
                bullet.setImageResource(R.drawable.front_page_banner_indicator_checked)
            } else {
                bullet.setImageResource(R.drawable.front_page_banner_indicator_normal)
            }
        }
    }

    companion object {
        /**
         * In seconds, converted to milliseconds where the timer is scheduled.
         */
        const val BANNER_SCROLL_INTERVAL = 5L
    }
}
