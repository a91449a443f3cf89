/*
 * Shows a paged list of growth-record messages, marks them all read on open, and opens a record's
 * detail screen when a row is tapped. onViewCreated first checks the passed type list, then loads
 * the baby list before each message load, so babyCount is known when rows bind; the initial load,
 * pull-to-refresh and the retry button all follow that order. Results arrive through
 * messageViewModel.growthRecordMessageList, whose observer switches the error and empty views and
 * hands data to GrowthRecordAdapter, which diffs it against its own list. The adapter adds a
 * footer row whose loading state follows isLoadingMore, which is set when scrolling reaches the
 * bottom and cleared on each result.
 */
package com.cyvofen.x.shadduck.message

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.databinding.FragmentMessageDetailDefaultBinding
import com.cyvofen.x.shadduck.growth.GrowthRecord
import com.cyvofen.x.shadduck.growth.RecordDetailActivity
import com.cyvofen.x.shadduck.growth.RecordViewModel
import com.cyvofen.x.shadduck.model.login.LoginPersistence
import com.cyvofen.x.shadduck.ui.util.OnClickListenerProxy
import com.cyvofen.x.shadduck.utils.ResourceUtil
import com.cyvofen.x.shadduck.utils.UiUtils
import com.bumptech.glide.Glide

class CommentLikeMessageListFragment : Fragment() {

    companion object {
        const val TAG = "CommentLikeMessageListFragment"
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; the binding getter throws once it is null,
     * so callbacks that can arrive after the view is gone must test _binding first, as the initial
     * baby-list callback does.
     */
    private var _binding: FragmentMessageDetailDefaultBinding? = null
    private val binding
        get() = _binding!!


    private val messageViewModel : MessageViewModel by activityViewModels()
    private val growthRecordViewModel : RecordViewModel by activityViewModels()

    /**
     * Number of babies from the last baby-list load, falling back to 2 when the call fails or
     * returns no data; rows hide the baby name only when it is 1 or less, so names show until a
     * load proves otherwise.
     */
    var babyCount = 2
    /**
     * Stays -1 until onViewCreated passes the type check, and every read and load call uses it.
     */
    var msgType = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentMessageDetailDefaultBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The argument is a comma-separated list of type ids; a missing argument, or one without
        // the growth-record id, shows a toast and pops the fragment before anything is loaded.
        val msgTypes = arguments?.getString("key_pass_id")?.split(',')
        if (msgTypes.isNullOrEmpty() || !msgTypes.contains(MessageType.GROWTH_RECORD.id.toString())) {
            UiUtils.showToastSafe(context, "消息类型错误")
            parentFragmentManager.popBackStack()
            return
        }

        msgType = MessageType.GROWTH_RECORD.id
        val userId = LoginPersistence.getUserId()
        // The callback receives a success flag; a failure only shows a toast, and the list still
        // loads.
        messageViewModel.readAll(msgType) {
            if (!it){
                UiUtils.showToastSafe(context, "网络崩溃啦~")
            }
        }

        view.findViewById<TextView>(R.id.title).text = "成长足迹"
        binding.emptyContainer.emptyLogo.setImageResource(R.drawable.ic_no_messages_hint)
        binding.emptyContainer.emptyText.text = "暂无消息"
        binding.titleContainer.btnBack.setOnClickListener(object: OnClickListenerProxy() {
            override fun doClick(v: View?) {
                parentFragmentManager.popBackStack()
            }
        })
        // Pull-to-refresh reloads the baby list first so babyCount is current, then reloads
        // messages from the first page.
        binding.refreshContainer.setOnRefreshListener{
            growthRecordViewModel.loadBabyList(userId){
                // For example, a successful call with one baby gives 1 and hides names, while a
                // failed call or null data gives 2.
                babyCount = if(it.isSuccessful)  it.data?.size?: 2  else 2
                messageViewModel.loadMessage(true, msgType)
            }
        }

        binding.networkContainer.btnRefresh.visibility = View.VISIBLE
        binding.networkContainer.btnRefresh.setOnClickListener(object : OnClickListenerProxy() {
            override fun doClick(v: View?) {
                // The progress dialog shown here is dismissed by the list observer when the result
                // arrives.
                UiUtils.showSimpleProgressDialogSafe(context, "")
                growthRecordViewModel.loadBabyList(userId){
                    babyCount = if(it.isSuccessful)  it.data?.size?: 2  else 2
                    messageViewModel.loadMessage(true, msgType)
                }
            }

        })
        binding.titleContainer.btnOperation.visibility = View.GONE


        // Runs for every result, whether first page, refresh or more; it clears the dialog, the
        // refresh spinner and the footer's loading flag before branching, so these stop even on
        // failure. On error or an empty result it returns early, leaving the adapter's current
        // rows untouched.
        messageViewModel.growthRecordMessageList.observe(viewLifecycleOwner){
            UiUtils.dismissSimpleProgressDialogSafe(context)
            binding.refreshContainer.finishRefresh()
            (binding.list.adapter as GrowthRecordAdapter).isLoadingMore = false
            if (!it.isSuccessful) {
                binding.networkContainer.root.visibility = View.VISIBLE
                return@observe
            }
            binding.networkContainer.root.visibility = View.GONE
            if (it.data.isNullOrEmpty()) {
                binding.emptyContainer.root.visibility = View.VISIBLE
                return@observe
            }
            binding.emptyContainer.root.visibility = View.GONE
            (binding.list.adapter as GrowthRecordAdapter).setData(it.data)
        }

        // Starts with an empty list, so the adapter holds only the footer row.
        binding.list.adapter = GrowthRecordAdapter(ArrayList())
        binding.list.layoutManager = LinearLayoutManager(context)
        binding.list.addOnScrollListener(object: RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Loads the next page only when scrolling has stopped and the list cannot move
                // further down; the hasMore flag and isLoadingMore keep a second request from
                // starting while one is pending.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !binding.list.canScrollVertically(1)){
                    val adapter = binding.list.adapter as GrowthRecordAdapter
                    if (messageViewModel.growthRecordMessageHashMore && !adapter.isLoadingMore) {
                        adapter.isLoadingMore = true
                        messageViewModel.loadMessage(false, msgType)
                    }
                }
            }
        })


        UiUtils.showSimpleProgressDialogSafe(context, "")
        growthRecordViewModel.loadBabyList(userId){
            // Comparing with the previous count means existing rows are rebound only when the
            // count actually changed.
            val originCount = babyCount
            babyCount = if (it.isSuccessful) it.data?.size?: 2  else 2
            if (originCount != babyCount && _binding != null) {
                // the Int payload only refreshes the baby name visibility
                (binding.list.adapter as GrowthRecordAdapter).notifyItemRangeChanged(0, (binding.list.adapter as GrowthRecordAdapter).itemCount, babyCount)
            }
            // Messages load after babyCount is updated, so rows bound from this result use the new
            // count.
            messageViewModel.loadMessage(true, msgType)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Registered as a property initializer because the Activity Result API needs registration
     * before the fragment is started; a RESULT_OK return reloads the list from the first page.
     */
    val startRecordDetail = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){
        if(it.resultCode == Activity.RESULT_OK) {
            messageViewModel.loadMessage(true, msgType)
        }
    }

    /**
     * Looks up each child view once when the holder is created, so binds do not repeat
     * findViewById.
     */
    inner class GrowthRecordMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: ImageView = itemView.findViewById(R.id.avatar)
        val roleName: TextView = itemView.findViewById(R.id.roleName)
        val babyName: TextView = itemView.findViewById(R.id.babyName)
        val desc: TextView = itemView.findViewById(R.id.desc)
        val msgTime: TextView = itemView.findViewById(R.id.time)
        val cover: ImageView = itemView.findViewById(R.id.cover)
        val icPlay: ImageView = itemView.findViewById(R.id.icPlay)
    }

    inner class GrowthRecordAdapter(val data: MutableList<GrowthRecordMessageItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Notifies only the last position, the footer, and only when the value changes, so
         * repeated sets cause no extra rebinds.
         */
        var isLoadingMore = false
            set(value) {
                if (field != value) {
                    field = value
                    notifyItemChanged(itemCount - 1)
                }
            }
        /**
         * Items match by msgId and count as unchanged when equal, so only moved, added, removed or
         * edited rows are animated; the constructor's list is then refilled in place.
         */
        fun setData(newData : List<GrowthRecordMessageItem>){
            DiffUtil.calculateDiff(object : DiffUtil.Callback() {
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
                    return data[oldItemPosition].msgId == newData[newItemPosition].msgId
                }

                override fun areContentsTheSame(
                    oldItemPosition: Int,
                    newItemPosition: Int
                ): Boolean {
                    return data[oldItemPosition] == newData[newItemPosition]
                }

            }).dispatchUpdatesTo(DefaultListUpdateCallback(this))
            data.clear()
            data.addAll(newData)
        }


        /**
         * View type 1 is a message row; any other type is the footer.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == 1) GrowthRecordMessageViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_growth_record_message, parent, false)
            ) else FooterViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_record_list_footer, parent, false)
            )
        }

        override fun onBindViewHolder(
            h: RecyclerView.ViewHolder,
            position: Int,
            payloads: MutableList<Any>
        ) {
            // An empty payload list falls back to a full bind; an Int payload only updates
            // baby-name visibility, and other payloads change nothing.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(h, position, payloads)
                return
            }

            if (payloads[0] is Int){
                if (h is GrowthRecordMessageViewHolder) {
                    h.babyName.visibility = if (babyCount <= 1) View.GONE else View.VISIBLE
                }
            }
        }
        override fun onBindViewHolder(h: RecyclerView.ViewHolder, position: Int) {
            // The footer shows only the loading state; every other position is a message row
            // indexed straight into data.
            if (h is FooterViewHolder) {
                h.bindLoadingState(isLoadingMore)
                return
            }
            h as GrowthRecordMessageViewHolder
            val item = data[position]
            h.roleName.text = item.roleName
            h.babyName.text = " 对${item.babyName}"
            h.babyName.visibility = if (babyCount <= 1) View.GONE else View.VISIBLE
            // Type 1 is shown with a comment prefix; type 2 gets a heart drawable at the right end
            // instead.
            h.desc.text = if (item.interactType ==1) "评论说：${item.detail}" else item.detail
            h.desc.setCompoundDrawables(
                null,
                null,
                if (item.interactType == 2) {
                    // setCompoundDrawables needs bounds set on the drawable, so the heart is
                    // scaled to two thirds of its size, e.g. 48 by 48 becomes 32 by 32.
                    ResourceUtil.getDrawable(R.drawable.ic_heart).apply {
                        this?.setBounds(
                            0,
                            0,
                            this.intrinsicWidth * 2 / 3,
                            this.intrinsicHeight * 2 / 3
                        )
                    }
                } else {
                    null
                },
                null
            )
            // Videos load a cover image derived from the file name; other items load the remote
            // media URL built from the file name and baby id.
            Glide.with(h.cover)
                .load(if (item.isVideo) GrowthRecord.getVideoCover(item.fileName) else GrowthRecord.getRemoteMediaSourceUrl(item.fileName, item.babyId))
                .placeholder(R.drawable.default_cover)
                .into(h.cover)
            h.icPlay.visibility = if (item.isVideo) View.VISIBLE else View.GONE
            h.msgTime.text = item.createTimeDisplay
            Glide.with(h.avatar).load(item.fromUserAvatar).placeholder(R.drawable.default_avatar).into(h.avatar)
            h.itemView.setOnClickListener(object : OnClickListenerProxy() {
                override fun doClick(v: View?) {
                    // Launching through startRecordDetail lets a RESULT_OK return reload the list;
                    // the record id and baby id travel as extras.
                    startRecordDetail.launch(
                        Intent(context, RecordDetailActivity::class.java).apply {
                            putExtra("key_pass_id", item.footprintId)
                            putExtra("key_pass_data", item.babyId)
                        })
                }
            })
        }

        /**
         * One extra row for the footer, so an empty list still has an item count of 1.
         */
        override fun getItemCount() = data.size + 1
        override fun getItemViewType(position: Int): Int {
            // For example, with three messages the count is 4: positions 0 to 2 are type 1 and
            // position 3 is the footer.
            return if (position < itemCount - 1) 1 else 2
        }

    }
}
