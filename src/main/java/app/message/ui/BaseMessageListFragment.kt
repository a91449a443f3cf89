/*
 * Base fragment for a paged message list that inflates the shared layout, wires the empty, retry
 * and pull-to-refresh views, and loads more when the user scrolls to the end. Subclasses supply
 * the adapter, the selected message type, whether more pages exist and how loading runs. The view
 * model is scoped to the activity, so sibling message fragments share one instance and its lists.
 * onViewCreated attaches the adapter and scroll listener before calling loadData(true) for the
 * first load.
 */
package app.message.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.babyinfo.CallbackAdapter
import app.ui.banner.ThrottledClickListener
import com.cyvofen.x.shadduck.databinding.FragmentMessageDetailDefaultBinding
import com.cyvofen.x.shadduck.message.MessageType

abstract class BaseMessageListFragment<T> : Fragment() {

    /**
     * Renames the generated JVM getter so it does not clash with the explicit getViewModel()
     * below.
     */
    @get:JvmName("messageViewModel")
    private val viewModel: MessageViewModel by createViewModelLazy(
        MessageViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )
    /**
     * Set in onCreateView and cleared in onDestroyView, so the non-null assertions below hold only
     * while the view exists.
     */
    var binding: FragmentMessageDetailDefaultBinding? = null

    /** The shared MessageViewModel, for subclasses. */
    fun getViewModel(): MessageViewModel = viewModel

    abstract val selectedMessage: MessageType
    abstract val hasMore: Boolean
    abstract fun getAdapter(): BaseMessageAdapter<T>
    abstract fun loadData(force: Boolean)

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
        binding!!.emptyContainer.emptyLogo.setImageResource(2131165605)
        binding!!.emptyContainer.emptyText.text = "暂无消息"
        binding!!.refreshContainer.setOnRefreshListener(CallbackAdapter(this))
        binding!!.networkContainer.btnRefresh.visibility = View.VISIBLE
        binding!!.networkContainer.btnRefresh.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(clickView: View) {
                loadData(true)
            }
        })
        binding!!.list.adapter = getAdapter()
        binding!!.list.layoutManager = LinearLayoutManager(context)
        binding!!.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // canScrollVertically(1) is false only at the bottom edge, and the
                    // footerVisible check keeps repeated idle events from sending a second page
                    // request while the footer is already showing.
                    if (!binding!!.list.canScrollVertically(1)) {
                        val adapter = (binding!!.list.adapter as BaseMessageAdapter<*>)
                        if (hasMore && !adapter.footerVisible) {
                            adapter.setFooterVisible(true)
                            viewModel.requestList(false, selectedMessage.id)
                        }
                    }
                }
            }
        })

        loadData(true)
    }

    companion object {
        const val INITIAL_POSITION = 0
    }

}
