/*
 * Shows a paged list of important-hint messages for the message type id passed in its arguments,
 * with a trailing footer row that shows a loading state. onViewCreated wires the views, observes
 * importantHintList from the activity-scoped MessageViewModel and asks it for the first page, and
 * reaching the bottom of the list asks for the next page. Each posted result replaces the adapter
 * rows, through a DiffUtil pass when both the old and the new rows are non-empty. Tapping a row
 * marks it read if it is unread, and opens its target in UserH5Page when the target starts with
 * http.
 */
package app.message.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.user_h5.UserH5Page
import com.cyvofen.shadduck.utils.UiUtils
import app.ui.banner.ThrottledClickListener
import app.jump2.ResUtils
import app.jump2.CommonUtil
import com.cyvofen.x.shadduck.databinding.FragmentMessageDetailDefaultBinding
import java.util.Locale

class ImportantHintFragment: Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the binding!! calls hold only between
     * those two callbacks.
     */
    var binding: FragmentMessageDetailDefaultBinding? = null

    private val viewModel: MessageViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentMessageDetailDefaultBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundColor(ResUtils.getColor(R.color.common_bg))
        // id is null only when there is no arguments Bundle; a Bundle that lacks the key gives 0.
        val id = arguments?.getInt("key_pass_id")
        if (id == null) {
            UiUtils.showToastCentered(context, "消息类型错误")
            parentFragmentManager.popBackStack()
            return
        }
        view.findViewById<TextView>(R.id.title).text = "重要提醒"
        val bgColor = ResUtils.getColor(R.color.common_bg)
        binding!!.emptyContainer.root.setBackgroundColor(bgColor)
        binding!!.networkContainer.root.setBackgroundColor(bgColor)
        binding!!.emptyContainer.emptyLogo.setImageResource(R.drawable.ic_empty_msg)
        binding!!.emptyContainer.emptyText.text = "暂无消息"
        binding!!.titleContainer.btnBack.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View) {
                parentFragmentManager.popBackStack()
            }
        })
        binding!!.refreshContainer.setOnLoadMoreListener(LessonGuideAction(this, id))
        binding!!.networkContainer.btnRefresh.visibility = View.VISIBLE
        binding!!.networkContainer.btnRefresh.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View) {
                // Makes the same request as the first load at the end of this method, with the
                // same loading indicator.
                UiUtils.showLoading(context, "")
                viewModel.requestList(true, id)
            }
        })
        binding!!.titleContainer.btnOperation.text = "全部已读"
        binding!!.titleContainer.btnOperation.setTextColor(ResUtils.getColor(R.color.common_product_bg_color))
        binding!!.titleContainer.btnOperation.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View) {
                // The callback gets a success flag from the view model, and only a toast follows;
                // the list rows are not touched here.
                viewModel.readAll(id) {
                    if (it) {
                        UiUtils.showToastCentered(context, "已清除所有未读消息")
                    } else {
                        UiUtils.showToastCentered(context, "清除失败~")
                    }
                }
            }
        })
        // The observer is registered before the adapter is set below. LiveData delivers only once
        // the view lifecycle is started, which comes after onViewCreated returns, so the cast to
        // MessageAdapter finds the adapter.
        viewModel.importantHintList.observe(viewLifecycleOwner, Observer {
            binding!!.refreshContainer.finishLoadMore()
            val adapter = binding!!.list.adapter as MessageAdapter
            // Clearing the flag and rebinding the last position, which is the footer, hides the
            // footer's loading state whatever the result.
            adapter.loading = false
            adapter.notifyItemChanged(adapter.itemCount - 1)
            // Each result holds the whole list: RecordLoadHandler joins a loaded page to the rows
            // already held before posting, so the rows are replaced, never appended.
            val data = it.data ?: emptyList()
            // When either side is empty there is nothing to match, so a full refresh is used.
            if (adapter.items.isEmpty() || data.isEmpty()) {
                adapter.items.clear()
                adapter.items.addAll(data)
                adapter.notifyDataSetChanged()
            } else {
                // The diff is computed before the rows are cleared, because MessageDiffCallback
                // reads the old rows from adapter.items. For example, 20 held rows and a 40-row
                // result give 20 insertions after the last message.
                val diffResult = DiffUtil.calculateDiff(MessageDiffCallback(adapter, data))
                adapter.items.clear()
                adapter.items.addAll(data)
                diffResult.dispatchUpdatesTo(adapter)
            }
            binding!!.emptyContainer.root.visibility = if (adapter.items.isEmpty()) View.VISIBLE else View.GONE
        })
        binding!!.list.adapter = MessageAdapter(mutableListOf())
        binding!!.list.layoutManager = LinearLayoutManager(context)
        binding!!.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Checked only when scrolling stops; canScrollVertically(1) returns false when the
                // list is at its bottom edge.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val canScrollDown = binding!!.list.canScrollVertically(1)
                    if (!canScrollDown) {
                        val adapter = binding!!.list.adapter as MessageAdapter
                        // The loading flag keeps a second page request from starting while one is
                        // in flight; it is cleared when the next result is observed.
                        if (viewModel.importantHint.hasMore() && !adapter.loading) {
                            if (!adapter.loading) {
                                adapter.loading = true
                                adapter.notifyItemChanged(adapter.itemCount - 1)
                            }
                            viewModel.requestList(false, id)
                        }
                    }
                }
            }
        })
        UiUtils.showLoading(context, "")
        viewModel.requestList(true, id)
    }

    /**
     * Holds the message rows plus one footer row at position items.size, so positions 0 to
     * items.size-1 map to items and the count is never below 1.
     */
    inner class MessageAdapter(
        val items: MutableList<ImportantHintMessageItem>
    ): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Read by the footer when it is bound, so callers must notify the last position after
         * changing it.
         */
        var loading: Boolean = false

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == MSG_TYPE_ITEM) {
                MessageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_message, parent, false))
            } else {
                LoadingFooterViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_footer, parent, false))
            }
        }

        override fun getItemCount(): Int {
            return items.size + 1
        }

        override fun getItemViewType(position: Int): Int {
            // With 3 items itemCount is 4, so positions 0 to 2 are messages and position 3 is the
            // footer.
            return if (position < (itemCount - 1)) {
                MSG_TYPE_ITEM
            } else {
                MSG_TYPE_FOOTER
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is LoadingFooterViewHolder) {
                holder.setLoading(loading)
            } else {
                val itemHolder = holder as MessageViewHolder
                val item = items[position]
                itemHolder.title.text = item.title
                itemHolder.desc.text = item.desc
                itemHolder.operation.text = item.optionText
                itemHolder.msgTime.text = item.getFormattedCreateTime()
                // an unread message gets a dot after its title
                val rightDrawable = if (item.msgStatus == 0) R.drawable.ic_circle else 0
                // A resource id of 0 means no drawable, so a read row shows its title alone.
                itemHolder.title.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    rightDrawable,
                    0
                )
                itemHolder.itemView.setOnClickListener(object : ThrottledClickListener() {
                    override fun onSafeClick(v: View) {
                        // Only an unread message (msgStatus 0) sends a read request to the view
                        // model.
                        if (item.msgStatus == 0) {
                            viewModel.readSingle(item.msgId, item.msgType)
                        }
                        // The target is lower-cased only for the prefix test, which matches both
                        // http and https; the original optionTarget is what gets passed on. Any
                        // other target does nothing beyond the read request.
                        val url = item.optionTarget.lowercase(Locale.CHINA)
                        if (url.startsWith("http")) {
                            // Captures the fragment's current context, which can be null once the
                            // fragment is detached.
                            val context = context
                            CommonUtil.startActivitySafely(context, Intent(context, UserH5Page::class.java).apply {
                                putExtra("key_pass_url", item.optionTarget)
                            })
                        }
                    }
                })
            }
        }
    }

    inner class MessageViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title)
        val desc: TextView = view.findViewById(R.id.desc)
        val operation: TextView = view.findViewById(R.id.operation)
        val msgTime: TextView = view.findViewById(R.id.msgTime)
    }

    companion object {
        /**
         * These are the view types returned by getItemViewType; any value other than MSG_TYPE_ITEM
         * builds a footer holder.
         */
        private const val MSG_TYPE_ITEM = 1
        private const val MSG_TYPE_FOOTER = 2
    }
}
