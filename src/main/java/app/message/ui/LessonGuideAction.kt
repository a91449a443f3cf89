package app.message.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 * Pull-to-refresh and load-more of one message type's list: a refresh reloads from the first page,
 * load-more asks for the next one. Uses the activity's shared MessageViewModel.
 */
class LessonGuideAction(
    private val fragment: Fragment,
    private val typeId: Int
) : OnRefreshLoadMoreListener {

    private val viewModel: MessageViewModel
        get() = ViewModelProvider(fragment.requireActivity()).get(MessageViewModel::class.java)

    override fun onRefresh(refreshLayout: RefreshLayout) {
        viewModel.requestList(true, typeId)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        viewModel.requestList(false, typeId)
    }
}
