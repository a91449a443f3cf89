/*
 * Shows a paged list of important hint messages for one message type, read from the fragment
 * arguments, using an activity-scoped MessageViewModel. onViewCreated wires up the controls,
 * observes importHintMessageList and starts the first load. Pull-to-refresh, the retry button and
 * the initial load ask for the first page, while scrolling to the bottom asks for the next one.
 * Each result closes the progress dialog, ends any refresh, clears the adapter's isLoadingMore
 * flag, and then shows the network error view, the empty view or the new list. The adapter always
 * adds one footer row after the messages to show paging state.
 */
package com.cyvofen.x.shadduck.message

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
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
import java.util.Locale

class ImportantHintMessageListFragment : Fragment() {
    /**
     * Holds the view binding only between onCreateView and onDestroyView; binding throws if it is
     * read outside that window.
     */
    private var _binding: FragmentMessageDetailDefaultBinding? = null
    private val binding get() = _binding!!

    private val messageViewModel: MessageViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundColor(ResourceUtil.getColor(R.color.white7))
        // getInt returns 0 for a missing key, so this fallback runs only when the fragment has no
        // arguments bundle at all.
        val msgType = arguments?.getInt("key_pass_id") ?: run {
            UiUtils.showToastSafe(context, "消息类型错误")
            parentFragmentManager.popBackStack()
            return
        }

        val title = view.findViewById<TextView>(R.id.title)
        title.text = "重要提醒"
        val bgColor = ResourceUtil.getColor(R.color.white7)
        binding.emptyContainer.root.setBackgroundColor(bgColor)
        binding.networkContainer.root.setBackgroundColor(bgColor)
        binding.emptyContainer.emptyLogo.setImageResource(R.drawable.ic_no_messages_hint)
        binding.emptyContainer.emptyText.text = "暂无消息"
        binding.titleContainer.btnBack.setOnClickListener(object : OnClickListenerProxy() {
            override fun doClick(v: View?) {
                parentFragmentManager.popBackStack()
            }
        })
        // Passing true asks for the first page; the scroll listener below passes false to ask for
        // the next page.
        binding.refreshContainer.setOnRefreshListener { messageViewModel.loadMessage(true, msgType) }
        binding.networkContainer.btnRefresh.visibility = View.VISIBLE
        binding.networkContainer.btnRefresh.setOnClickListener(object : OnClickListenerProxy() {
            override fun doClick(v: View?) {
                UiUtils.showSimpleProgressDialogSafe(context, "")
                messageViewModel.loadMessage(true, msgType)
            }
        })

        binding.titleContainer.btnOperation.text = "全部已读"
        binding.titleContainer.btnOperation.setTextColor(ResourceUtil.getColor(R.color.semi_black8))
        binding.titleContainer.btnOperation.setOnClickListener(object : OnClickListenerProxy() {
            override fun doClick(v: View?) {
                // The callback receives whether marking every message of this type as read
                // succeeded.
                messageViewModel.readAll(msgType) {
                    if (!it) {
                        UiUtils.showToastSafe(context, "清除失败~")
                    } else {
                        UiUtils.showToastSafe(context, "已清除所有未读消息")
                    }
                }
            }
        })

        // LiveData sends values only once the view lifecycle is at least STARTED, so the adapter
        // assigned further down is in place before this cast runs.
        messageViewModel.importHintMessageList.observe(viewLifecycleOwner) { messageListWrapper ->
            UiUtils.dismissSimpleProgressDialogSafe(context)
            binding.refreshContainer.finishRefresh()
            val adapter = binding.list.adapter as ImportantMessageAdapter
            adapter.isLoadingMore = false
            if (messageListWrapper.isSuccessful) {
                binding.networkContainer.root.visibility = View.GONE
                val thirdPartyServices = messageListWrapper.data
                // A successful but empty result only shows the empty view; the adapter keeps the
                // items it already has.
                if (thirdPartyServices.isNullOrEmpty()) {
                    binding.emptyContainer.root.visibility = View.VISIBLE
                } else {
                    binding.emptyContainer.root.visibility = View.GONE
                    (binding.list.adapter as ImportantMessageAdapter).setData(thirdPartyServices)
                }
            } else {
                binding.networkContainer.root.visibility = View.VISIBLE
            }
        }

        binding.list.adapter = ImportantMessageAdapter(mutableListOf())
        binding.list.layoutManager = LinearLayoutManager(context)
        binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Reacts only when scrolling has stopped and the list cannot move further down,
                // which means the footer row has been reached.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !binding.list.canScrollVertically(1)) {
                    val adapter = binding.list.adapter as ImportantMessageAdapter
                    // The isLoadingMore check stops repeated idle events from asking for the same
                    // page more than once before the observer clears the flag.
                    if (messageViewModel.importantHintMessageHasMore && !adapter.isLoadingMore) {
                        adapter.isLoadingMore = true
                        messageViewModel.loadMessage(false, msgType)
                    }
                }
            }
        })
        UiUtils.showSimpleProgressDialogSafe(context, "")
        messageViewModel.loadMessage(true, msgType)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentMessageDetailDefaultBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Dropping the binding here lets the destroyed view hierarchy be collected while the fragment
     * itself remains on the back stack.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }


    inner class ImportantMessageViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.title)
        val desc: TextView = itemView.findViewById(R.id.desc)
        val operation: TextView = itemView.findViewById(R.id.operation)
        val msgTime: TextView = itemView.findViewById(R.id.msgTime)

    }

    /**
     * Holds its own copy of the items, which setData replaces, and reports one extra row for the
     * footer.
     */
    inner class ImportantMessageAdapter(
        private val data: MutableList<ImportantHintMessageItem>
    ) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Replaces the whole list with newData and works out row changes by comparing it with the
         * current items.
         */
        fun setData(newData: List<ImportantHintMessageItem>) {
            // Positions in the diff are indices into the message lists only, so the footer row
            // never takes part in it.
            val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize(): Int {
                    return data.size
                }

                override fun getNewListSize(): Int {
                    return newData.size
                }

                override fun areItemsTheSame(
                    oldItemPosition: Int,
                    newItemPosition: Int
                ): Boolean {
                    // Rows count as the same message when their msgId matches, even if other
                    // fields have changed.
                    return data[oldItemPosition].msgId == newData[newItemPosition].msgId
                }

                override fun areContentsTheSame(
                    oldItemPosition: Int,
                    newItemPosition: Int
                ): Boolean {
                    // Uses the item type's equals to decide whether a matched row must be redrawn.
                    return data[oldItemPosition] == newData[newItemPosition]
                }
            })
            diffResult.dispatchUpdatesTo(DefaultListUpdateCallback(this))
            data.clear()
            data.addAll(newData)
        }

        /**
         * Setting a new value redraws only the footer, which sits at index data.size, so it can
         * show or hide its loading state.
         */
        var isLoadingMore = false
            set(value) {
                if (field != value) {
                    field = value
                    notifyItemChanged(itemCount - 1)
                }
            }

        // The last position is the loading footer (2), all others are messages (1).
        override fun getItemViewType(position: Int): Int {
            return when {
                // With 3 messages itemCount is 4, so positions 0 to 2 get type 1 and position 3
                // gets the footer type 2; with no messages the only row is the footer.
                position >= itemCount - 1 -> {
                    2
                }
                else -> {
                    1
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == 1) {
                return ImportantMessageViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_important_hint_message, parent, false)
                )
            }
            return FooterViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_record_list_footer, parent, false)
            )

        }

        override fun onBindViewHolder(h: RecyclerView.ViewHolder, position: Int) {
            if (h is ImportantMessageViewHolder) {
                val item = data[position]
                h.title.text = item.title
                h.desc.text = item.desc
                h.operation.text = item.optionText
                h.msgTime.text = item.createTimeDisplay
                // Passing 0 for a read message removes any dot left on a recycled view.
                val drawableTitle = if (item.msgStatus == 0) R.drawable.drawable_dot_msg_unread
                else 0
                h.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableTitle, 0)
                h.itemView.setOnClickListener(object : OnClickListenerProxy() {
                    override fun doClick(v: View?) {
                        // Only unread messages ask the view model to mark them as read; the dot
                        // changes only after new list data arrives.
                        if (item.msgStatus == 0) {
                            messageViewModel.readSingle(item.msgId, item.msgType)
                        }
                        // Throws if the item has no optionTarget.
                        val optionTarget = item.optionTarget!!
                        // Lowercasing first makes the prefix check ignore case, so both http and
                        // https links open in UserH5Page; any other target only marks the message
                        // as read.
                        if (optionTarget.lowercase(Locale.CHINA).startsWith("http")) {
                            CommonUtil.startActivity(
                                context,
                                Intent(context, UserH5Page::class.java).apply {
                                    putExtra("key_pass_url", optionTarget)
                                }
                            )
                        }
                    }
                })
            } else if (h is FooterViewHolder) {
                h.bindLoadingState(isLoadingMore)
            }
        }

        override fun getItemCount(): Int {
            // The extra row is the footer, so the count is never below 1.
            return data.size + 1
        }
    }

    companion object {
        const val TAG = "ImportantHintMessageListFragment"
    }
}
