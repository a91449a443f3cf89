/*
 * Shows a user's course classes as a vertical list of cards and opens a video player when a video
 * is tapped. The fragment observes the activity-scoped view model; each result with data replaces
 * the adapter's list, and a refresh button asks the view model to load again. VideoAdapter chooses
 * one of three card holders from the number of videos in each class item. All holders share
 * BaseVideoViewHolder, which keeps the bound videos and group name so that its throttled click
 * listener can pass the whole list and the tapped index to SimpleVideoPlayActivity and log a stats
 * event.
 */
package app.courses

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.loader.R
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.config.AppConfig
import app.drawable.ColorBarDrawable
import app.jump2.CommonUtil
import app.jump2.ImageLoader
import app.jump2.ResUtils
import app.model.VideoItem
import app.ui.banner.ThrottledClickListener
import com.cyvofen.shadduck.utils.CyaStatsHelper
import com.cyvofen.shadduck.utils.VideoHeatmapStats
import com.cyvofen.shadduck.video.SimpleVideoPlayActivity
import com.cyvofen.x.shadduck.databinding.FragmentVideoListBinding
import com.google.gson.Gson

class VideoListFragment : Fragment() {

    /**
     * Scoped to the host activity, so this fragment shares the same CourseViewModel instance and
     * its loaded classes with anything else in that activity.
     */
    private val viewModel by activityViewModels<CourseViewModel>()

    companion object {
        // Fallback video index used when a tapped view carries no Int tag. SingleVideoViewHolder
        // never sets a tag, so its taps always open index 0.
        private const val defaultIndex = 0;
    }

    /**
     * The list is filled in place by the fragment's observer, which then calls
     * notifyDataSetChanged. The adapter never copies or replaces it.
     */
    internal class VideoAdapter(val videos: MutableList<ClassItem> = mutableListOf()) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val viewTypeSingle = 1
        private val viewTypeGroup = 2
        private val viewTypeList = 3

        override fun getItemCount(): Int {
            return videos.size
        }

        /**
         * The view type depends only on how many videos a class item holds. For example, 1 video
         * gives a single card and 2 give the two-item group card. Any other count, including 0 or
         * 5, gives the horizontal list card.
         */
        override fun getItemViewType(position: Int): Int {
            val item = videos[position]
            return when (item.videos.size) {
                1 -> viewTypeSingle
                2 -> viewTypeGroup
                else -> viewTypeList
            }
        }

        /**
         * The else branch also receives viewTypeList, so every type this adapter reports maps to a
         * holder.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return when (viewType) {
                viewTypeSingle -> {
                    SingleVideoViewHolder(
                            inflater.inflate(2131427626, parent, false)
                    )
                }

                viewTypeGroup -> {
                    GroupVideoViewHolder(
                            inflater.inflate(2131427628, parent, false)
                    )
                }

                else -> {
                    ListVideoViewHolder(
                            inflater.inflate(2131427627, parent, false)
                    )
                }
            }
        }

        /**
         * The cast holds because each holder this adapter creates extends BaseVideoViewHolder. The
         * position is passed on so the holder can pick its bar color.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as BaseVideoViewHolder).bind(videos[position], position)
        }
    }

    /**
     * 视频列表基础 ViewHolder，实现点击事件
     */
    internal open class BaseVideoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            /**
             * Held in the companion object, so one filter instance is built on first use and then
             * shared by every cover image in every holder type. SRC_ATOP draws the resource color
             * over the image's own pixels.
             */
            val coverColorFilter: ColorFilter =
                PorterDuffColorFilter(ResUtils.getColor(2131034377), PorterDuff.Mode.SRC_ATOP)
        }

        /**
         * Null until the first bind. The click listener and InnerAdapter both read it, so neither
         * can show or open anything before bind runs.
         */
        var videos: List<VideoItem>? = null

        /**
         * Cycled by adapter position to color each card's group bar.
         */
        val colors = arrayOf(
                Color.parseColor("#FFCC00"),
                Color.parseColor("#FF7700"),
                Color.parseColor("#3084F2"),
                Color.parseColor("#67CDB3")
        )

        // 视频分组名字
        var groupName: String = ""

        /**
         *  点击播放列表内视频
         */
        internal val clickListener: ThrottledClickListener = object : ThrottledClickListener() {
            // Builds the player intent from the holder's current videos, starts it, and then logs
            // a click event for the tapped video.
            override fun onSafeClick(view: View) {
                // The tag is the index into videos. The group and list holders set it to 0, 1, …
                // on each tappable view. A missing or non-Int tag falls back to defaultIndex.
                val index: Int = view?.tag as? Int ?: defaultIndex

                // Returns without doing anything if the holder has not been bound yet.
                val videos: List<VideoItem> = this@BaseVideoViewHolder.videos ?: return
                val context: Context = view?.context ?: return
                val intent = Intent(view.context, SimpleVideoPlayActivity::class.java)
                // The whole group is sent as JSON, not only the tapped video, together with the
                // index below.
                intent.putExtra(
                        "key_pass_url",
                        Gson().toJson(videos)
                )

                intent.putExtra(
                        "key_pass_idx",
                        index
                )

                CommonUtil.startActivitySafely(context, intent)
                // Uses the same index as the intent, so the logged videoId is the one opened. An
                // index at or past the list size throws here.
                val params = mapOf("videoId" to videos[index].id.toString(), "groupName" to groupName)
                CyaStatsHelper.logEvent(
                    "clickGroupedVideoItem",
                    HashMap(params),
                    VideoHeatmapStats.HeatmapAction.CLICK.toEventType()
                )
            }
        }

        /**
         * Subclasses call this through super so the click listener sees the new list and group
         * name. ListVideoViewHolder delays this call until after its diff.
         */
        open fun bind(videoData: ClassItem, position: Int) {
            this.videos = videoData.videos
            this.groupName = videoData.groupName
        }
    }

    /**
     * 单视频卡片 ViewHolder
     */
    internal class SingleVideoViewHolder(view: View) : BaseVideoViewHolder(view) {
        /**
         * Layout for a class item with exactly one video.
         */
        val typeView: TextView = view.findViewById(2131231991) // R.id.type
        val container: ConstraintLayout = view.findViewById(2131231399) // R.id.item
        val coverView: ImageView = container.findViewById(2131231124) // R.id.cover
        val titleView: TextView = container.findViewById(R.id.title)
        val descView: TextView = container.findViewById(2131231166) // R.id.desc

        init {
            coverView.colorFilter = coverColorFilter

            // The bar drawable is attached at once, but it gets its real height only in the
            // one-shot layout listener below.
            typeView.setCompoundDrawables(ColorBarDrawable(), null, null, null)
            typeView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {

                override fun onLayoutChange(
                        v: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int,
                ) {
                    // Removing itself first means the listener runs only on the first layout of
                    // this view, not on later relayouts.
                    typeView.removeOnLayoutChangeListener(this)
                    val cover = typeView.compoundDrawables[0] as? ColorBarDrawable ?: return

                    // 保证 size 的更新值与控件的 size 一致
                    val bounds = cover.bounds
                    // Keeps the current right edge and insets the bar 10 px at the top and bottom
                    // of the text view. For example, a view 60 px tall gives top 10 and bottom 50.
                    cover.setBounds(Rect(0, 10, bounds.right, bottom - top - 10))
                    // Set again so the TextView picks up the new bounds of the same drawable.
                    typeView.setCompoundDrawables(cover, null, null, null)
                }
            })
        }

        /**
         * Only the first video is shown. The item type guarantees there is exactly one.
         */
        override fun bind(videoData: ClassItem, position: Int) {
            super.bind(videoData, position)

            val v = videoData.videos[0]

            ImageLoader.with(coverView.context)
                    .load(v.cover)
                    .into(coverView)

            titleView.text = v.title
            descView.text = v.desc

            // 描述为空时不显示
            descView.visibility = if (v.desc?.isNotEmpty() == true) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // No tag is set on the container, so a tap opens index 0, which is this card's only
            // video.
            container.setOnClickListener(clickListener) // 视频点击事件
            typeView.text = videoData.groupName
            (typeView.compoundDrawables.getOrNull(0) as? ColorBarDrawable)?.let {
                // Position 5 gives 5 % 4 = 1, the second color. Colors therefore repeat every four
                // cards.
                it.color = colors[position % colors.size]
                it.invalidateSelf()
            }
        }
    }

    /**
     * 多视频卡片 ViewHolder.
     */
    internal class GroupVideoViewHolder(view: View) : BaseVideoViewHolder(view) {
        val typeView: TextView = view.findViewById(2131231991) // R.id.type
        /**
         * Must be declared after typeView, because each GroupItemHolder's init uses typeView while
         * this array is built.
         */
        val itemHolders = arrayOf(
                GroupItemHolder(view.findViewById(2131231400)), // R.id.item1
                GroupItemHolder(view.findViewById(2131231401)), // R.id.item2
        )

        override fun bind(videoData: ClassItem, position: Int) {
            super.bind(videoData, position)

            // Holder i shows videos[i] and tags its container with i. This needs at least two
            // videos, which the group view type ensures by choosing it only for exactly 2.
            itemHolders.forEachIndexed { index, event ->
                event.container.tag = index // used by clickListener
                event.container.setOnClickListener(clickListener)

                val v = videoData.videos[index]

                ImageLoader.with(event.coverView.context)
                        .load(v.cover)
                        .into(event.coverView)

                event.titleView.text = v.title
                event.descView.text = v.desc
                event.descView.visibility = if (v.desc?.isNotEmpty() == true) View.VISIBLE else View.GONE
            }

            typeView.text = videoData.groupName
            (typeView.compoundDrawables.getOrNull(0) as? ColorBarDrawable)?.let {
                it.color = colors[position % colors.size]
                it.invalidateSelf()
            }
        }

        /**
         * Does the same one-shot bar sizing as the single card's listener, written as a named
         * class because it is registered from GroupItemHolder.
         */
        internal inner class CoverLayoutListener(val groupHolder: GroupVideoViewHolder) : View.OnLayoutChangeListener {

            override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
            ) {
                groupHolder.typeView.removeOnLayoutChangeListener(this)
                val cover = groupHolder.typeView.compoundDrawables[0] as? ColorBarDrawable ?: return

                // 保证 size 的更新值与控件的 size 一致
                val bounds = cover.bounds
                cover.setBounds(Rect(0, 10, bounds.right, bottom - top - 10))
                groupHolder.typeView.setCompoundDrawables(cover, null, null, null)
            }
        }


        /**
         * Inner class, so its init can reach the outer holder's typeView.
         */
        internal inner class GroupItemHolder(val container: ConstraintLayout) {
            val coverView: ImageView = container.findViewById(2131231124) // R.id.cover
            val titleView: TextView = container.findViewById(R.id.title)
            val descView: TextView = container.findViewById(2131231166) // R.id.desc

            init {
                // 使用 ConstraintSet 调整分组视频控件中封面尺寸
                val set = ConstraintSet()
                set.clone(container)
                // The id passed here is the same one coverView is looked up by, so the
                // width-to-height ratio applies to the cover.
                set.setDimensionRatio(2131231124, "140:88")
                set.applyTo(container)

                // 固定 coverView 高度
                val lp = coverView.layoutParams
                // Overrides the height the layout gives the cover with a fixed pixel size from a
                // dimension resource.
                lp.height = ResUtils.getDimensionPixelSize(2131100108)
                coverView.layoutParams = lp

                // 校色
                coverView.colorFilter = coverColorFilter

                // Runs once per GroupItemHolder, so with two holders the second call replaces the
                // drawable set by the first and a second listener is added. Each listener removes
                // itself after its first call.
                typeView.setCompoundDrawables(ColorBarDrawable(), null, null, null)
                typeView.addOnLayoutChangeListener(CoverLayoutListener(this@GroupVideoViewHolder))
            }
        }
    }

    /**
     * 多视频卡片 ViewHolder.
     *
     * 视频在横向列表中展示。
     */
    internal class ListVideoViewHolder(view: View) : BaseVideoViewHolder(view) {
        val typeView: TextView = view.findViewById(2131231991) // R.id.type

        /**
         * One inner adapter is created per holder and reused whenever the holder is bound to
         * another class item.
         */
        val adapter = InnerAdapter()

        /**
         * Inner class, so it reads the outer holder's videos field directly and holds no list of
         * its own.
         */
        inner class InnerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount(): Int {
                // videos is null before the first bind
                return videos?.size ?: 0
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val view = inflater.inflate(2131427529, parent, false) as ConstraintLayout
                return ListItemViewHolder(view)
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder as ListItemViewHolder).run {
                    // Skips filling the views if videos is null. The tag and listener are still
                    // set.
                    videos?.get(position)?.let {
                        ImageLoader.with(coverView.context)
                                .load(it.cover)
                                .into(coverView)

                        titleView.text = it.title
                        descView.text = it.desc
                        descView.visibility = if (it.desc?.isNotEmpty() == true) View.VISIBLE else View.GONE
                    }
                    // The adapter position becomes the index the shared click listener opens.
                    itemView.tag = position
                    itemView.setOnClickListener(clickListener)
                }
            }

            internal inner class ListItemViewHolder(view: ConstraintLayout) : RecyclerView.ViewHolder(view) {
                val coverView: ImageView = view.findViewById(2131231124) // R.id.cover
                val titleView: TextView = view.findViewById(R.id.title)
                val descView: TextView = view.findViewById(2131231166) // R.id.desc

                init {
                    // 使用 ConstraintSet 调整分组视频控件中封面尺寸
                    val set = ConstraintSet()
                    set.clone(view)
                    set.setDimensionRatio(2131231124, "120:88")
                    set.applyTo(view)

                    // 固定 coverView 高度
                    val lp = coverView.layoutParams
                    lp.height = ResUtils.getDimensionPixelSize(2131100108)
                    coverView.layoutParams = lp

                    // 校色
                    coverView.colorFilter = coverColorFilter
                }
            }
        }

        init {
            val recyclerView: RecyclerView = view.findViewById(2131232027) // R.id.videoList

            typeView.setCompoundDrawables(ColorBarDrawable(), null, null, null)
            typeView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {

                override fun onLayoutChange(
                        v: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int,
                ) {
                    typeView.removeOnLayoutChangeListener(this)
                    val cover = typeView.compoundDrawables[0] as? ColorBarDrawable ?: return

                    // 保证 size 的更新值与控件的 size 一致
                    val bounds = cover.bounds
                    cover.setBounds(Rect(0, 10, bounds.right, bottom - top - 10))
                    typeView.setCompoundDrawables(cover, null, null, null)
                }
            })

            // Horizontal layout for the nested list, set up once when the holder is created.
            recyclerView.layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
            recyclerView.adapter = adapter
            recyclerView.addItemDecoration(HorizontalSpacingDecoration())
        }

        override fun bind(videoData: ClassItem, position: Int) {
            // The previous list is captured before super.bind replaces it, so the diff compares
            // the old list with the new one.
            val oldVideos = videos

            val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {

                override fun getOldListSize(): Int = oldVideos?.size ?: 0

                override fun getNewListSize(): Int = videoData.videos.size

                // Items count as the same only if they are the same object instance. Equal but
                // separate objects are treated as a removal plus an insertion.
                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val oldItem = oldVideos?.get(oldItemPosition)
                    val newItem = videoData.videos[newItemPosition]
                    return oldItem === newItem
                }

                // Uses ==, so content equality follows VideoItem's equals.
                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val oldItem = oldVideos?.get(oldItemPosition)
                    val newItem = videoData.videos[newItemPosition]
                    return oldItem == newItem
                }
            })

            // Sends the row changes to the inner adapter. Its item count and binding read videos,
            // which is updated by the super.bind call just after.
            diffResult.dispatchUpdatesTo(adapter)

            super.bind(videoData, position)

            // 更新视频类别和颜色
            typeView.text = videoData.groupName
            (typeView.compoundDrawables.getOrNull(0) as? ColorBarDrawable)?.let {
                it.color = colors[position % colors.size]
                it.invalidateSelf()
            }
        }

        class HorizontalSpacingDecoration : RecyclerView.ItemDecoration() {

            /**
             * Resolved once per decoration instance from a dimension resource.
             */
            private val spacing = ResUtils.getDimensionPixelOffset(2131100130)

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // Adds a right gap after every item, the last one included.
                outRect.right = spacing
            }
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    var binding: FragmentVideoListBinding? = null

    /**
     * Belongs to the fragment rather than the view, so the loaded list survives when the view is
     * destroyed and created again.
     */
    internal val adapter = VideoAdapter()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View {
        binding = FragmentVideoListBinding.inflate(inflater, container, false)
        // The binding was assigned on the line above, so the non-null assertion holds.
        return binding?.root!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the adapter so the fragment-level adapter no longer points at the destroyed
        // RecyclerView.
        binding?.videoList?.adapter = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Makes the refresh button visible. Its container's visibility is not changed here.
        binding!!.networkError.btnRefresh.visibility = View.VISIBLE
        // Tapping the refresh button reloads the classes for the current id.
        binding!!.networkError.btnRefresh.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(view: View) {
                viewModel.loadClasses(AppConfig.getUserId())
            }
        })
        binding!!.videoList.layoutManager = LinearLayoutManager(view.context)
        binding!!.videoList.adapter = adapter
        binding!!.videoList.addItemDecoration(VerticalSpacingDecoration())
        // Tied to viewLifecycleOwner, so updates stop at onDestroyView and a new observer is added
        // when the view is created again.
        viewModel.classes.observe(viewLifecycleOwner) {
            // A result without data is ignored and the current rows stay as they are.
            val classes = it.data ?: return@observe
            // The shared list is cleared and refilled in place, then every row is redrawn.
            adapter.videos.clear()
            adapter.videos.addAll(classes)
            adapter.notifyDataSetChanged()
        }
        // Called after the observer is registered, so this load's result is delivered to it.
        viewModel.loadClasses(AppConfig.getUserId())
    }

    class VerticalSpacingDecoration : RecyclerView.ItemDecoration() {
        private val spacing = ResUtils.getDimensionPixelOffset(2131100128)

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            // Adds a bottom gap under every class card, the last one included.
            outRect.bottom = spacing
        }
    }
}
