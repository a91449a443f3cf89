/*
 * Shows the signed-in user's videos, grouped into categories, as a vertical list in which each
 * row's layout depends on how many videos the group holds. The fragment asks the activity-scoped
 * CourseViewModel to load videos, watches its result, and on success hands the groups to
 * ViewListAdapter, which diffs them against the rows it already shows. Each row holder stores its
 * group's videos and type in BaseViewHolder state. The shared click listener reads that state to
 * start SimpleVideoPlayActivity at the tapped index and to send a statistics event. A failed load
 * shows the network-error view, whose refresh button starts the same load again.
 */
package com.cyvofen.x.shadduck.courses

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
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.courses.widget.VideoColorIndicator
import com.cyvofen.x.shadduck.databinding.FragmentVideoListBinding
import com.cyvofen.x.shadduck.model.bean.VideoBean
import com.cyvofen.x.shadduck.model.login.LoginPersistence
import com.cyvofen.x.shadduck.model.net.HttpResultWrapper
import com.cyvofen.x.shadduck.ui.util.OnClickListenerProxy
import com.cyvofen.x.shadduck.utils.CommonUtil
import com.cyvofen.x.shadduck.utils.PicassoUtil
import com.cyvofen.x.shadduck.utils.ResourceUtil
import com.cyvofen.x.shadduck.utils.StatisticsUtil
import com.cyvofen.x.shadduck.video.SimpleVideoPlayActivity
import com.google.gson.Gson

class VideosFragment : Fragment() {

    /**
     * Scoped to the host activity, so the loaded video list outlives this fragment's view and is
     * shared with any other fragment of that activity that asks for CourseViewModel.
     */
    private val videoViewModel : CourseViewModel by activityViewModels()

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var _binding: FragmentVideoListBinding? = null

    /**
     * Created once per fragment instance rather than per view, so after the view is recreated it
     * is attached again still holding the previous groups until new data arrives.
     */
    private val adapter = ViewListAdapter()

    /**
     * Throws if read outside the view lifecycle (before onCreateView or after onDestroyView),
     * because of the non-null assertion.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentVideoListBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy so the fragment instance does not keep a destroyed view
        // alive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The button only starts a reload; the result comes back through the observer registered
        // below, which hides the error view on success.
        binding.networkError.btnRefresh.apply {
            visibility = View.VISIBLE
            setOnClickListener(object : OnClickListenerProxy() {
                override fun doClick(v: View?) {
                    videoViewModel.loadVideo(LoginPersistence.getUserId())
                }
            })
        }

        binding.videoList.apply {
            layoutManager = LinearLayoutManager(view.context)
            adapter = this@VideosFragment.adapter
            // The decoration overrides nothing, so it adds no offsets and draws nothing.
            addItemDecoration(object : RecyclerView.ItemDecoration() {})
        }

        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed and no write
        // reaches a cleared binding.
        videoViewModel.getVideoList().observe(viewLifecycleOwner, object : Observer<HttpResultWrapper<List<CategorizedVideoList>>> {
            override fun onChanged(t: HttpResultWrapper<List<CategorizedVideoList>>) {
                binding.networkError.root.apply {
                    visibility = if (t.isSuccessful) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }

                // On failure the list keeps whatever rows it already had; only the error view
                // changes.
                if (!t.isSuccessful) {
                    return
                }

                // A successful result with null data is treated as an empty list, which clears
                // every row.
                adapter.setData(t.data ?: emptyList())
            }
        })

        // Runs on every view creation; until the result arrives, the adapter shows what it held
        // before.
        videoViewModel.loadVideo(LoginPersistence.getUserId())
    }

    /**
     * Sends one ENTER event per group currently held by the adapter, so calling it before any data
     * has loaded sends nothing.
     */
    fun reportVideosShown() {
        adapter.getData().forEach {
            StatisticsUtil.getInstance().onRawEvent(
                "showGroupedVideoList",
                mapOf(
                    "groupName" to "${it.type}"
                ),
                StatisticsUtil.ActionType.ENTER
            )
        }
    }

    /**
     * Rows are video groups, not single videos; the row layout is chosen from the group's video
     * count.
     */
    class ViewListAdapter(private val videoList: MutableList<CategorizedVideoList> = mutableListOf()) : RecyclerView.Adapter<BaseViewHolder>() {

        /**
         * View-type ids returned by getItemViewType and matched in onCreateViewHolder.
         */
        private val viewTypeOne = 1
        private val viewTypeTwo = 2
        private val viewTypeList = 3

        /**
         * Returns the adapter's own backing list, so its contents change on the next setData.
         */
        fun getData(): List<CategorizedVideoList> {
            return videoList
        }

        /**
         * The diff must be computed before videoList is replaced, because the callbacks read
         * videoList as the old list and videoData as the new one.
         */
        fun setData(videoData: List<CategorizedVideoList>) {
            val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize(): Int {
                    return videoList.size
                }

                override fun getNewListSize(): Int {
                    return videoData.size
                }

                // Equality comparison: a reload that builds new CategorizedVideoList objects keeps
                // the rows that did not change.
                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    return videoList[oldItemPosition] == videoData[newItemPosition]
                }

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    return videoList[oldItemPosition] == videoData[newItemPosition]
                }

            })
            // Replacing the contents before dispatchUpdatesTo means rebinding triggered by the
            // notifications reads the new data.
            videoList.clear()
            videoList.addAll(videoData)
            result.dispatchUpdatesTo(this)
        }

        /**
         * Example: a group of 1 video gets viewTypeOne and a group of 2 gets viewTypeTwo, while
         * groups of 0, 3 or more all get the horizontally scrolling list.
         */
        override fun getItemViewType(position: Int): Int {
            return when (videoList[position].videos.size) {
                1 -> viewTypeOne
                2 -> viewTypeTwo
                else -> viewTypeList
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return LayoutInflater.from(parent.context).let {
                when (viewType) {
                    viewTypeOne -> ViewHolderForOne(it.inflate(R.layout.video_list_item_one, parent, false))
                    viewTypeTwo -> ViewHolderForTwo(it.inflate(R.layout.video_list_item_two, parent, false))
                    else -> ViewHolderForList(it.inflate(R.layout.video_list_item_scroll, parent, false))
                }
            }
        }

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            // The adapter position doubles as the colour index for the row's type indicator.
            holder.bind(videoList[position], position)
        }

        override fun getItemCount() = videoList.size
    }

    /**
     * Holds the group that was bound last, which the shared click listener reads when it builds
     * the playback intent.
     */
    open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Indexed by row position modulo its size. For example, row 5 uses entry 5 % 4 = 1, so
         * colours repeat every four rows.
         */
        protected val brandColor = arrayOf(
            Color.parseColor("#FFCC00"),
            Color.parseColor("#FF7700"),
            Color.parseColor("#3084F2"),
            Color.parseColor("#67CDB3")
        )

        companion object {
            // One filter instance in the companion object, shared by every cover image. SRC_ATOP
            // draws the colour over the image's opaque pixels, darkening the cover.
            val defaultCoverMask: ColorFilter = PorterDuffColorFilter(ResourceUtil.getColor(R.color.semi_black7), PorterDuff.Mode.SRC_ATOP)
        }

        /**
         * Null until the first bind, in which case a click does nothing.
         */
        protected open var currentData: List<VideoBean>? = null

        private var currentType: String = ""

        /**
         * A single listener per holder, attached to every clickable cover in it. Each view's tag
         * carries the video index within currentData.
         */
        protected open val onClickListener: OnClickListenerProxy = object : OnClickListenerProxy() {
            override fun doClick(v: View?) {
                // A view with no Int tag falls back to index 0. The single-video holder never sets
                // a tag, so its clicks always open index 0.
                val idx = v?.tag as? Int ?: 0
                val videoList = currentData ?: return
                val context = v?.context ?: return

                Intent(v.context, SimpleVideoPlayActivity::class.java)
                    .apply {
                        // The whole group is serialised to JSON and passed with the start index,
                        // so the player receives every video of the group, not only the tapped
                        // one.
                        putExtra("key_pass_url", Gson().toJson(videoList))
                        putExtra("key_pass_idx", idx)
                    }
                    .also {
                        CommonUtil.startActivity(context, it)

                        StatisticsUtil.getInstance().onRawEvent(
                            "clickGroupedVideoItem",
                            mapOf(
                                "videoId" to "${videoList[idx].id}",
                                "groupName" to "${currentType}"
                            ),
                            StatisticsUtil.ActionType.CLICK
                        )
                    }
            }
        }

        /**
         * Subclasses call this to record the group before using the click listener. The list
         * holder calls it only after diffing against the old currentData.
         */
        open fun bind(videoData: CategorizedVideoList, idx: Int) {
            currentData = videoData.videos
            currentType = videoData.type
        }
    }

    /**
     * Row for a group with exactly one video; getItemViewType guarantees that size, so videos[0]
     * exists.
     */
    class ViewHolderForOne(itemView: View) : BaseViewHolder(itemView) {
        private val type: TextView = itemView.findViewById(R.id.type)

        private val container: ConstraintLayout = itemView.findViewById(R.id.item)

        private val cover: ImageView = container.findViewById(R.id.cover)

        private val title: TextView = container.findViewById(R.id.title)

        private val desc: TextView = container.findViewById(R.id.desc)

        init {
            cover.colorFilter = BaseViewHolder.defaultCoverMask
            type.setCompoundDrawables(VideoColorIndicator(), null, null, null)

            // Example: a type label laid out 40 px high gives the indicator bounds top 10 and
            // bottom 30, keeping its existing right edge, so it is inset 10 px from top and
            // bottom.
            val indicatorEdge = 10
            val listener = object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // Removed on the first callback, so the indicator is sized once, from the
                    // label's first laid-out height.
                    type.removeOnLayoutChangeListener(this)
                    (type.compoundDrawables[0] as? VideoColorIndicator)?.also {
                        // reset size
                        val oldBound = it.getBounds()
                        it.bounds = Rect(0, indicatorEdge, oldBound.right, (bottom - top - indicatorEdge))
                        type.setCompoundDrawables(it, null, null, null)
                    }
                }
            }
            type.addOnLayoutChangeListener(listener)
        }

        override fun bind(videoData: CategorizedVideoList, idx: Int) {
            super.bind(videoData, idx)

            videoData.videos[0].also {
                PicassoUtil.loadImageSafe(cover, it.cover)
                title.text = it.name
                desc.apply {
                    text = it.desc
                    val descText = it.desc
                    visibility = if (descText != null && descText.isNotEmpty()) View.VISIBLE else View.GONE
                }
                // No tag is set on the container, so the listener uses index 0, which is the only
                // video here.
                container.setOnClickListener(onClickListener)
            }

            type.text = videoData.type
            (type.compoundDrawables[0] as? VideoColorIndicator)?.also {
                // A colour is set on each bind because recycled holders move between positions.
                it.color = brandColor[idx % brandColor.size]
            }
        }

    }

    /**
     * Row for a group with exactly two videos; each of the two Item slots takes the video at the
     * same index.
     */
    class ViewHolderForTwo(itemView: View) : BaseViewHolder(itemView) {
        private val type: TextView = itemView.findViewById(R.id.type)

        private val items = arrayOf(
            Item(itemView.findViewById(R.id.item1)),
            Item(itemView.findViewById(R.id.item2))
        )

        override fun bind(videoData: CategorizedVideoList, idx: Int) {
            super.bind(videoData, idx)
            // The tag is the video's index in the group (0 or 1), which the shared listener uses
            // to choose the start video.
            items.forEachIndexed { index, item ->
                item.container.setTag(index)
                item.container.setOnClickListener(onClickListener)
                // set data
                videoData.videos[index].also {
                    PicassoUtil.loadImageSafe(item.cover, it.cover)

                    item.title.text = it.name
                    item.desc.apply {
                        text = it.desc
                        val descText = it.desc
                        visibility = if (descText != null && descText.isNotEmpty()) View.VISIBLE else View.GONE
                    }
                }
            }

            type.text = videoData.type
            (type.compoundDrawables[0] as? VideoColorIndicator)?.also {
                it.color = brandColor[idx % brandColor.size]
            }
        }

        /**
         * Inner so that its init can reach the outer holder's type label.
         */
        inner class Item(val container: ConstraintLayout) {
            val cover: ImageView = container.findViewById(R.id.cover)

            val title: TextView = container.findViewById(R.id.title)

            val desc: TextView = container.findViewById(R.id.desc)

            init {
                ConstraintSet().apply {
                    clone(container)
                    // Sets a 140:88 width-to-height ratio on the cover, written into the slot's
                    // existing constraints by clone and applyTo.
                    setDimensionRatio(R.id.cover, "140:88")
                    applyTo(container)
                }

                // reset cover size
                cover.layoutParams.also { lp ->
                    lp.height = ResourceUtil.getDimensionPixelSize(R.dimen.padding_large14)
                    cover.layoutParams = lp
                }

                cover.colorFilter = defaultCoverMask

                // fix indicator
                type.setCompoundDrawables(VideoColorIndicator(), null, null, null)
                // Both Item instances run this block, so the label keeps the indicator set by the
                // second slot. Both one-shot listeners resize whichever indicator is in place at
                // first layout.
                type.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        type.removeOnLayoutChangeListener(this)
                        val indicatorEdge = 10
                        (type.compoundDrawables[0] as? VideoColorIndicator)?.also {
                            val oldBound = it.getBounds()
                            it.bounds = Rect(0, indicatorEdge, oldBound.right, (bottom - top - indicatorEdge))
                            type.setCompoundDrawables(it, null, null, null)
                        }
                    }
                })
            }
        }
    }

    /**
     * Row for groups of zero or three or more videos. It shows them in a nested horizontal
     * RecyclerView whose adapter reads currentData directly.
     */
    class ViewHolderForList(itemView: View) : BaseViewHolder(itemView) {
        private val videoList: RecyclerView = itemView.findViewById(R.id.videoList)

        private val type: TextView = itemView.findViewById(R.id.type)

        /**
         * Has no data of its own; its size and items come from the holder's currentData, which
         * bind replaces.
         */
        private val adapter = object : RecyclerView.Adapter<ViewHolder>() {

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
                return ViewHolder( LayoutInflater.from(parent.context).inflate(R.layout.item_video_list_item, parent, false) as ConstraintLayout )
            }

            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                currentData?.also {
                    it[position]?.also { bean ->
                        PicassoUtil.loadImageSafe(holder.cover, bean.cover)
                        holder.title.text = bean.name
                        holder.desc.apply {
                            text = bean.desc
                            val descText = bean.desc
                            visibility = if (descText != null && descText.length > 0) View.VISIBLE else View.GONE
                        }
                    }
                }
                holder.itemView.apply {
                    // The position tag lets the shared click listener open the player at this
                    // video.
                    setTag(position)
                    setOnClickListener(onClickListener)
                }
            }

            override fun getItemCount(): Int {
                // Zero before the first bind, so an unbound list shows no items.
                return currentData?.size ?: 0
            }

        }

        init {
            type.setCompoundDrawables(VideoColorIndicator(), null, null, null)
            type.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    type.removeOnLayoutChangeListener(this)
                    val indicatorEdge = 10
                    (type.compoundDrawables[0] as? VideoColorIndicator)?.also {
                        val oldBound = it.getBounds()
                        it.bounds = Rect(0, indicatorEdge, oldBound.right, (bottom - top - indicatorEdge))
                        type.setCompoundDrawables(it, null, null, null)
                    }
                }
            })
            // Horizontal scrolling inside a vertically scrolling parent row.
            videoList.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            videoList.adapter = adapter
            videoList.addItemDecoration(object : RecyclerView.ItemDecoration() {})
        }

        /**
         * Inner so that its binding code and the click listener work on the outer holder's
         * currentData.
         */
        inner class ViewHolder(itemView: ConstraintLayout) : RecyclerView.ViewHolder(itemView) {
            val cover: ImageView = itemView.findViewById(R.id.cover)

            val title: TextView = itemView.findViewById(R.id.title)

            val desc: TextView = itemView.findViewById(R.id.desc)

            init {
                ConstraintSet().apply {
                    clone(itemView)
                    // The nested items use a 120:88 cover ratio, with the same fixed cover height
                    // as the two-video slots.
                    setDimensionRatio(R.id.cover, "120:88")
                    applyTo(itemView)
                }

                cover.layoutParams.also { lp ->
                    lp.height = ResourceUtil.getDimensionPixelSize(R.dimen.padding_large14)
                    cover.layoutParams = lp
                }

                cover.colorFilter = defaultCoverMask
            }
        }

        /**
         * The diff is computed while currentData still holds the previous group, so the nested
         * list animates from old to new videos. The notifications only schedule rebinding, which
         * runs on layout after super.bind has stored the new list.
         */
        override fun bind(videoData: CategorizedVideoList, idx: Int) {
            DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize(): Int {
                    return currentData?.size ?: 0
                }

                override fun getNewListSize(): Int {
                    return videoData.videos.size
                }

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    // Items match only when they are the same VideoBean object. Equal but newly
                    // parsed beans count as removed and inserted rather than changed.
                    return currentData?.get(oldItemPosition) === videoData.videos[newItemPosition]
                }

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    return currentData?.get(oldItemPosition) == videoData.videos[newItemPosition]
                }

            }).dispatchUpdatesTo(adapter)
            // Must come after the diff. If it ran first, getOldListSize and the old items would
            // read the new list.
            super.bind(videoData, idx)
            type.text = videoData.type
            (type.compoundDrawables[0] as? VideoColorIndicator)?.also {
                it.color = brandColor[idx % brandColor.size]
            }
        }
    }
}
