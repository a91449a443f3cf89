/*
 * Shows albums as cards in a RecyclerView and opens an album's videos when a card is tapped.
 * replaceAlbums diffs the new list against the held list and then swaps its contents in place.
 * Binding stores each album on its card view as a tag, and one shared click listener reads that
 * tag. The listener checks login, starts the video screen through the given launcher and logs a
 * click event. Taps from logged-out users go to fallbackClickListener instead.
 */
package app.album

import android.content.Intent
import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.http.HttpResultWrapper
import app.jump2.ImageLoader
import app.model.UserInfo2
import app.ui.banner.ThrottledClickListener
import app.ui.binding.ArticleCardBinding
import com.cyvofen.x.shadduck.R
import com.cyvofen.shadduck.utils.CyaStatsHelper
import com.cyvofen.shadduck.video.KidsStyleVideoActivity
import com.cyvofen.x.shadduck.ShadduckApp
import com.google.gson.Gson

class AlbumAdapter(
    val fallbackClickListener: ThrottledClickListener,
    val albums: MutableList<Album>,
    val startVideoForRefresh: ActivityResultLauncher<Intent>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The diff runs before albums is cleared because the callback reads the old list; clearing
     * first would report an old size of 0. Both callbacks use data-class equality, so an album
     * whose fields changed counts as one removal plus one insertion, not as an in-place change.
     */
    fun replaceAlbums(newAlbums: List<Album>) {
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return albums[oldItemPosition] == newAlbums[newItemPosition]
            }

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return albums[oldItemPosition] == newAlbums[newItemPosition]
            }

            override fun getNewListSize(): Int {
                return newAlbums.size
            }

            override fun getOldListSize(): Int {
                return albums.size
            }
        }).dispatchUpdatesTo(this)
        albums.clear()
        albums.addAll(newAlbums)
    }

    override fun getItemCount(): Int {
        return albums.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns ContentViewHolder.
        val vh = holder as ContentViewHolder
        val item = albums[position]
        // Both branches set visibility and the avatar margin because holders are reused, and a
        // card bound to the other display type would keep its old values.
        if (item.isDefaultDisplayType) {
            vh.binding.coverImage.visibility = View.VISIBLE
            vh.binding.titleText.visibility = View.GONE
            (vh.binding.avatarImage.layoutParams as ViewGroup.MarginLayoutParams).marginEnd =
                ContentViewHolder.spacing
        } else {
            vh.binding.coverImage.visibility = View.GONE
            vh.binding.titleText.visibility = View.VISIBLE
            (vh.binding.avatarImage.layoutParams as ViewGroup.MarginLayoutParams).marginEnd = 0
        }
        // The shared itemClickListener finds the tapped album through this tag, since it has no
        // other link to the row.
        vh.binding.rootView.setTag(R.id.tag_click_album, item)
        vh.binding.rootView.setTag(R.id.tag_click_position, position)
        ImageLoader.with(vh.binding.avatarImage)
            .load(item.coverUrl)
            .placeholder(R.drawable.shape_gradient_rounded_8)
            .into(vh.binding.avatarImage)
        vh.binding.descText.text = item.name ?: ""
        vh.binding.nameText.text = item.desc ?: ""
        // Shows the episode count, for example "3集" for three materials.
        vh.binding.titleText.text = "${item.contents.size}集"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ArticleCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // One listener instance serves every card and tells them apart by the view tag set in
        // onBindViewHolder.
        binding.rootView.setOnClickListener(itemClickListener)
        return ContentViewHolder(binding)
    }

    /**
     * A user counts as logged in only when the stored result is a business success with non-null
     * data and a userId other than -1.
     */
    private val itemClickListener = object: ThrottledClickListener() {
        override fun onSafeClick(v: View) {
            val userInfo: HttpResultWrapper<UserInfo2>? = ShadduckApp.instance?.userInfo?.value
            val isLoggedIn = userInfo != null && userInfo.isBusinessSuccess() && userInfo.data != null &&
                    userInfo.data!!.userId != -1L
            if (!isLoggedIn) {
                fallbackClickListener.onClick(v)
                return
            }
            val album = v.getTag(R.id.tag_click_album) as? Album ?: return
            // An album with no materials does nothing on tap: it starts no screen and logs no
            // event.
            val firstContent = album.contents.getOrNull(0) ?: return
            // Launching through startVideoForRefresh lets the caller receive the video screen's
            // result. The whole material list goes as JSON, with playback starting at index 0 and
            // type 1 for the default display style.
            startVideoForRefresh.launch(Intent(v.context, KidsStyleVideoActivity::class.java).apply {
                putExtra("key_pass_data", Gson().toJson(album.contents))
                putExtra("key_pass_ext", album.name ?: "默认专辑")
                putExtra("key_pass_type", if (album.isDefaultDisplayType) 1 else 0)
                putExtra("key_pass_url", album.coverUrl)
                putExtra("key_pass_idx", 0)
                putExtra("key_pass_id", album.id)
            })
            CyaStatsHelper.logEvent("clickAlbumPageVideo", mapOf(
                "albumId" to album.id,
                "videoId" to firstContent.getId(),
            ), CyaStatsHelper.EventType.CLICK)
        }
    }

    private class ContentViewHolder(val binding: ArticleCardBinding) : RecyclerView.ViewHolder(
        binding.root
    ) {
        companion object {
            /**
             * Converts 8dp to pixels once with the system display metrics, truncated by toInt; at
             * density 2.0 this gives 16.
             */
            val spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics).toInt()
        }
    }
}
