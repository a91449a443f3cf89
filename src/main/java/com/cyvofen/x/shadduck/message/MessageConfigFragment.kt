/*
 * Shows one push switch per message type, loaded from MessageViewModel, and sends each toggle back
 * to it. On view creation the fragment shows a progress dialog and calls loadSubscribe. The
 * observer of messageSubscribeList then dismisses the dialog. On failure it shows the retry panel;
 * otherwise it keeps only the types whose comment-like flag matches commentLikeOnly and hands them
 * to the adapter. The same class serves two pages: the general page adds a trailing row that opens
 * a second instance with commentLikeOnly set, replacing this one in the same container.
 */
package com.cyvofen.x.shadduck.message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.databinding.FragmentMessageConfigBinding
import com.cyvofen.x.shadduck.ui.util.OnClickListenerProxy
import com.cyvofen.x.shadduck.utils.ResourceUtil
import com.cyvofen.x.shadduck.utils.UiUtils

class MessageConfigFragment : Fragment(R.layout.fragment_message_config) {

    /**
     * Holds the view binding only between onCreateView and onDestroyView; reading binding outside
     * that window throws.
     */
    private var _binding: FragmentMessageConfigBinding? = null

    private val binding get() = _binding!!

    /**
     * Scoped to the activity, so the general page and the comment-like page share one view model
     * and its subscription list.
     */
    private val messageViewModel by activityViewModels<MessageViewModel>()

    /**
     * Id of the ViewGroup this fragment was inflated into, used as the target when the trailing
     * row replaces this fragment; it is View.NO_ID when there was no container.
     */
    private var containerViewId = View.NO_ID

    /**
     * Set from the "key_pass_data" argument, which only the trailing row passes as true; it picks
     * which subset of subscriptions is listed and removes the trailing row.
     */
    var commentLikeOnly = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        containerViewId = container?.id ?: View.NO_ID
        _binding = FragmentMessageConfigBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        commentLikeOnly = arguments?.getBoolean("key_pass_data", false) ?: false
        view.findViewById<TextView>(R.id.title).text = "消息推送设置"
        binding.titleContainer.btnBack.setOnClickListener(object : OnClickListenerProxy() {
            override fun doClick(v: View) {
                parentFragmentManager.popBackStack()
            }
        })
        binding.networkContainer.root.setBackgroundColor(ResourceUtil.getColor(R.color.white7))
        binding.networkContainer.btnRefresh.visibility = View.VISIBLE
        binding.networkContainer.btnRefresh.setOnClickListener(object : OnClickListenerProxy() {
            override fun doClick(v: View) {
                // Retry uses the same sequence as the first load, and the observer dismisses the
                // dialog whatever the result.
                UiUtils.showSimpleProgressDialogSafe(context, "")
                messageViewModel.loadSubscribe()
            }
        })
        binding.titleContainer.btnOperation.visibility = View.GONE
        messageViewModel.messageSubscribeList.observe(viewLifecycleOwner) {
            UiUtils.dismissSimpleProgressDialogSafe(context)
            // On failure the adapter keeps its previous rows, and the network panel with its
            // refresh button is shown over them.
            if (!it.isSuccessful) {
                binding.networkContainer.root.visibility = View.VISIBLE
                return@observe
            }
            binding.networkContainer.root.visibility = View.GONE
            (binding.list.adapter as MessageConfigAdapter).setData((it.data ?: emptyList())
                .filter {
                    // Ids with no MessageType are dropped; for example, with commentLikeOnly
                    // false, only known types whose isCommentLike is false remain.
                    val type = MessageType.fromId(it.msgTypeId)
                    type != null && type.isCommentLike() == commentLikeOnly
                })
        }
        // Starts empty; rows arrive only through setData, called from the observer.
        binding.list.adapter = MessageConfigAdapter(mutableListOf())
        binding.list.layoutManager = LinearLayoutManager(context)
        UiUtils.showSimpleProgressDialogSafe(context, "")
        messageViewModel.loadSubscribe()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the destroyed view hierarchy, while the fragment itself may stay alive in the
        // back stack.
        _binding = null
    }

    inner class MessageConfigViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.title)
        val desc: TextView = itemView.findViewById(R.id.desc)
        val switchButton: SwitchCompat = itemView.findViewById(R.id.switchButton)
        val hint: ImageView = itemView.findViewById(R.id.hint)
    }

    /**
     * Owns the filtered subscription list, and setData is the only method that replaces its
     * contents.
     */
    inner class MessageConfigAdapter(private val data: MutableList<MessageSubscribe>) :
        RecyclerView.Adapter<MessageConfigViewHolder>() {

        fun setData(newData: List<MessageSubscribe>) {
            // Rows are matched by msgTypeId and count as unchanged only when the whole
            // MessageSubscribe is equal, so a flipped flag on the same type becomes a change
            // rather than a removal plus an insertion.
            val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize(): Int {
                    return data.size
                }

                override fun getNewListSize(): Int {
                    return newData.size
                }

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    return data[oldItemPosition].msgTypeId == newData[newItemPosition].msgTypeId
                }

                override fun areContentsTheSame(
                    oldItemPosition: Int,
                    newItemPosition: Int
                ): Boolean {
                    return data[oldItemPosition] == newData[newItemPosition]
                }

            })
            diffResult.dispatchUpdatesTo(this)
            // The owned list is replaced in place, so later binds read the new items.
            data.clear()
            data.addAll(newData)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageConfigViewHolder {
            return MessageConfigViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_message_config, parent, false)
            )
        }

        override fun onBindViewHolder(holder: MessageConfigViewHolder, position: Int) {
            // A position past the data is the trailing row, which shows the COMMENT_LIKE texts;
            // for example, with 3 items, position 3 is that row.
            val type =
                if (position < data.size) MessageType.fromId(data[position].msgTypeId) else MessageType.COMMENT_LIKE
            // A row whose id maps to no MessageType is left unbound.
            type ?: return
            holder.title.text = type.desc
            holder.desc.text = type.configDesc
            // The trailing row has no switch and shows a hint icon; tapping anywhere on it opens
            // the comment-like page.
            if (position == data.size) {
                holder.switchButton.visibility = View.GONE
                holder.hint.visibility = View.VISIBLE
                holder.itemView.setOnClickListener(object : OnClickListenerProxy() {
                    override fun doClick(v: View) {
                        // Replaces this page in the same container and records the change on the
                        // back stack, so the back button's popBackStack returns here.
                        parentFragmentManager.commit {
                            setReorderingAllowed(true)
                            addToBackStack("config")
                            replace(
                                containerViewId,
                                MessageConfigFragment::class.java,
                                Bundle().apply { putBoolean("key_pass_data", true) })
                        }
                    }
                })
            } else {
                holder.switchButton.visibility = View.VISIBLE
                holder.hint.visibility = View.GONE
                // Clears any row click listener left on a recycled view that was previously the
                // trailing row.
                holder.itemView.setOnClickListener(null)
                val subscribe = data[position]
                // The switch shows the stored value, and the request below asks for its opposite.
                holder.switchButton.isChecked = subscribe.subscribe
                holder.switchButton.setOnClickListener(object : OnClickListenerProxy() {
                    override fun doClick(v: View) {
                        messageViewModel.updateSubscribe(
                            subscribe.msgTypeId,
                            !subscribe.subscribe
                        ) {
                            // On failure a toast is shown and the switch is reset to the value
                            // captured at bind time.
                            if (!it) {
                                UiUtils.showToastSafe(context, "网络崩溃了~")
                                holder.switchButton.isChecked = subscribe.subscribe
                            }
                        }
                    }
                })
            }
        }

        // Outside the comment-like page, one extra trailing row opens the comment-like settings
        override fun getItemCount(): Int {
            return data.size + if (commentLikeOnly) 0 else 1
        }
    }

    companion object {

        const val TAG = "MessageConfigFragment"
    }
}
