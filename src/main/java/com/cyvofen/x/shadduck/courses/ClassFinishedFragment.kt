/*
 * Shows the finished-course screen: the course title, its topic, a guide image and a horizontal
 * list of the course's videos, which are fetched over the network using the current course's
 * progress id. The fragment reaches the course through a weakly held CourseDetailManager, which is
 * set in onAttach. onViewCreated fills the header and calls loadVideoList, which runs the request
 * on a background dispatcher and passes the result on the main thread to updateVideoList, which
 * feeds the Adapter. A scroll listener changes the title bar's look when the content leaves or
 * returns to the top, and it is removed in onDestroyView before the binding is dropped.
 */
package com.cyvofen.x.shadduck.courses

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.courses.widget.CourseFinishedBgDrawable
import com.cyvofen.x.shadduck.databinding.FragmentCourseFinishedBinding
import com.cyvofen.x.shadduck.model.bean.VideoBean
import com.cyvofen.x.shadduck.model.login.LoginPersistence
import com.cyvofen.x.shadduck.model.net.HttpResultWrapper
import com.cyvofen.x.shadduck.model.net.HttpUtils
import com.cyvofen.x.shadduck.model.net.IParser
import com.cyvofen.x.shadduck.model.net.RequestParam
import com.cyvofen.x.shadduck.ui.util.OnClickListenerProxy
import com.cyvofen.x.shadduck.utils.CommonUtil
import com.cyvofen.x.shadduck.utils.PicassoUtil
import com.cyvofen.x.shadduck.utils.ResourceUtil
import com.cyvofen.x.shadduck.utils.StatisticsUtil
import com.cyvofen.x.shadduck.utils.UiUtils
import com.cyvofen.x.shadduck.video.SimpleVideoPlayActivity
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.squareup.picasso.Picasso

import java.lang.ref.WeakReference

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ClassFinishedFragment : Fragment() {
    private var _binding: FragmentCourseFinishedBinding? = null
    /**
     * Starts as an empty reference, so get() returns null until onAttach sets it; every reader
     * uses get()?. so a missing manager just skips that work.
     */
    private var courseManagerRef: WeakReference<CourseDetailManager> = WeakReference(null)
    /**
     * Only valid between onCreateView and onDestroyView; using it outside that window throws,
     * which is why the scroll listener checks _binding first.
     */
    private val binding get() = _binding!!
    /**
     * The scrollY from the previous scroll event; the title bar only changes when scrolling moves
     * from zero to non-zero or back.
     */
    private var oldScrollTop = 0
    /**
     * Assigned only when the course has a progress id, so onDestroyView must check isInitialized
     * before removing it.
     */
    private lateinit var onScrollChangeListener: ViewTreeObserver.OnScrollChangedListener
    private val adapter = Adapter()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement CourseDetailManager; any other activity host is finished at
        // once.
        if (context is CourseDetailManager) {
            courseManagerRef = WeakReference(context)
        } else {
            (context as? Activity)?.finish()
        }
    }

    override fun onDetach() {
        super.onDetach()
        courseManagerRef.clear()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCourseFinishedBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener is removed while the binding still exists, so this has to run before
        // _binding is set to null.
        if (::onScrollChangeListener.isInitialized) {
            binding.scrollContainer.viewTreeObserver.removeOnScrollChangedListener(
                onScrollChangeListener
            )
        }
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        courseManagerRef.get()?.getCurrentCourse()?.apply {
            binding.courseTitle.text = title
            binding.desc.text = topic
            binding.desc.visibility = if (topic.isNullOrEmpty()) View.GONE else View.VISIBLE
            if (!beforeClassUrl.isNullOrEmpty()) {
                // A height of 0 lets Picasso keep the aspect ratio at screen width, and
                // onlyScaleDown leaves images narrower than the screen at their own size.
                Picasso.get().load(beforeClassUrl)
                    .resize(UiUtils.ScreenTool.getScreenWidthInPixel(), 0)
                    .onlyScaleDown().into(binding.courseGuide)
            }
        }

        // This is true only when the current course has a non-null progress, and the video load
        // starts as a side effect of computing it; otherwise the video section is hidden and no
        // scroll listener is set.
        val shouldLoadVideo =
            courseManagerRef.get()?.getCurrentCourse()?.progress?.also {
                loadVideoList(it)
            } != null

        if (shouldLoadVideo) {
            binding.courseFinishedContainer.background = CourseFinishedBgDrawable()
            binding.networkError.btnRefresh.apply {
                visibility = View.VISIBLE
                setOnClickListener(object : OnClickListenerProxy() {
                    override fun doClick(v: View?) {
                        // Retry reads the course again; if its progress is gone by then, the video
                        // section is hidden instead of reloading.
                        courseManagerRef.get()?.getCurrentCourse()?.progress?.also {
                            loadVideoList(it)
                        } ?: run {
                            binding.videoContainer.visibility = View.GONE
                        }
                    }
                })
            }

            binding.videoList.adapter = adapter
            binding.videoList.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

            binding.btnBack.setOnClickListener { activity?.finish() }

            // Example: scrolling from 0 to 40 switches to the black back icon, a white bar and a
            // visible title; going from 40 to 80 changes nothing; going from 80 back to 0 restores
            // the transparent look.
            onScrollChangeListener = object : ViewTreeObserver.OnScrollChangedListener {
                override fun onScrollChanged() {
                    if (_binding == null) return
                    val scrollY = binding.scrollContainer.scrollY
                    if ((oldScrollTop == 0) && (scrollY != 0)) {
                        binding.btnBack.setImageResource(R.drawable.ic_back_black)
                        binding.titleContainer.setBackgroundResource(R.color.white1)
                        binding.courseDetailTitle.visibility = View.VISIBLE
                    } else if ((oldScrollTop != 0) && (scrollY == 0)) {
                        binding.btnBack.setImageResource(R.drawable.ic_back_transparent)
                        binding.titleContainer.setBackgroundResource(R.color.transparent)
                        binding.courseDetailTitle.visibility = View.INVISIBLE
                    }
                    // Saved after the comparison so the next event is compared against this
                    // position.
                    oldScrollTop = binding.scrollContainer.scrollY
                }
            }
            binding.scrollContainer.viewTreeObserver.addOnScrollChangedListener(onScrollChangeListener)
        } else {
            binding.btnBack.setOnClickListener { activity?.finish() }
            binding.videoContainer.visibility = View.GONE
        }
    }

    private fun loadVideoList(progressId: String) {
        // The coroutine is tied to the view lifecycle, so it is cancelled with the view and the
        // switch to Main that calls updateVideoList does not go ahead after onDestroyView.
        viewLifecycleOwner.lifecycleScope.launch {
            withContext(Dispatchers.Default) {
                val res = HttpUtils.requestFromBCZ(
                    RequestParam.getCourseVideo(LoginPersistence.getUserId(), progressId),
                    object : IParser<List<VideoBean>> {
                        // Converts the response's data element into a list of VideoBean through
                        // Gson, using the TypeToken to keep the generic list type.
                        override fun parse(objResult: JsonElement?): List<VideoBean> {
                            val gson = Gson()
                            return gson.fromJson(
                                objResult?.toString() ?: "",
                                object : TypeToken<List<VideoBean>>() {}.type
                            )
                        }

                    }, "ClassListActivity"
                )
                // updateVideoList touches views, so it has to run on the main thread.
                withContext(Dispatchers.Main) {
                    updateVideoList(res)
                }
            }
        }
    }

    private fun updateVideoList(result: HttpResultWrapper<List<VideoBean>>) {
        // The error view with its retry button shows only on failure; on failure the list keeps
        // its current rows.
        binding.networkError.root.visibility = if (result.isSuccessful) View.GONE else View.VISIBLE
        if (!result.isSuccessful) return
        // Null data becomes an empty list, which removes all existing rows.
        result.data.also { list ->
            adapter.setData(list ?: emptyList())
        }
    }

    class Adapter(private val data: MutableList<VideoBean> = mutableListOf()) :
        RecyclerView.Adapter<Adapter.ViewHolder>() {
        /**
         * Built once per adapter and shared by every holder; it darkens each cover with the
         * semi-black color drawn over the image.
         */
        private val defaultCoverMask =
            PorterDuffColorFilter(
                ResourceUtil.getColor(R.color.semi_black7),
                PorterDuff.Mode.SRC_ATOP
            )

        /**
         * Items and contents both match by equals, so a list of freshly parsed objects keeps the
         * rows that did not change.
         */
        fun setData(newData: List<VideoBean>) {
            // The callback reads data as the old list, so data must be replaced only after
            // calculateDiff has run; dispatchUpdatesTo then sends the insert, remove and change
            // notices.
            object : DiffUtil.Callback() {
                override fun getOldListSize() = data.size
                override fun getNewListSize() = newData.size
                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                    data[oldItemPosition] == newData[newItemPosition]

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                    data[oldItemPosition] == newData[newItemPosition]

            }.also { new ->
                DiffUtil.calculateDiff(new).dispatchUpdatesTo(this)
            }
            // The adapter copies the items into its own list, so later changes to newData do not
            // affect the rows.
            data.clear()
            data.addAll(newData)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_course_video_list, parent, false)
            )
        }

        /**
         * Each bind sets a fresh click listener that captures the position it was bound at.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            data[position].also {
                PicassoUtil.loadImageSafe(holder.cover, it.cover)
                holder.title.text = it.name
                holder.desc.text = it.desc
                holder.desc.visibility = if (it.desc.isNullOrEmpty()) View.GONE else View.VISIBLE
                holder.itemView.setOnClickListener(object : OnClickListenerProxy() {
                    override fun doClick(v: View?) {
                        v?.context?.also { ctx ->
                            CommonUtil.startActivity(
                                ctx,
                                Intent(ctx, SimpleVideoPlayActivity::class.java).apply {
                                    // The player receives the whole current list as JSON plus the
                                    // tapped index, so it can move between videos.
                                    putExtra(
                                        "key_pass_url",
                                        Gson().toJson(data)
                                    )
                                    putExtra("key_pass_idx", position)
                                })
                            // Logs the tapped video's id as a click event.
                            StatisticsUtil.getInstance().onRawEvent(
                                "clickClassVideoItem",
                                mapOf("videoId" to data[position].id.toString()),
                                StatisticsUtil.ActionType.CLICK
                            )
                        }
                    }
                })
            }
        }

        override fun getItemCount() = data.size

        /**
         * Declared inner so its init block can read the adapter's defaultCoverMask.
         */
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val cover: ImageView = itemView.findViewById(R.id.cover)
            val title: TextView = itemView.findViewById(R.id.title)
            val desc: TextView = itemView.findViewById(R.id.desc)

            init {
                // The filter is set once when the holder is created and stays on the cover through
                // every later bind.
                cover.setColorFilter(defaultCoverMask)
            }
        }
    }

}
