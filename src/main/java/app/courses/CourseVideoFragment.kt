/*
 * Shows the current course's header (title, topic, guide image) and a horizontal list of its
 * videos inside a scroll view. The host activity must implement CourseManager; onAttach stores it
 * in a weak reference, onDetach clears it, and any other host activity is finished. onViewCreated
 * reads the course and starts a VideoListLoadCoroutine with its progress, which receives this
 * fragment. It also wires the empty-state retry, the adapter, the back button and a scroll
 * listener. onDestroyView unregisters that listener before dropping the binding. VideoListAdapter
 * keeps a public mutable data list that VideoDiffCallback and VideoItemClickListener read
 * directly.
 */
package app.courses

import android.app.Activity
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.jump2.ImageLoader
import app.jump2.ResUtils
import app.model.VideoItem
import app.ui.banner.ThrottledClickListener
import app.ui.binding.ScrollDetailBinding
import app.ui.drawable.RoundedDrawable
import com.cyvofen.x.shadduck.R
import com.cyvofen.shadduck.utils.UiUtils
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class CourseVideoFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, and every use dereferences it with !!,
     * so it may only be read while the view exists.
     */
    var binding: ScrollDetailBinding? = null
    /**
     * Starts empty, so get() returns null until onAttach stores a CourseManager host. Holding the
     * host weakly means this fragment does not by itself keep it reachable.
     */
    var courseManagerRef: WeakReference<CourseManager> = WeakReference<CourseManager>(null)

    /**
     * Created once with the fragment and reattached each time onViewCreated wires the
     * RecyclerView.
     */
    val adapter = VideoListAdapter()
    /**
     * Kept so onDestroyView can remove the exact instance that was added. It stays null when
     * onViewCreated returns early.
     */
    var onScrollChangeListener: ViewTreeObserver.OnScrollChangedListener? = null
    var lastState = DEFAULT_POSITION

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that is not a CourseManager is finished and gets no reference, so
        // courseManagerRef keeps returning null.
        if (context is CourseManager) {
            courseManagerRef = WeakReference(context)
        } else {
            (context as? Activity)?.finish()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ret = inflater.inflate(R.layout.scroll_detail, container, false)
        binding = ScrollDetailBinding.bind(ret)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Must run before binding is nulled, because the listener sits on this scroll view's
        // ViewTreeObserver. After an early return for missing progress the field is null and
        // nothing is removed.
        onScrollChangeListener?.let {
            binding!!.scrollView.viewTreeObserver.removeOnScrollChangedListener(it)
        }
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        courseManagerRef.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 顶部课程信息
        courseManagerRef.get()?.currentCourse()?.let { course ->
            binding!!.shareText.text = course.title
            binding!!.moreText.text = course.topic
            // The topic line is hidden when the topic is null or empty.
            binding!!.moreText.isVisible = !course.topic.isNullOrEmpty()
            ImageLoader.with(binding!!.shareImage.context)
                .load(course.courseGuide)
                .placeholder(R.drawable.default_venue)
                .override(UiUtils.DisplayUtils.getScreenWidth(), Integer.MIN_VALUE)
                .into(binding!!.shareImage)
        }

        // 加载视频列表
        val progress = courseManagerRef.get()?.currentCourse()?.progress
        // Without progress the title layout is hidden and the method returns before the adapter,
        // back button and scroll listener are set up.
        if (progress == null) {
            binding!!.titleLayout.visibility = View.GONE
            return
        } else {
            // Runs in the fragment's lifecycleScope, so the load is cancelled when the fragment is
            // destroyed.
            lifecycleScope.launch {
                VideoListLoadCoroutine(progress, this@CourseVideoFragment).load()
            }
            binding!!.containerLayout.background = RoundedDrawable()
            // The empty view's title doubles as a retry. Each click reads progress again and
            // starts a new load, or hides the title layout if progress is now null.
            binding!!.emptyBinding.textTitle.apply {
                isVisible = true
                setOnClickListener(object : ThrottledClickListener() {
                    override fun onSafeClick(v: View) {
                        val item = courseManagerRef.get()?.currentCourse()?.progress
                        if (item == null) {
                            binding!!.titleLayout.visibility = View.GONE
                            return
                        }
                        lifecycleScope.launch {
                            VideoListLoadCoroutine(item, this@CourseVideoFragment).load()
                        }
                    }
                })
            }
            binding!!.recyclerView.let {
                it.adapter = adapter
                // Horizontal and not reversed, so data[0] is the leftmost card.
                it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            }
        }

        binding!!.backImage.setOnClickListener(BackClickListener(this))
        onScrollChangeListener = ScrollChangeListener(this)
        binding!!.scrollView.viewTreeObserver.addOnScrollChangedListener(onScrollChangeListener)
    }


    /**
     * Has a single view type: onCreateViewHolder only ever builds VideoViewHolder, and
     * onBindViewHolder relies on that for its cast.
     */
    class VideoListAdapter(
        val data: MutableList<VideoItem> = mutableListOf(),
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        inner class VideoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val cover = itemView.findViewById<ImageView>(R.id.cover)
            val title = itemView.findViewById<TextView>(R.id.title)
            val desc = itemView.findViewById<TextView>(R.id.desc)

            init {
                // As an inner class, the holder reads the adapter's colorFilter, which is set when
                // the adapter is built and so exists before any holder.
                cover.colorFilter = colorFilter
            }
        }

        /**
         * One filter instance is shared by every cover image and tints it with SRC_ATOP.
         */
        private val colorFilter = PorterDuffColorFilter(ResUtils.getColor(R.color.gift_shadow), PorterDuff.Mode.SRC_ATOP)

        override fun getItemCount() = data.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val vh = holder as VideoViewHolder
            val item = data[position]
            ImageLoader.with(vh.cover.context).load(item.cover).placeholder(R.drawable.default_venue).into(vh.cover)
            vh.title.text = item.title
            vh.desc.text = item.desc
            vh.desc.isVisible = !item.desc.isNullOrEmpty()
            // A new listener is made on each bind and keeps the item and position from that bind.
            // For example, the third card gets position 2.
            vh.itemView.setOnClickListener(VideoItemClickListener(item, this, position))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return VideoViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.course_video_list,
                    parent,
                    false,
                )
            )
        }

    }

    companion object {
        /**
         * Initial value of lastState.
         */
        const val DEFAULT_POSITION = 0
    }
}
