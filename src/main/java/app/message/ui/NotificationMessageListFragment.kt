/*
 * Shows the paged activity-notification list for one message type id taken from the fragment
 * arguments, backed by the activity-scoped MessageViewModel shared with other message screens.
 * onViewCreated styles the screen, wires back, retry, pull-to-refresh and mark-all-read actions,
 * observes the view model's list and ends with requestList(true, typeId). Scrolling to the bottom
 * turns on the adapter's footer spinner and asks for more with false. The adapter renders the
 * items plus one trailing footer row, and an item click marks an unread message read and opens
 * http links in an in-app web page.
 */
package app.message.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.loader.R
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.album.LiveDataObserver
import app.courses.ViewCreator
import app.jump2.CommonUtil
import app.jump2.ImageLoader
import app.jump2.ResUtils
import app.ui.banner.ThrottledClickListener
import com.cyvofen.x.shadduck.databinding.FragmentMessageDetailDefaultBinding
import com.cyvofen.shadduck.utils.UiUtils
import com.cyvofen.x.shadduck.user_h5.UserH5Page
import java.util.Locale

class NotificationMessageListFragment : Fragment() {

    private val viewModel: MessageViewModel by createViewModelLazy(
        MessageViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )
    /**
     * Valid between onCreateView and onDestroyView, and every binding!! below relies on that
     * window.
     */
    var binding: FragmentMessageDetailDefaultBinding? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMessageDetailDefaultBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundColor(ResUtils.getColor2(2131034415))
        // getInt is read only if arguments exist, and a Bundle lacking the key returns 0, so null
        // here means no arguments at all and the screen closes itself after a toast.
        val typeId = arguments?.getInt("key_pass_id") //消息类型
        if (typeId == null) {
            UiUtils.showToastCentered(context, "消息类型错误")
            parentFragmentManager.popBackStack()
            return
        }
        view.findViewById<TextView>(R.id.title).text = "活动通知"
        val bgColor = ResUtils.getColor2(2131034415)
        binding!!.emptyContainer.root.setBackgroundColor(bgColor)
        binding!!.networkContainer.root.setBackgroundColor(bgColor)
        binding!!.emptyContainer.emptyLogo.setImageResource(2131165605)
        binding!!.emptyContainer.emptyText.text = "暂无消息"
        binding!!.titleContainer.btnBack.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(clickView: View) {
                parentFragmentManager.popBackStack()
            }
        })
        binding!!.refreshContainer.setOnRefreshListener(LessonGuideAction(this, typeId))
        binding!!.networkContainer.btnRefresh.visibility = View.VISIBLE
        binding!!.networkContainer.btnRefresh.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(clickView: View) {
                // Retry repeats the same requestList(true, typeId) call that ends this method,
                // behind the blocking loader.
                UiUtils.showLoading(context, "")
                viewModel.requestList(true, typeId)
            }
        })
        binding!!.titleContainer.btnOperation.text = "全部已读"
        binding!!.titleContainer.btnOperation.setTextColor(ResUtils.getColor2(2131034378))
        binding!!.titleContainer.btnOperation.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(clickView: View) {
                viewModel.readAll(typeId) { success ->
                    if (!success) {
                        UiUtils.showToastCentered(context, "清除失败~")
                    } else {
                        UiUtils.showToastCentered(context, "已清除所有未读消息")
                    }
                }
            }
        })
        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed and resume
        // against the new view if it is recreated.
        viewModel.activityNotificationList.observe(
            viewLifecycleOwner,
            LiveDataObserver(this@NotificationMessageListFragment)
        )
        // Starts empty, and the footer row still makes itemCount 1.
        binding!!.list.adapter = NotificationAdapter(ArrayList())
        binding!!.list.layoutManager = LinearLayoutManager(context)
        binding!!.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!binding!!.list.canScrollVertically(1)) {
                        val adapter = binding!!.list.adapter as NotificationAdapter
                        // hasMore comes from the view model's paging state, and the loading flag
                        // keeps repeated idle events at the bottom from sending duplicate page
                        // requests.
                        if (viewModel.activityNotification.hasMore() && !adapter.loading) {
                            if (!adapter.loading) {
                                adapter.loading = true
                                // The footer is always the last position, so rebinding it alone
                                // shows the spinner without refreshing the items.
                                adapter.notifyItemChanged(adapter.itemCount - 1)
                            }
                            viewModel.requestList(false, typeId)
                        }
                    }
                }
            }
        })
        UiUtils.showLoading(context, "")
        viewModel.requestList(true, typeId)
    }

    /**
     * Items fill positions 0 to size-1 and a footer occupies the extra last position, and the
     * loading flag is read whenever the footer is bound.
     */
    inner class NotificationAdapter(val items: MutableList<ActivityNotificationMessageItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var loading: Boolean = false
        override fun getItemCount(): Int {
            return items.size + 1
        }

        override fun getItemViewType(position: Int): Int {
            // With 3 items, itemCount is 4: positions 0 to 2 give type 1 (message) and position 3
            // gives type 2 (footer).
            return if (position >= itemCount - 1) 2 else 1
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            //渲染指示器
            if (holder is LoadingFooterViewHolder) {
                holder.setLoading(loading)
                return
            }
            val itemHolder = holder as NotificationItemViewHolder
            val item = items[position]
            itemHolder.timeView.text = item.getCreateTimeText()
            itemHolder.titleView.text = item.title
            //未读标识
            val drawable = if (item.msgStatus == 0) 2131165357 else 0
            itemHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0)
            //封面
            ImageLoader.with(itemHolder.coverView)
                .load(item.image)
                .placeholder(2131165336)
                .into(itemHolder.coverView)
            // Replaced on every bind so a recycled row always acts on the item it currently shows.
            itemHolder.itemView.setOnClickListener(NotificationItemClickListener(item, this@NotificationMessageListFragment))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // View types follow getItemViewType, where 1 inflates a message row and anything else
            // the footer row.
            if (viewType == 1) {
                val itemView = ViewCreator.inflate(
                    parent,
                    2131427515,
                    parent,
                    false,
                    "from(parent.context)\n   …ification, parent, false)"
                )
                return NotificationItemViewHolder(itemView)
            } else {
                val itemView = ViewCreator.inflate(
                    parent,
                    2131427521,
                    parent,
                    false,
                    "from(parent.context)\n   …st_footer, parent, false)"
                )
                return LoadingFooterViewHolder(itemView)
            }
        }
    }

    /**
     * Nested rather than inner, so it receives the fragment explicitly and reaches its private
     * viewModel through that reference.
     */
    private class NotificationItemClickListener(private val item: ActivityNotificationMessageItem, private val fragment: NotificationMessageListFragment) : ThrottledClickListener() {
        override fun onSafeClick(clickView: View) {
            //设置已读
            if (item.msgStatus == 0) {
                fragment.viewModel.readSingle(item.msgId, item.msgType)
            }
            val linkUrl = item.optionTarget //跳转链接
            val formatted = linkUrl.lowercase(Locale.CHINA)
            //跳转URL
            if (formatted.startsWith("http")) {
                val context = fragment.context
                val intent = Intent(fragment.context, UserH5Page::class.java)
                intent.putExtra("key_pass_url", linkUrl)
                CommonUtil.startActivitySafely(context, intent)
            }
        }
    }

    private inner class NotificationItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up once when the holder is created and reused on every bind.
         */
        val timeView: TextView = itemView.findViewById(2131231506)
        val titleView: TextView = itemView.findViewById(R.id.title)
        val coverView: ImageView = itemView.findViewById(2131231124)
    }

    companion object {
        const val INITIAL_POSITION = 0
    }
}
