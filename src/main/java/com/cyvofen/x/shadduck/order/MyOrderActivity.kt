package com.cyvofen.x.shadduck.order

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelLazy
import androidx.loader.R
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import callback.ActivityResultCallback2
import app.ui.banner.ThrottledClickListener
import com.cyvofen.x.shadduck.ui.activity.BaseActivity
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView
import com.cyvofen.shadduck.utils.StatsEvents
import com.cyvofen.shadduck.utils.StatsHelper
import com.cyvofen.shadduck.utils.UiUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import config.AppConfig
import app.ui.binding.ListPageBinding
import observer.LiveDataObserver
import app.order.bean.OrderAdapter
import app.order.bean.OrderAddressViewModel
import app.babyinfo.CallbackAdapter

class MyOrderActivity : BaseActivity() {
    /**
     * Resolved on first access from the activity's ViewModelStore, so the same instance survives
     * configuration changes.
     */
    val viewModel: OrderAddressViewModel by ViewModelLazy(
        OrderAddressViewModel::class,
        ViewModelStoreProvider(this),
        DefaultFactoryProvider(this)
    )

    private lateinit var binding: ListPageBinding

    /**
     * Registered as a property initializer because registerForActivityResult must run before the
     * activity is started.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActivityResultCallback2(this)
    )

    private val adapter = OrderAdapter(activity = this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated with no parent so this view becomes the root handed to setContentView.
        val view = LayoutInflater.from(this).inflate(2131427385, null, false)
        // 记录正在查找的控件 id，找不到时用于报错
        var missingId = 2131230931
        // Returns null on the first missing child. The elvis then throws with that view's resource
        // name.
        binding = run bind@{
            val firstImage = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@bind null
            missingId = 2131230941
            val secondImage = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@bind null
            missingId = 2131230946
            val firstText = ViewBindings.findChildViewById<FangZhengTextView>(view, missingId) ?: return@bind null
            missingId = 2131231102
            val relativeLayout = ViewBindings.findChildViewById<RelativeLayout>(view, missingId) ?: return@bind null
            missingId = 2131231103
            val linearLayout = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@bind null
            missingId = 2131231104
            val secondText = ViewBindings.findChildViewById<FangZhengTextView>(view, missingId) ?: return@bind null
            missingId = 2131231233
            val thirdImage = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@bind null
            missingId = 2131231234
            val thirdText = ViewBindings.findChildViewById<FangZhengTextView>(view, missingId) ?: return@bind null
            missingId = 2131231544
            val constraintLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@bind null
            missingId = 2131231545
            val fourthImage = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@bind null
            missingId = 2131231546
            val fourthText = ViewBindings.findChildViewById<FangZhengTextView>(view, missingId) ?: return@bind null
            missingId = 2131231597
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, missingId) ?: return@bind null
            missingId = 2131231682
            val refreshLayout = ViewBindings.findChildViewById<SmartRefreshLayout>(view, missingId) ?: return@bind null
            missingId = R.id.title
            val titleText = ViewBindings.findChildViewById<FangZhengTextView>(view, missingId) ?: return@bind null

            // The inflated root must be a ConstraintLayout, or this cast throws.
            ListPageBinding(
                view as ConstraintLayout, firstImage, secondImage, firstText, relativeLayout,
                linearLayout, secondText, thirdImage, thirdText, constraintLayout, fourthImage,
                fourthText, recyclerView, refreshLayout, titleText
            )
        } ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )

        // Called only after every required view was found, so a broken layout fails before
        // anything is shown.
        setContentView(view)

        binding.recyclerList.adapter = adapter
        binding.recyclerList.layoutManager = LinearLayoutManager(this)
        binding.refreshLayout.setOnRefreshListener(CallbackAdapter(this))

        // The loading indicator is shown before the order and address request starts.
        UiUtils.showLoading(this, "")
        viewModel.loadOrderAndAddress(AppConfig.getUserId())

        binding.imageBack.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View?) {
                finish()
            }

        })

        binding.imageShare.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View?) {
                // INVISIBLE hides the header but keeps its space, so the list below does not
                // shift. A click event with no parameters is then logged.
                binding.layoutHeader.visibility = View.INVISIBLE

                val params = HashMap<String, Any>(emptyMap())
                StatsHelper.logEvent("contractAlertTapClose", params, StatsEvents.Action.CLICK.toEventType())
            }

        })

        // The observer is bound to this activity's lifecycle, so updates stop when it is
        // destroyed.
        viewModel.contractList.observe(this, LiveDataObserver(this))
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
