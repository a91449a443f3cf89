/*
 * Shows the home page's top block: an auto-scrolling banner pager and a paged grid of shortcut
 * icons, four per page, each with its own indicator. Both adapters are created and the indicators
 * styled once in init. Each bind then takes the type 0 config entry, diffs its banner list into
 * BannerAdapter and rebuilds the icon pages from its extra data. Clicks on banners and icons go
 * through ClickListeners.tagClickListener, which reads the tags each adapter writes on bind.
 */
package app.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.devicecheck.LayoutListener
import app.jump2.ImageLoader
import app.jump2.ResUtils
import app.ui.banner.AutoScrollPageListener
import app.ui.banner.BannerAutoScroller
import app.ui.banner.PauseOnTouchListener
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ui.util.BannerAutoScrollObserver
import com.cyvofen.shadduck.utils.UiUtils
import com.zhpan.indicator.IndicatorView

internal class BannerViewHolder(view: View) : BaseHomeViewHolder(view) {

    val bannerList: ViewPager2 = view.findViewById(R.id.bannerList)
    val kongList: ViewPager2 = view.findViewById(R.id.kongList)
    val bannerIndicator: IndicatorView = view.findViewById(R.id.bannerIndicator)
    val kongIndicator: IndicatorView = view.findViewById(R.id.kongIndicator)

    /**
     * The data argument is not read; the block always comes from the first type 0 entry in
     * dataList, and binding stops, leaving the previous content in place, when there is no such
     * entry or it has no extra data.
     */
    override fun bind(data: FrontPageConfigItem, dataList: List<FrontPageConfigItem>) {
        val images = dataList.find { it.type == 0 } ?: return
        val kongs = images.extra ?: return
        val bannerAdapter = bannerList.adapter as BannerAdapter
        val newBanners = images.data
        // The diff is computed while bannerAdapter still holds the previous banners, before its
        // list is cleared and refilled, so the callback is handed the adapter in its old state
        // together with the new list.
        DiffUtil.calculateDiff(
            HomeDiffCallback(
                bannerAdapter,
                newBanners
            )
        ).dispatchUpdatesTo(bannerAdapter)
        bannerAdapter.items.clear()
        bannerAdapter.items.addAll(newBanners)

        val kongAdapter = kongList.adapter as KongAdapter

        kongAdapter.pages.clear()
        // Icons are split into pages of four to match the four labels in KongViewHolder; ten icons
        // give pages of 4, 4 and 2. The whole pager is refreshed because page boundaries can
        // shift.
        kongAdapter.pages.addAll(kongs.data.chunked(4))
        kongAdapter.notifyDataSetChanged()

        // Indicators are set up again on every bind so they are linked to the adapters just
        // refilled.
        bannerIndicator.setupWithViewPager(bannerList)
        kongIndicator.setupWithViewPager(kongList)
    }

    init {
        bannerList.adapter = BannerAdapter()
        kongList.adapter = KongAdapter()

        //banner部分
        val indicatorNormalColor = ResUtils.getColor2(R.color.grey_dark)
        val indicatorSelectedColor = ResUtils.getColor2(R.color.blue_light)
        bannerIndicator.setSliderColor(indicatorNormalColor, indicatorSelectedColor)
        val indicatorNormalWidth = ResUtils.getDimensionPixelSize2(R.dimen.dimen_12_dp)
        val indicatorCheckedWidth = ResUtils.getDimensionPixelSize2(R.dimen.dimen_6_dp)
        bannerIndicator.setSliderWidth(indicatorNormalWidth, indicatorCheckedWidth)
        val indicatorHeight = ResUtils.getDimensionPixelSize2(R.dimen.dimen_8_dp)
        bannerIndicator.setSliderHeight(indicatorHeight)
        bannerIndicator.setSlideMode(4)
        bannerIndicator.setIndicatorStyle(4)
        //金刚部分
        val kongNormalColor = ResUtils.getColor2(R.color.grey_kong)
        val kongSelectedColor = ResUtils.getColor2(R.color.yellow_kong)
        kongIndicator.setSliderColor(kongNormalColor, kongSelectedColor)
        val kongNormalWidth = UiUtils.dpToPx(kongIndicator.context, 18)
        val kongCheckedWidth = UiUtils.dpToPx(kongIndicator.context, 16)
        kongIndicator.setSliderWidth(kongNormalWidth, kongCheckedWidth)
        val kongHeight = UiUtils.dpToPx(kongIndicator.context, 3)
        kongIndicator.setSliderHeight(kongHeight)
        kongIndicator.setSlideMode(3)
        kongIndicator.setSliderGap(0f)
        kongIndicator.setIndicatorStyle(4)

        // One scroller is bound to the banner pager and shared by all four hooks below, so touch,
        // page changes, layout passes and the host lifecycle all act on the same instance.
        val pagerAutoScroller = BannerAutoScroller().apply { pager = bannerList }
        // Child 0 of a ViewPager2 is its internal RecyclerView, where touches land; if it is
        // absent the touch hook is not attached.
        bannerList.getChildAt(0)?.setOnTouchListener(PauseOnTouchListener(pagerAutoScroller))
        bannerList.registerOnPageChangeCallback(AutoScrollPageListener(pagerAutoScroller))
        bannerList.viewTreeObserver.addOnGlobalLayoutListener(LayoutListener(pagerAutoScroller))
        val context: Any? = bannerList.context
        // The lifecycle hook is added only when the view's context is itself a FragmentActivity or
        // Fragment; for any other context no observer is registered.
        val lifecycle: Lifecycle? = when (context) {
            is Fragment -> context.lifecycle
            is FragmentActivity -> context.lifecycle
            else -> null
        }
        lifecycle?.addObserver(
            BannerAutoScrollObserver(
                pagerAutoScroller
            )
        )
    }

    inner class KongAdapter(val pages: MutableList<List<HomeItem>> = ArrayList()) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            return pages.size
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return KongViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.granary_page_kong, parent, false)
            )
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder as KongViewHolder
            val data = pages[position]
            // Labels are made visible again here because a recycled page may have had them hidden
            // by the loop below.
            for (index in data.indices) {
                holder.labels[index].isVisible = true
                holder.labels[index].text = data[index].title
                ImageLoader.with(holder.itemView.context).asDrawable().load(data[index].fullPicUrl)
                    .override(105, 105).into(CompoundDrawableTarget(holder, index))
                // These tags are read by ClickListeners.tagClickListener: the jump target, the event name and the
                // item id.
                holder.labels[index].setTag(R.id.tag_item_content, data[index].url)
                holder.labels[index].setTag(R.id.tag_click_key, "clickHomeKingkong")
                holder.labels[index].setTag(R.id.tag_item_id, data[index].itemId)
                holder.labels[index].setOnClickListener(ClickListeners.tagClickListener)
            }
            // Slots past the page's icon count are hidden with isInvisible rather than gone, so
            // they keep their space and a short last page lines up with full ones; a page of 2
            // hides labels 2 and 3.
            for (index in data.size until 4) {
                holder.labels[index].isInvisible = true
            }
        }
    }

    class KongViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val labels = arrayOf<TextView>(
            view.findViewById(R.id.text1),
            view.findViewById(R.id.text2),
            view.findViewById(R.id.text3),
            view.findViewById(R.id.text4)
        )
    }

    inner class BannerAdapter(val items: MutableList<HomeItem> = ArrayList()) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int {
            return items.size
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val imageView = ImageView(parent.context)
            imageView.layoutParams =
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            // The click listener is set once per created view, while the tags it reads are
            // rewritten on every bind, so a recycled view acts for the item it currently shows.
            imageView.setOnClickListener(ClickListeners.tagClickListener)
            return object : RecyclerView.ViewHolder(
                imageView
            ) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            ImageLoader.with(holder.itemView.context).load(item.fullPicUrl)
                .override(LayoutConstants.gridSpan, 0).into(holder.itemView as ImageView)
            holder.itemView.setTag(R.id.tag_item_content, item.url)
            holder.itemView.setTag(R.id.tag_click_key, "clickHomeBanner")
            holder.itemView.setTag(R.id.tag_item_id, item.itemId)
        }
    }
}
