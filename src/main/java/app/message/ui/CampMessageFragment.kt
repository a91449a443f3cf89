/*
 * Lists theme-camp interaction messages and reloads them on demand or after a detail page returns.
 * loadData and the result launcher both call requestList with the THEME_CAMP id, and the fragment
 * observes messagesLiveData for as long as its view lives. CampMessageAdapter fills each row, and
 * tapping a row opens the detail page through userH5Launcher.
 */
package app.message.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.LiveData
import app.album.LiveDataObserver
import app.http.HttpResultWrapper
import app.jump2.ImageLoader
import app.jump2.ResUtils
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.message.MessageType
import com.cyvofen.shadduck.utils.UiUtils

open class CampMessageFragment : BaseMessageListFragment<CampMessageItem>() {

    companion object {
        const val DEFAULT_VIEW_TYPE = 0
    }

    override val selectedMessage: MessageType
        get() = MessageType.THEME_CAMP

    /**
     * Activity result launchers must be registered before the fragment is created, which a
     * property initializer guarantees. Any result, including cancel, triggers a reload.
     */
    val userH5Launcher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            getViewModel().requestList(true, selectedMessage.id)
        }

    override fun getAdapter(): BaseMessageAdapter<CampMessageItem> = CampMessageAdapter()

    override val hasMore: Boolean
        get() = getViewModel().themeCamp.hasMore()

    override fun loadData(showLoading: Boolean) {
        // The loading dialog is optional, but the request is always sent.
        if (showLoading) {
            UiUtils.showLoading(context, "")
        }
        getViewModel().requestList(true, selectedMessage.id)
    }

    /**
     * This is open so that a subclass can observe a different list while reusing the same rows and
     * adapter.
     */
    open val messagesLiveData: LiveData<HttpResultWrapper<List<CampMessageItem>>>
        get() = getViewModel().themeCampList

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Using viewLifecycleOwner removes the observer when the view is destroyed, so a recreated
        // view does not stack a second one.
        messagesLiveData.observe(viewLifecycleOwner, LiveDataObserver(this))
    }

    inner class CampMessageAdapter : BaseMessageAdapter<CampMessageItem>() {
        override fun bind(holder: MessageViewHolder, data: CampMessageItem) {
            // Name, description, icon and listener are all set on every bind because holders are
            // recycled.
            holder.babyName.visibility = View.GONE
            // A null or empty nickname falls back to the fixed teacher name.
            holder.roleName.text = if (data.nickname?.isNotEmpty() == true) data.nickname else "鸭鸭老师"
            holder.desc.text = if (data.interactType == 1) {
                "评论说：${data.detail}"
            } else {
                data.detail
            }
            // interactType 1 prefixes the comment label, and 2 adds a like icon. Any other value
            // shows the detail text alone.
            val right = if (data.interactType == 2) ResUtils.getDrawable(R.drawable.ic_message_like) else null
            if (right != null) {
                // The icon is scaled to two thirds, for example 48×48 becomes 32×32.
                // setCompoundDrawables uses these bounds as they are.
                val w = (right.intrinsicWidth * 2 / 3)
                val h = (right.intrinsicHeight * 2 / 3)
                right.setBounds(0, 0, w, h)
            }
            // Passing null clears a like icon left over from a recycled row.
            holder.desc.setCompoundDrawables(null, null, right, null)
            ImageLoader.with(holder.cover)
                .load(data.fileLink)
                .placeholder(R.drawable.bg_lesson_placeholder)
                .into(holder.cover)
            // isVideo is false if contentType is null.
            holder.playIcon.visibility = if (data.isVideo) View.VISIBLE else View.GONE
            holder.time.text = data.createTimeText
            ImageLoader.with(holder.avatar)
                .load(data.fromUserAvatar)
                .placeholder(R.drawable.shape_default_avatar)
                .into(holder.avatar)
            // The listener is replaced on every bind so that a recycled view opens the item it now
            // shows.
            holder.itemView.setOnClickListener(OpenH5ClickListener(this@CampMessageFragment, data))
        }
    }
}
