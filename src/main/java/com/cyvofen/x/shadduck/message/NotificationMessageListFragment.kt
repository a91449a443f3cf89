/*
 * Shows a paged list of notification messages for the message type passed in the fragment
 * arguments, using the activity-scoped MessageViewModel. Each load, whether initial,
 * pull-to-refresh, network retry or scroll-to-bottom, calls loadMessage, and every result comes
 * back through one notificationMessageList observer. That observer ends spinners, clears the
 * load-more flag and picks between the error, empty and list views. NotificationAdapter diffs new
 * lists against its own copy and always adds one footer row after the messages, which shows the
 * load-more state.
 */
package com.cyvofen.x.shadduck.message

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.databinding.FragmentMessageDetailDefaultBinding
import com.cyvofen.x.shadduck.ui.util.OnClickListenerProxy
import com.cyvofen.x.shadduck.user_h5.UserH5Page
import com.cyvofen.x.shadduck.utils.CommonUtil
import com.cyvofen.x.shadduck.utils.ResourceUtil
import com.cyvofen.x.shadduck.utils.UiUtils
import com.bumptech.glide.Glide
import java.util.Locale

class NotificationMessageListFragment : Fragment() {

    /**
     * Shared with the host activity, so the list, its paging flag and any pending loads outlive
     * this fragment's view.
     */
    private val messageViewModel: MessageViewModel by activityViewModels()

    private var _binding: FragmentMessageDetailDefaultBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMessageDetailDefaultBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundColor(ResourceUtil.getColor(R.color.white7))

        // Bundle.getInt returns 0 when the key is absent, so the toast-and-pop fallback runs only
        // when the arguments bundle itself is null.
        val msgType = arguments?.getInt("key_pass_id") ?: kotlin.run {
            UiUtils.showToastSafe(context, "消息类型错误")
            parentFragmentManager.popBackStack()
            return
        }

        //title
        with(view.findViewById<TextView>(R.id.title)) {
            text = "活动通知"
        }

        // The empty and network-error overlays get the same background as the root view.
        val pageBgWhite7 = ResourceUtil.getColor(R.color.white7)
        binding.emptyContainer.root.setBackgroundColor(pageBgWhite7)
        binding.networkContainer.root.setBackgroundColor(pageBgWhite7)
        binding.emptyContainer.emptyLogo.setImageResource(R.drawable.ic_no_messages_hint)
        binding.emptyContainer.emptyText.text = "暂无消息"
        binding.titleContainer.btnBack.setOnClickListener(object : OnClickListenerProxy() {
            override fun doClick(v: android.view.View?) {
                parentFragmentManager.popBackStack()
            }
        })
        //load list
        binding.refreshContainer.setOnRefreshListener {
            messageViewModel.loadMessage(true, msgType)
        }
        binding.networkContainer.btnRefresh.visibility = View.VISIBLE
        binding.networkContainer.btnRefresh.setOnClickListener(object : OnClickListenerProxy() {
            override fun doClick(v: android.view.View?) {
                UiUtils.showSimpleProgressDialogSafe(context, "")
                messageViewModel.loadMessage(true, msgType)
            }
        })

        binding.titleContainer.btnOperation.text = "全部已读"
        binding.titleContainer.btnOperation.setTextColor(ResourceUtil.getColor(R.color.semi_black8))
        binding.titleContainer.btnOperation.setOnClickListener(object : OnClickListenerProxy() {
            override fun doClick(v: android.view.View?) {
                // The callback's boolean selects the toast: false means the call failed.
                messageViewModel.readAll(msgType) { packageResult ->
                    if (!packageResult) {
                        UiUtils.showToastSafe(context, "清除失败~")
                    } else {
                        UiUtils.showToastSafe(context, "已清除所有未读消息")
                    }
                }
            }
        })

        // LiveData delivers only once the view lifecycle is started, which happens after
        // onViewCreated returns, so the adapter assigned below is in place before the casts here
        // run.
        messageViewModel.notificationMessageList.observe(viewLifecycleOwner, Observer { result ->
            UiUtils.dismissSimpleProgressDialogSafe(context)
            // Every result ends all loading states, whether it succeeded or failed, so the
            // spinner, refresh header and footer never stay stuck.
            binding.refreshContainer.finishRefresh()
            (binding.list.adapter as NotificationAdapter).isLoadingMore = false
            if (!result.isSuccessful) {
                binding.networkContainer.root.visibility = View.VISIBLE
            } else {
                binding.networkContainer.root.visibility = View.GONE
                if (result.data == null || result.data.isEmpty()) {
                    binding.emptyContainer.root.visibility = View.VISIBLE
                } else {
                    binding.emptyContainer.root.visibility = View.GONE
                    (binding.list.adapter as NotificationAdapter).setData(result.data)
                }
            }
        })

        binding.list.adapter = NotificationAdapter(mutableListOf())
        binding.list.layoutManager = LinearLayoutManager(context)
        // Loads the next page when scrolling settles at the bottom, meaning the list cannot scroll
        // further down.
        binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !binding.list.canScrollVertically(
                        1
                    )
                ) {
                    val adapter = binding.list.adapter as NotificationAdapter
                    if (messageViewModel.notificationMessageHasMore && !adapter.isLoadingMore) {
                        // The flag is set before the request so repeated idle events at the bottom
                        // do not start duplicate loads; the observer clears it when the result
                        // arrives.
                        adapter.isLoadingMore = true
                        messageViewModel.loadMessage(false, msgType)
                    }
                }
            }
        })
        UiUtils.showSimpleProgressDialogSafe(context, "")
        messageViewModel.loadMessage(true, msgType)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view hierarchy.
        _binding = null
    }

    /**
     * Holds the row views of item_message_notification so binding does not repeat the lookups.
     */
    inner class NotificationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val msgTime = itemView.findViewById<TextView>(R.id.msgTime)
        val title = itemView.findViewById<TextView>(R.id.title)
        val cover = itemView.findViewById<ImageView>(R.id.cover)
    }

    inner class NotificationAdapter(
        private val data: MutableList<ActivityNotificationMessageItem>
    ) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Backing flag, also read directly in onBindViewHolder to draw the footer.
         */
        private var _isLoadingMore = false
        var isLoadingMore: Boolean
            get() = _isLoadingMore
            set(value) {
                if (_isLoadingMore != value) {
                    _isLoadingMore = value
                    // The footer is always the last position, so only it is rebound; with no
                    // messages itemCount is 1 and that is position 0.
                    notifyItemChanged(itemCount - 1)
                }
            }

        /**
         * calculateDiff reads both lists while it runs, so data must still hold the old items at
         * that point and is replaced only afterwards. Rows are matched by msgId and compared by
         * equals. Diff positions cover messages only, and since the footer comes after them those
         * indices match adapter positions.
         */
        fun setData(newData: List<ActivityNotificationMessageItem>) {
            DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize(): Int {
                    return data.size
                }

                override fun getNewListSize(): Int {
                    return newData.size
                }

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    return data[oldItemPosition].msgId == newData[newItemPosition].msgId
                }

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    return data[oldItemPosition] == newData[newItemPosition]
                }
            }).dispatchUpdatesTo(DefaultListUpdateCallback(this))
            data.clear()
            data.addAll(newData)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            // View type 1 is a message row; any other type gets the footer.
            return if (viewType == 1) {
                NotificationViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_message_notification, parent, false)
                )
            } else {
                FooterViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_record_list_footer, parent, false)
                )
            }
        }

        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            if (viewHolder is FooterViewHolder) {
                viewHolder.bindLoadingState(_isLoadingMore)
            } else {
                val h = viewHolder as NotificationViewHolder
                val item = data[position]
                h.msgTime.text = item.createTimeDisplay
                h.title.text = item.title
                h.title.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    if (item.msgStatus == 0) R.drawable.drawable_dot_msg_unread else 0,
                    0
                )
                Glide.with(h.cover).load(item.image).placeholder(R.drawable.default_cover)
                    .into(h.cover)
                // The listener is set again on every bind, so it always captures the item now at
                // this position.
                h.itemView.setOnClickListener(object : OnClickListenerProxy() {
                    override fun doClick(v: View?) {
                        if (item.msgStatus == 0) {
                            // Only unread items are marked read when tapped.
                            messageViewModel.readSingle(item.msgId, item.msgType)
                        }
                        // Targets starting with http in any letter case open in UserH5Page; any
                        // other target still marks the item read but opens nothing.
                        if (item.optionTarget!!.toLowerCase(Locale.CHINA).startsWith("http")) {
                            CommonUtil.startActivity(context, Intent(context, UserH5Page::class.java).apply {
                                putExtra("key_pass_url", item.optionTarget)
                            })
                        }
                    }
                })
            }
        }

        override fun getItemCount(): Int {
            // One extra slot for the footer. For example, 3 messages give 4 items.
            return data.size + 1
        }

        override fun getItemViewType(position: Int): Int {
            // With 3 messages, positions 0 to 2 return 1 for rows and position 3 returns 2 for the
            // footer.
            return if (position < itemCount - 1) 1 else 2
        }
    }

    companion object {
        const val TAG = "NotificationMessageListFragment"
    }
}
