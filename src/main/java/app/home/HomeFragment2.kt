/*
 * Shows a scrolling home list, a title panel that appears once the list scrolls 30 pixels, and a
 * countdown footer for users who are not VIP. User info, the unread-message count and the card
 * list are observed on the view lifecycle through FrontPageObserver instances tagged 0, 1 and 2.
 * The countdown reads its length and start time from CommonConfigs.store and re-posts itself on a
 * shared handler once a second. onStop clears the cached values so that onStart reloads them, and
 * binding is non-null only between onViewCreated and onDestroyView.
 */
package app.home

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Bundle
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.album.HomeViewModel
import app.babyinfo.CallbackAdapter
import app.login.ui.getLoginListener
import app.ui.banner.ThrottledClickListener
import app.ui.binding.ImageCardBinding
import app.ui.binding.ImageListBinding
import app.jump2.AppHandlerHolder
import app.jump2.CommonConfigs
import app.jump2.CommonUtil
import app.jump2.ResUtils
import app.jump2.TimeFormatter
import app.jump2.UrlBuilder
import app.jump2.UrlJumpRouter
import com.cyvofen.shadduck.utils.CyaStatsHelper
import com.cyvofen.shadduck.utils.UiUtils
import com.cyvofen.x.shadduck.ShadduckApp
import com.cyvofen.x.shadduck.user_h5.UserH5Page
import com.gyf.immersionbar.ImmersionBar
import com.makeramen.roundedimageview.RoundedImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

class HomeFragment2 : Fragment(2131427449), ActionCallback {

    // Re-runs the countdown every second while it is visible
    private val tickRunnable = Runnable { refreshCountdown() }

    /**
     * Shared handler; removeCallbacks with tickRunnable removes only this fragment's pending tick
     * and leaves other posts on it alone.
     */
    private val handler = AppHandlerHolder.Instance.holder.handler

    /**
     * Countdown length in seconds, where 0 means "not loaded yet" and makes refreshCountdown read
     * it from the store again.
     */
    private var countdownSeconds: Long = 0

    /**
     * Epoch millis when the countdown started, with 0 meaning "not loaded"; the footer's remaining
     * time is measured from this value.
     */
    private var lastShownTime: Long = 0

    var binding: ImageListBinding? = null

    val homeViewModel by activityViewModels<HomeViewModel>()

    val vipViewModel by activityViewModels<CommonSharedViewModel>()

    /**
     * Reapplies the status bar font for the current panel state and restarts the countdown, which
     * posts a fresh tick if one is still due.
     */
    override fun onRetry() {
        updateStatusBarFont()
        refreshCountdown()
    }

    /**
     * Stops the per-second ticking; the footer keeps its last shown text until the next refresh.
     */
    override fun onDismiss() {
        handler.removeCallbacks(tickRunnable)
    }

    /**
     * Running vertical scroll position in pixels, built by summing every dy the scroll listener
     * reports.
     */
    private var scrollOffset = 0

    /**
     * Acts only when the requested state differs from the title's current visibility, so repeated
     * scroll events over the threshold don't restart the transition; it uses binding!!, which the
     * scroll listener only reaches while the view exists.
     */
    private fun setPanelVisible(visible: Boolean) {
        val value = if (visible) View.VISIBLE else View.GONE
        if (value != binding!!.titleText.visibility) {
            // Started before the changes so the new background, title visibility and label icon
            // are animated as one transition.
            TransitionManager.beginDelayedTransition(binding!!.containerLayout)
            binding!!.containerLayout.setBackgroundResource(
                if (visible) 2131034407 else 2131165374
            )
            binding!!.titleText.visibility = value
            binding!!.imageLabel.setImageResource(if (visible) 2131165398 else 2131165399)
            updateStatusBarFont()
        }
    }

    /**
     * Dark status bar text while the title panel is visible and light text otherwise; it does
     * nothing without a view binding or an attached activity.
     */
    private fun updateStatusBarFont() {
        val binding = binding ?: return
        val activity = activity ?: return
        ImmersionBar.with(activity)
            .transparentStatusBar()
            .statusBarDarkFont(binding.titleText.visibility == View.VISIBLE)
            .init()
    }

    private fun refreshCountdown() {
        // Clearing any pending tick first keeps at most one tick queued, even when onStart and
        // onRetry both call this.
        handler.removeCallbacks(tickRunnable)

        val binding = binding ?: return
        // For VIP users the footer is hidden and no tick is posted, so the loop ends here.
        val isVip = ShadduckApp.instance?.userInfo?.value?.data?.isVip ?: false
        if (isVip) {
            binding.footerLayout.visibility = View.GONE
            return
        }
        // Loaded lazily, with CommonConfigs.CACHE_DURATION_SECONDS as the fallback when the store
        // has no value.
        if (countdownSeconds == 0L) {
            countdownSeconds = CommonConfigs.store.getLong(
                "key_homepage_vip_countdown",
                CommonConfigs.CACHE_DURATION_SECONDS
            )
        }
        // With no stored start time, the start becomes now and is saved. Otherwise the stored and
        // current times are both formatted with TimeFormatter, and if the two strings differ the
        // start moves to now and is saved, which restarts the full countdown.
        if (lastShownTime == 0L) {
            lastShownTime = CommonConfigs.store.getLong("key_homepage_vip_last_shown_time", 0L)
            if (lastShownTime == 0L) {
                lastShownTime = System.currentTimeMillis()
                CommonConfigs.setHomepageVipLastShownTime(lastShownTime)
            } else {
                val lastTimeString = TimeFormatter.formatTime(lastShownTime, TimeUnit.MILLISECONDS, true)
                val currentTimeMillis = System.currentTimeMillis()
                val nowTimeString = TimeFormatter.formatTime(currentTimeMillis, TimeUnit.MILLISECONDS, true)
                if (lastTimeString != nowTimeString) {
                    lastShownTime = currentTimeMillis
                    CommonConfigs.setHomepageVipLastShownTime(lastShownTime)
                }
            }
        }

        // Elapsed seconds since the start. Example: countdownSeconds 7200 and a start 5400 s ago
        // give delta 5400, which is below 7200, so 1800 s remain and the text shows 00:30:00. Once
        // delta reaches 7200 the footer is hidden and no further tick is posted.
        var delta = (System.currentTimeMillis() - lastShownTime) / 1000L
        if (delta >= countdownSeconds) {
            binding.footerLayout.visibility = View.GONE
            return
        }

        binding.footerLayout.visibility = View.VISIBLE
        delta = countdownSeconds - delta
        // Hours are not wrapped, so a count of 100 hours or more prints with more than two hour
        // digits.
        binding.countText.text = String.format("%02d:%02d:%02d", delta / 3600, delta / 60 % 60, delta % 60)
        handler.postDelayed(tickRunnable, 1000L)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Starts with light status bar text, which matches the title panel being hidden at scroll
        // offset 0.
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(false)
            .init()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment does not hold the destroyed view; every later binding access
        // must handle null.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        refreshCountdown()
    }

    override fun onStop() {
        super.onStop()
        // Zeroing both fields makes the next onStart reload them from the store and apply the
        // formatted-time restart check again.
        lastShownTime = 0
        countdownSeconds = 0
        handler.removeCallbacks(tickRunnable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = ImageListBinding.bind(view)
        // Tints the tag's background drawable with SRC_IN, so the colour replaces the drawable's
        // own while keeping its shape; it is skipped when there is no background.
        binding!!.tagText.background?.setColorFilter(
                PorterDuffColorFilter(ResUtils.getColor(2131034424), PorterDuff.Mode.SRC_IN)
        )
        binding!!.timeText.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(view: View) {
                // Uses the same formula as refreshCountdown; the result is concatenated onto the
                // string returned by UrlBuilder.buildUrl, not passed into it.
                val remainSeconds = countdownSeconds - (System.currentTimeMillis() - lastShownTime) / 1000
                val intent = Intent(context, UserH5Page::class.java)
                intent.putExtra("key_pass_url", UrlBuilder.buildUrl("https://_yzy_client_web_/yzy-client-web/#/pages/vip-fetch?remainSeconds=") + remainSeconds)
                CommonUtil.startActivitySafely(context, intent)

                // Records the click with an empty parameter map.
                CyaStatsHelper.logEvent("clickHomeVIPFloat", LinkedHashMap<String, String>(), CyaStatsHelper.EventType.CLICK)
            }
        })

        binding!!.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext())
            adapter = CourseAdapter()
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // The panel toggles only when the offset crosses 30. Example: an offset of 20
                    // with dy 15 gives 35, which shows the panel; then 35 with dy -10 gives 25,
                    // which hides it. Moves that stay on one side of 30 change nothing.
                    val current = scrollOffset + dy
                    //透明与非透明切换
                    if (scrollOffset + 1 <= 30 && current >= 30) {
                        setPanelVisible(true)
                    } else if (scrollOffset >= 30 && current + 1 <= 30) {
                        setPanelVisible(false)
                    }
                    scrollOffset = current
                }
            })
        }

        // The empty-state title acts as a retry button: it shows a loading indicator and asks the
        // view model to load the config again.
        binding!!.emptyBinding.textTitle.apply {
            visibility = View.VISIBLE
            setOnClickListener(object : ThrottledClickListener() {
                override fun onSafeClick(view: View) {
                    UiUtils.showLoading(this@HomeFragment2.context, "")
                    vipViewModel.loadFrontPageConfig()
                }
            })
        }

        binding!!.refreshLayout.apply {
            setOnRefreshListener(CallbackAdapter(this@HomeFragment2))
        }

        // All three observers use the same class and differ only by index. Each is bound to
        // viewLifecycleOwner, so it stops receiving updates once the view is destroyed.
        ShadduckApp.instance?.userInfo?.observe(viewLifecycleOwner, FrontPageObserver(this, 0))
        vipViewModel.unreadMsgCount.observe(viewLifecycleOwner, FrontPageObserver(this, 1))

        // Sets the label size from a dimension with no border, and a throttled click routes a
        // fixed app URI through UrlJumpRouter.
        binding!!.imageLabel.apply {
            labelSize = ResUtils.getDimensionPixelSize(2131100140).toFloat()
            borderSize = 0.0f
            borderColor = Color.TRANSPARENT
            setOnClickListener(object : ThrottledClickListener() {
                override fun onSafeClick(view: View) {
                    UrlJumpRouter.handleUri(requireContext(), Uri.parse("yzyapp://page/YzyMsgEntry"), null)
                }
            })
        }

        vipViewModel.cardList.observe(viewLifecycleOwner, FrontPageObserver(this, 2))

        // Called after every observer is attached, so the first result reaches all of them.
        vipViewModel.loadFrontPageConfig(true)
    }

    companion object {
        const val defaultIndex = 0
    }

    /**
     * Lists the config items plus one extra trailing row. Each item's type field selects the
     * holder built in onCreateViewHolder.
     */
    inner class CourseAdapter (
            val items: MutableList<FrontPageConfigItem> = mutableListOf()
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Created on the first click by a user who is not logged in, then reused for later clicks.
         */
        var loginListener: ThrottledClickListener? = null

        /**
         * A user counts as logged in only if the user info is a business success with data whose
         * userId is not -1. Otherwise the login listener is triggered with the list view as its
         * click target and nothing loads. For logged-in users a loading indicator is shown and the
         * album load runs on the main dispatcher in the fragment's lifecycleScope.
         */
        fun handleItemClick(albumId: Long) {
            val userInfo = ShadduckApp.instance?.userInfo?.value
            var isLogined = if (userInfo != null && userInfo.isBusinessSuccess()){
                var result = false
                val data = userInfo.data
                if(data != null && data.userId != -1L){
                    result = true
                }
                result
            }else {
                false
            }

            if (!isLogined) {
                if (loginListener == null) {
                    loginListener = getLoginListener(lifecycleScope)
                }
                loginListener!!.onClick(binding!!.recyclerView)

                return
            }

            UiUtils.showLoading(context, "")
            // loadAlbumForClick is in AlbumClickCoroutine.
            lifecycleScope.launch(Dispatchers.Main) { loadAlbumForClick(this@HomeFragment2, albumId) }
        }

        /**
         * The extra row is always last. Example: 3 items give a count of 4, and position 3 has
         * view type -1.
         */
        override fun getItemCount(): Int = items.size + 1

        /**
         * Type -1 matches no branch in onCreateViewHolder, so the trailing row gets the fallback
         * image holder.
         */
        override fun getItemViewType(position: Int): Int = if (position < items.size) items[position].type else -1

        override fun onBindViewHolder(
                holder: RecyclerView.ViewHolder,
                position: Int
        ) {
            // The cast assumes every holder created below extends BaseHomeViewHolder. The trailing
            // row is left unbound.
            val viewHolder = holder as BaseHomeViewHolder
            if (position >= items.size) {
                return
            }
            // Holders get the whole list along with their own item.
            viewHolder.bind(items[position], items)
        }

        override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
        ): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return when(viewType){
                0 -> { BannerViewHolder(inflater.inflate(2131427494, parent, false)) }
                // Type 2 is built in code: a frame with side and top margins holds a full-width
                // rounded image. FIT_XY with adjustViewBounds lets the image's aspect ratio set
                // its height.
                2 -> {
                    val frameLayout = FrameLayout(parent.context)
                    val horizontalMargin = ResUtils.getDimensionPixelSize(2131100131)
                    val frameParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    frameParams.setMargins(horizontalMargin, ResUtils.getDimensionPixelSize(2131100118), horizontalMargin, 0)
                    frameLayout.layoutParams = frameParams
                    val roundedImageView = RoundedImageView(parent.context)
                    roundedImageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    roundedImageView.scaleType = ImageView.ScaleType.FIT_XY
                    roundedImageView.setAdjustViewBounds(true)
                    roundedImageView.setCornerRadius(ResUtils.getDimensionPixelSize(2131100139).toFloat())
                    frameLayout.addView(roundedImageView)
                    TileViewHolder(frameLayout)
                }
                3 -> { BannerHolder(inflater.inflate(2131427496, parent, false)) }
                4 -> { MaterialViewHolder(inflater.inflate(2131427500, parent, false)) }
                5 -> { HorizontalMaterialViewHolder(inflater.inflate(2131427497, parent, false)) }
                6 -> { DoubleImageViewHolder(inflater.inflate(2131427495, parent, false)) }
                7 ->  {
                    // Types 7, 8 and 9 receive a click wrapper holding this adapter.
                    AlbumViewHolder(inflater.inflate(2131427493, parent, false), AlbumClickRefFirst(this))
                }
                8 ->  {
                    AlbumGridViewHolder(inflater.inflate(2131427502, parent, false), AlbumClickRefSecond(this))
                }
                9 -> {
                    BabyCardViewHolder(ImageCardBinding.inflate(inflater, parent, false), AlbumClickInvoker(this))
                }
                else -> {
                    val tileView = ImageView(parent.context)
                    val layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    layoutParams.setMargins(
                            0,
                            ResUtils.getDimensionPixelSize(2131100123),
                            0,
                            ResUtils.getDimensionPixelSize(2131100128)
                    )
                    tileView.layoutParams = layoutParams
                    tileView.setImageResource(2131165499)
                    ImageItemHolder(tileView)
                }
            }
        }
    }
}
