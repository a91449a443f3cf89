/*
 * Shows growth-record interaction messages, such as comments and likes on a baby's records, in a
 * list whose rows show a baby name only when the user has more than one baby. loadData first
 * fetches the baby list through the activity-scoped RecordViewModel and stores its size in
 * listSize. Only after that does it ask the base class's view model for the message list. When the
 * count changes, rows already on screen are re-bound with a payload that only toggles the
 * baby-name view. Row clicks open the detail screen through detailLauncher, whose result goes to
 * ReloadOnResultCallback.
 */
package app.message.ui

import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.result.ReloadOnResultCallback
import app.album.LiveDataObserver
import app.config.AppConfig
import app.jump2.ImageLoader
import app.jump2.ResUtils
import com.cyvofen.x.shadduck.R
import com.cyvofen.shadduck.utils.UiUtils
import com.cyvofen.x.shadduck.message.MessageType
import growth.GrowthRecord
import growth.RecordViewModel

class GrowthRecordFragment : BaseMessageListFragment<GrowthRecordMessageItem>() {

    /**
     * Read once when the fragment is constructed, so later account changes are not picked up by
     * this instance.
     */
    private val userId: Long = AppConfig.getUserId()

    /**
     * Starts at 2, so baby names show until the baby list answers. A failed or empty-data answer
     * also falls back to 2.
     */
    private var listSize: Int = 2

    private val viewModel by activityViewModels<RecordViewModel>()
    private val msgType = MessageType.GROWTH_RECORD
    override fun getAdapter(): BaseMessageAdapter<GrowthRecordMessageItem> = RecordAdapter()
    override val selectedMessage: MessageType
        get() = msgType
    override val hasMore: Boolean
        get() = getViewModel().growthRecord.hasMore()

    internal inner class RecordAdapter : BaseMessageAdapter<GrowthRecordMessageItem>() {
        override fun bind(holder: MessageViewHolder, item: GrowthRecordMessageItem) {
            holder.roleName.text = item.roleName
            // 判断宝宝数量，大于1的时候才显示
            holder.babyName.text = " 对${item.babyName}"
            // Decided at bind time from listSize. For example, one baby gives listSize 1 and the
            // name is hidden; two babies show it.
            holder.babyName.isVisible = listSize > 1
            // Type 1 puts a comment prefix before the detail text; every other type shows the
            // detail unchanged.
            holder.desc.text = if (item.interactType == 1) {
                "评论说：${item.detail}"
            } else {
                item.detail
            }
            // 处理点赞图标展示的逻辑
            val heartGif = if (item.interactType == 2) {
                ResUtils.getDrawable(R.drawable.like_heart_bounce)
            } else {
                null
            }
            // setCompoundDrawables draws nothing unless bounds are set, so the heart is sized here
            // to two thirds of its intrinsic size, for example 30×30 becomes 20×20 in integer
            // math.
            heartGif?.setBounds(
                0,
                0,
                heartGif.intrinsicWidth * 2 / 3,
                heartGif.intrinsicHeight * 2 / 3
            )
            // Passing null for non-like rows clears a heart left on a recycled holder.
            holder.desc.setCompoundDrawables(
                null,
                null,
                heartGif,
                null
            )
            // 加载服务器图片
            val imageUrl = if (item.isVideo) {
                // Videos load a cover image built from the file name alone; pictures load the file
                // itself, which also needs the baby id.
                GrowthRecord.buildCoverUrl(item.fileName)
            } else {
                GrowthRecord.buildDownloadUrl(item.fileName, item.babyId)
            }

            ImageLoader.with(holder.cover)
                .asBitmap()
                .load(imageUrl)
                .placeholder(R.drawable.college_cover_placeholder)
                .into(holder.cover)

            holder.playIcon.isVisible = item.isVideo

            holder.time.text = item.getCreateTime

            ImageLoader.with(holder.avatar)
                .load(item.fromUserAvatar)
                .placeholder(R.drawable.avatar_placeholder)
                .into(holder.avatar)

            // Set on every bind so a recycled holder opens the item it currently shows.
            holder.itemView.setOnClickListener(OpenRecordDetailListener(this@GrowthRecordFragment, item))
        }

        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int,
            payloads: MutableList<Any>
        ) {
            // An empty payload means a full bind. Otherwise only the first payload is read,
            // expected to be the listSize sent by loadData, and only the baby-name visibility
            // changes. A non-Int payload leaves the row untouched.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads)
            } else {
                val delta = payloads[0] as? Int
                if (delta != null) {
                    (holder as? MessageViewHolder)?.babyName?.isVisible = delta > 1
                }
            }
        }

    }

    override fun loadData(isRefresh: Boolean) {
        // 刷新的时候展示一个loading效果
        if (isRefresh) {
            // The loading indicator is shown only on refresh, not on load-more.
            UiUtils.showLoading(context, "")
        }
        viewModel.loadBabyList(userId) {
            val before = listSize
            var after = 2
            // The count stays 2 unless the call succeeds with non-null data.
            if (it.isBusinessSuccess()) {
                it.data?.let { result ->
                    after = result.size
                }
            }
            listSize = after
            // Rows are notified only when the count actually changed and the view still exists,
            // since binding is null once the view is gone.
            if (before != listSize && binding != null) {
                with(binding!!.list.adapter as RecordAdapter) {
                    // Passing listSize as the payload routes every visible row through the partial
                    // path in onBindViewHolder instead of a full rebind.
                    notifyItemRangeChanged(0, itemCount, listSize)
                }
            }
            // The message list is requested inside the baby-list callback, so rows bound from it
            // already see the new listSize.
            getViewModel().requestList(true, msgType.id)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner so the observer is dropped when the view is destroyed, not
        // when the fragment is.
        getViewModel().growthRecordList.observe(
            viewLifecycleOwner,
            LiveDataObserver(this)
        )
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment is created.
     */
    val detailLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ReloadOnResultCallback(this)
    )

}
