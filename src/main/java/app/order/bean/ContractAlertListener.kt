/*
 * Handles the throttled confirm click on the order screen's contract alert. If the view model
 * holds a latest contract, it launches addContract in the background. It then always hides the
 * alert and logs a confirm click event.
 */
package app.order.bean

import android.view.View
import androidx.lifecycle.viewModelScope
import app.ui.banner.ThrottledClickListener
import com.cyvofen.x.shadduck.order.MyOrderActivity
import com.cyvofen.shadduck.utils.CyaStatsHelper
import com.cyvofen.shadduck.utils.VideoHeatmapStats
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ContractAlertListener(
    private val activity: MyOrderActivity,
    private val orderId: Long,
) : ThrottledClickListener() {
    // 确认协议后隐藏顶部布局并上报点击
    override fun onSafeClick(v: View) {
        val viewModel = activity.viewModel
        val contract = viewModel.latestContract.value
        if (contract != null) {
            // viewModelScope lets addContract outlive this click but cancels it when the view
            // model is cleared.
            viewModel.viewModelScope.launch(Dispatchers.Default) {
                addContract(orderId, contract, viewModel)
            }
        }
        activity.binding.contractBg.visibility = View.INVISIBLE
        CyaStatsHelper.logEvent(
            "contractAlertTapConfirm", HashMap(emptyMap()), VideoHeatmapStats.HeatmapAction.CLICK.toEventType()
        )
    }
}
