/*
 * Shows the signed-in user's orders. onCreate inflates the binding, attaches the adapter and
 * layout manager, hooks pull-to-refresh to a callback holding this activity, shows a loading
 * indicator and asks the view model to load orders and address for the current user id. Results
 * reach the screen through observer and callback objects built with this activity. The view model
 * is obtained lazily through the two provider classes.
 */
package com.cyvofen.x.shadduck.order

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import app.result.ReloadOnResultCallback
import app.ui.banner.ThrottledClickListener
import com.cyvofen.x.shadduck.ui.activity.BaseActivity
import com.cyvofen.shadduck.utils.CyaStatsHelper
import com.cyvofen.shadduck.utils.VideoHeatmapStats
import com.cyvofen.shadduck.utils.UiUtils
import app.config.AppConfig
import com.cyvofen.x.shadduck.databinding.ActivityMyOrderBinding
import app.album.LiveDataObserver
import app.order.bean.OrderAdapter
import app.order.bean.OrderAddressViewModel
import app.babyinfo.CallbackAdapter

class MyOrderActivity : BaseActivity() {
    /**
     * Resolved on first access from this activity's ViewModelStore and default factory, so the
     * same instance is kept across configuration changes.
     */
    val viewModel: OrderAddressViewModel by ViewModelLazy(
        OrderAddressViewModel::class,
        ViewModelStoreProvider(this),
        DefaultFactoryProvider(this)
    )

    lateinit var binding: ActivityMyOrderBinding

    /**
     * Registered as a property initializer, so it runs at construction, before the activity is
     * started, as registerForActivityResult requires.
     */
    val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ReloadOnResultCallback(this)
    )

    /**
     * Created with the activity and attached to the list in onCreate.
     */
    val adapter = OrderAdapter(activity = this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMyOrderBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        binding.orderList.adapter = adapter
        binding.orderList.layoutManager = LinearLayoutManager(this)
        binding.refreshContainer.setOnRefreshListener(CallbackAdapter(this))

        UiUtils.showLoading(this, "")
        // The loading indicator is shown before the request starts.
        viewModel.loadOrderAndAddress(AppConfig.getUserId())

        binding.btnBack.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View) {
                finish()
            }

        })

        binding.btnClose.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View) {
                // INVISIBLE hides the contract banner but keeps its layout space, unlike GONE. A
                // close event is then logged with empty parameters as a click.
                binding.contractBg.visibility = View.INVISIBLE

                val params = HashMap<String, Any>(emptyMap())
                CyaStatsHelper.logEvent("contractAlertTapClose", params, VideoHeatmapStats.HeatmapAction.CLICK.toEventType())
            }

        })

        // Observed with this activity as lifecycle owner, so updates stop once it is destroyed.
        viewModel.contractList.observe(this, LiveDataObserver(this))
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
