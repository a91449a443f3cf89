package app.message.ui

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.album.LiveDataObserver
import app.babyinfo.CallbackAdapter
import app.jump2.ImageLoader
import app.jump2.ResUtils
import app.ui.banner.ThrottledClickListener
import com.cyvofen.x.shadduck.databinding.FragmentMessageListBinding
import com.cyvofen.shadduck.utils.UiUtils
import com.cyvofen.x.shadduck.message.MessageType
import com.cyvofen.x.shadduck.ui.widget.ImageViewWithLabel
import com.huawei.updatesdk.R

class NotificationListFragment : Fragment() {

    inner class MessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: ImageViewWithLabel = itemView.findViewById(R.id.cover)
        val title: TextView = itemView.findViewById(R.id.title)
        val desc: TextView = itemView.findViewById(R.id.desc)
        val descTime: TextView = itemView.findViewById(R.id.descTime)
    }

    /**
     * Shared with the other fragments of the same activity.
     */
    val viewModel: MessageViewModel by activityViewModels()

    /**
     * Non-null only between onCreateView and onDestroyView, so every binding!! use must fall
     * inside that window.
     */
    var binding: FragmentMessageListBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMessageListBinding.inflate(inflater, container, false)
        // Saved so the settings screen can replace this fragment in the same container; NO_ID when
        // there is no container.
        containerId = container?.id ?: View.NO_ID
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Checked on every resume because notification permission can change while the app is in the
     * background. The prompt row shows only when notifications are disabled.
     */
    override fun onResume() {
        super.onResume()

        val toolbarRow = binding!!.notificationContainer
        val ctx = context ?: return
        toolbarRow.visibility =
            if (NotificationManagerCompat.from(ctx.applicationContext).areNotificationsEnabled()) View.GONE else View.VISIBLE
    }

    inner class MessageAdapter(val items: MutableList<MessageItem>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_message_list, parent, false)
            return MessageViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val holder = holder as MessageViewHolder
            val item = items[position]

            // Rows whose type id is not recognised are shown blank and do nothing when tapped.
            val messageType = MessageType.fromId(item.msgType)
            if (messageType == null) {
                holder.cover.setImageDrawable(null)
                holder.cover.showLabel = false
                holder.title.text = ""
                holder.desc.text = ""
                holder.descTime.visibility = View.GONE
                holder.itemView.setOnClickListener(null)
                return
            }
            val coverSize = ResUtils.getDimensionPixelSize2(R.dimen.notification_cover_size)
            ImageLoader.with(holder.cover)
                .load(
                    messageType.listCover
                ).override(coverSize, coverSize)
                .into(holder.cover)

            // The count is always set but shown only when it is above zero.
            holder.cover.labelText = item.unreadCount.toString()
            holder.cover.showLabel = item.unreadCount > 0

            holder.title.text = messageType.desc ?: ""

            val content = item.content ?: ""
            // Empty content shows a placeholder and hides the time, so a blank timestamp never
            // appears.
            holder.desc.text = if (content.isNotEmpty()) {
                content
            } else {
                "还没有新的消息哦~"
            }
            if (content.isNotEmpty()) {
                holder.descTime.text = item.time
                holder.descTime.visibility = View.VISIBLE
            } else {
                holder.descTime.visibility = View.GONE
            }

            holder.itemView.setOnClickListener(MessageItemClickListener(this@NotificationListFragment, item))
        }

        override fun getItemCount(): Int {
            return items.size
        }
    }

    var containerId :Int = View.NO_ID

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // SRC_IN keeps the background's shape but paints it in the common text colour.
        binding!!.btnOpen.background?.colorFilter = PorterDuffColorFilter(ResUtils.getColor2(
            R.color.common_text), PorterDuff.Mode.SRC_IN)
        binding!!.btnOpen.setOnClickListener(TitleClickListener(this))
        binding!!.btnNotificationClose.setOnClickListener(DismissClickListener(this))

        binding!!.titleContainer.title.text = "消息"
        binding!!.titleContainer.btnOperation.text = ""
        binding!!.titleContainer.btnOperation.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_gear, 0, 0, 0)
        binding!!.titleContainer.btnOperation.setOnClickListener(object: ThrottledClickListener(){
            override fun onSafeClick(v: View) {
                val childFragmentManager = parentFragmentManager
                // Adds to the back stack under "setting", so back returns to this list.
                childFragmentManager.commit {
                    setReorderingAllowed(true)
                    addToBackStack("setting")
                    replace(containerId, PushSettingsFragment::class.java, Bundle().apply { putBoolean("key_pass_data", false) })
                }
            }
        })
        binding!!.titleContainer.btnBack.setOnClickListener(object: ThrottledClickListener(){
            override fun onSafeClick(v: View) {
                activity?.onBackPressed()
            }
        })

        binding!!.refreshContainer.setOnRefreshListener(CallbackAdapter(this))

        // Tapping the empty-view title retries the load and shows the loading indicator.
        binding!!.networkContainer.btnRefresh.visibility = View.VISIBLE
        binding!!.networkContainer.btnRefresh.setOnClickListener(object : ThrottledClickListener() {

            override fun onSafeClick(v: View) {
                UiUtils.showLoading(context, "")
                viewModel.loadMessageList()
            }
        })
        // Tied to the view lifecycle, so updates stop after onDestroyView.
        viewModel.messageListLive.observe(viewLifecycleOwner, LiveDataObserver(this))
        binding!!.list.adapter = MessageAdapter(ArrayList())
        binding!!.list.layoutManager = LinearLayoutManager(context)
        // Shows loading and fetches the list each time the view is created.
        UiUtils.showLoading(context, "")
        viewModel.loadMessageList()
    }

    companion object {
        const val defaultFlag = 0
    }
}
