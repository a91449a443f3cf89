/*
 * Shows a playlist as a sliding list, with a header row above the videos, and marks the episode
 * that is playing. show and hide fade the dim panel and slide the list in or out, and each ends
 * with a DelayedViewAction. Tapping a video row or the dim panel reports an index to the listener,
 * which must also implement EpisodeSelectListener, because the listener is cast to that type.
 * selectedIndex is a data index, and its row position is always one higher because of the header.
 */
package com.cyvofen.shadduck.video

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ui.widget.CommonVideoCover

import com.cyvofen.shadduck.utils.CyaStatsHelper
import com.cyvofen.shadduck.utils.VideoHeatmapStats

import app.jump2.ImageLoader
import app.jump2.ResUtils
import app.model.VideoItem
import app.ui.banner.ThrottledClickListener
import app.video.listeners.DelayedViewAction
import app.video.listeners.EpisodeSelectListener

class PlaylistPanel(val panel: View?,
                    val videoList: RecyclerView,
                    val data: MutableList<VideoItem>,
                    val listener: PlaylistListener) {
    /**
     * Data index, not adapter position; it starts at the first video.
     */
    private var selectedIndex = 0

    fun show() {
        panel?.visibility = View.VISIBLE
        panel?.animate()
                ?.alpha(1.0f)
                ?.setDuration(200)
        videoList.animate()
                .translationX(0.0f)
                .setDuration(200)
                .withEndAction(DelayedViewAction(this, 0))
    }

    fun hide() {
        panel?.animate()
                ?.alpha(0.0f)
                ?.setDuration(200)
        // Moving by 1.2 times its width pushes the list past its own width to the right, fully out
        // of view.
        videoList.animate()
                .translationX(videoList.width * 1.2f)
                .setDuration(200)
                .withEndAction(DelayedViewAction(this, 1))
    }

    /**
     * An equal index returns early; otherwise the rows of the old and new index are notified (row
     * = index + 1, after the header).
     */
    fun setSelectedIndex(index: Int) {
        val oldIndex = selectedIndex
        if(oldIndex == index) {
            return
        }
        selectedIndex = index
        adapter.notifyItemChanged(oldIndex + 1)
        adapter.notifyItemChanged(index + 1)
    }

    interface PlaylistListener

    /**
     * Kept as a property so setSelectedIndex can notify single rows directly.
     */
    val adapter: PlaylistAdapter

    init {
        // Tapping outside the list reports the current selection again and closes the panel.
        panel?.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View) {
                (listener as EpisodeSelectListener).onEpisodeSelected(selectedIndex)
                hide()
            }
        })

        adapter = PlaylistAdapter()
        videoList.adapter = adapter
        videoList.layoutManager = LinearLayoutManager(videoList.context)
    }

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            val tv = itemView as TextView
            tv.setText(R.string.play_list)
        }
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cover: CommonVideoCover = itemView.findViewById(R.id.cover)
        val title: TextView = itemView.findViewById(R.id.title)
        val desc: TextView = itemView.findViewById(R.id.desc)
    }

    inner class PlaylistAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val itemViewType = 1

        override fun getItemCount(): Int {
            // One header row plus one row per video; 5 videos give 6 rows.
            return data.size + 1
        }

        override fun getItemViewType(position: Int): Int {
            return if (position == 0) 0 else itemViewType
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == 0) {
                HeaderViewHolder(
                        LayoutInflater.from(parent.context).inflate(R.layout.header_video_play_list, parent, false)
                )
            } else {
                ItemViewHolder(
                        LayoutInflater.from(parent.context).inflate(R.layout.item_video_list, parent, false)
                )
            }
        }

        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
            // Position 0 is the header, whose text HeaderViewHolder sets once, so binding skips
            // it.
            if (i == 0) {
                return
            }
            val holder = viewHolder as ItemViewHolder
            val index = i - 1
            val video: VideoItem = data[index]
            ImageLoader.with(holder.cover).load(video.cover).into(holder.cover)
            holder.title.text = video.title
            var desc = video.desc ?: ""
            val duration = video.duration
            if(duration != 0L) {
                if (desc.isNotEmpty()) {
                    desc += "   |   "
                }
                // The duration is split with 60 per step; 125 gives 2分5秒, which follows a "   |
                // " separator when a description is already present.
                val min = duration / 60
                val sec = duration % 60
                desc += String.format("%d分%d秒", min, sec)
            }
            // With no description and no duration, the desc view is removed from the layout
            // instead of showing empty text.
            if(desc.isNotEmpty()) {
                val spanDesc = SpannableString(desc)
                // indexOf finds the first '|', so exactly one character gets the accent color.
                val sepPos = desc.indexOf('|')
                if(sepPos >= 0) {
                    val color = ForegroundColorSpan(
                            ResUtils.getColor(R.color.color_FFA836)
                    )
                    spanDesc.setSpan(color, sepPos, sepPos + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                holder.desc.text = spanDesc
                holder.desc.visibility = View.VISIBLE
            } else {
                holder.desc.visibility = View.GONE
            }
            // Rebinding after setSelectedIndex moves the playing marker between the two rows it
            // notified.
            holder.cover.playingState = if (index == selectedIndex) CommonVideoCover.PlayingState.PLAYING else CommonVideoCover.PlayingState.NONE

            holder.itemView.setOnClickListener(object : ThrottledClickListener() {
                override fun onSafeClick(v: View) {
                    // The selection is updated before the listener runs; then the whole list is
                    // rebound and the panel hides, and last the click is logged with the video id.
                    setSelectedIndex(index)
                    (listener as EpisodeSelectListener).onEpisodeSelected(index)
                    notifyDataSetChanged()
                    hide()
                    val videoId = video.id.toString()
                    val extra = hashMapOf<String, Any>(
                        "videoId" to videoId
                    )

                    CyaStatsHelper.logEvent("clickVideoPlaylistItem", extra, VideoHeatmapStats.HeatmapAction.CLICK.toEventType())
                }
            })
        }
    }
}
