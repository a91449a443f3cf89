/*
 * Shows the push settings page: a list with one switch row per subscription item and, unless
 * arguments set key_pass_data, a final comment/like row that opens a hint. The subscription status
 * is requested from the activity-scoped view model when the view is created and again when the
 * title bar text is tapped, with a loading indicator shown first. The results arrive through the
 * observed subscribeStatusLive.
 */
package app.message.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.album.LiveDataObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.jump2.ResUtils
import app.ui.banner.ThrottledClickListener
import app.ui.binding.ListPanelBinding
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.message.MessageType
import com.cyvofen.shadduck.utils.UiUtils

class PushSettingsFragment : Fragment(R.layout.bc_layout_massage_config) {

    /**
     * Scoped to the activity, so fragments of the same activity share its subscription state.
     */
    val viewModel: MessageViewModel by activityViewModels()

    internal var binding: ListPanelBinding? = null

    internal var hasPassData = false
    /**
     * The id of the container this fragment's view was inflated into, or -1 when there was none;
     * only this class sets it.
     */
    var containerId = -1
        private set

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        containerId = container?.id ?: -1
        val binding = ListPanelBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view hierarchy be released while the fragment stays on the
        // back stack, so it is only valid between onCreateView and here.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val arg = arguments
        // Missing arguments or a missing key both give false, so the comment/like row is shown.
        hasPassData = arg?.getBoolean("key_pass_data", false) ?: false

        view.findViewById<TextView>(R.id.title).text = "消息推送设置"

        // The binding is non-null here because onCreateView stored it just before this callback.
        val b = binding!!
        b.footer.iconImage.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View) {
                parentFragmentManager.popBackStack()
            }
        })

        b.titleBar.apply {
            root.setBackgroundColor(ResUtils.getColor2(R.color.colorPrimary))
            textTitle.visibility = View.VISIBLE
            textTitle.setOnClickListener(object : ThrottledClickListener() {
                override fun onSafeClick(v: View) {
                    UiUtils.showLoading(context, "")
                    viewModel.loadSubscribeStatus()
                }
            })
        }
        b.footer.primaryText.visibility = View.GONE

        // The page lists the comment-like types when data was passed in, the others otherwise.
        viewModel.subscribeStatusLive.observe(viewLifecycleOwner, LiveDataObserver(this))

        // The list starts with no subscription rows, so until items are supplied only the
        // comment/like row appears, or nothing when hasPassData is true.
        b.recyclerView.adapter = MessageAdapter(mutableListOf())
        b.recyclerView.layoutManager = LinearLayoutManager(context)

        UiUtils.showLoading(context, "")
        viewModel.loadSubscribeStatus()
    }

    inner class MessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = itemView.findViewById(R.id.title)
        val descView: TextView = itemView.findViewById(R.id.desc)
        val switchView: SwitchCompat = itemView.findViewById(R.id.switchButton)
        val hintView: ImageView = itemView.findViewById(R.id.hint)
    }

    inner class MessageAdapter(
        val items: List<MessageSubscribe>
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        // The extra last row is the comment/like entry, shown unless data was passed in
        override fun getItemCount(): Int {
            return items.size + if (hasPassData) 0 else 1
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewHolder = holder as MessageViewHolder

            // For example, with three items and hasPassData false there are four rows: positions 0
            // to 2 map their msgTypeId and position 3 is COMMENT_LIKE.
            val type = if (position < items.size) {
                MessageType.fromId(items[position].msgTypeId)
            } else {
                MessageType.COMMENT_LIKE
            }

            // An id that fromId does not resolve returns here and leaves the row's text and
            // listeners as they were.
            type ?: return

            viewHolder.titleView.text = type.desc
            viewHolder.descView.text = type.configDesc
            if (position == items.size) {
                viewHolder.switchView.visibility = View.GONE
                viewHolder.hintView.visibility = View.VISIBLE
                viewHolder.itemView.setOnClickListener(OpenHintListener(this@PushSettingsFragment))
            } else {
                viewHolder.switchView.visibility = View.VISIBLE
                viewHolder.hintView.visibility = View.GONE
                // Holders are reused, so the hint listener set for the last row must be cleared
                // when the holder shows a switch row.
                viewHolder.itemView.setOnClickListener(null)

                val num = items[position]
                // The state is set before the listener is attached, and setChecked does not fire
                // click listeners, so binding a row does not count as a user toggle.
                viewHolder.switchView.setChecked(num.subscribe)
                viewHolder.switchView.setOnClickListener(ToggleReadClickListener(
                    this@PushSettingsFragment,
                    num,
                    viewHolder
                ))
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.bc_item_massage_config, parent, false)

            return MessageViewHolder(view)
        }
    }
}
