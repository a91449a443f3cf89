/*
 * Lists orders in MyOrderActivity with one data-bound row layout. onCreateViewHolder inflates the
 * row, tints its meta background with the shared companion filter and strikes through the original
 * price. onBindViewHolder hands the order to bind, which sets the row's delivery, change-address
 * and view-contract actions from the order's fields. The contract action reads
 * activity.viewModel.contractsById, which addContract fills, and latestContract. It writes into
 * the activity's contract overlay views and makes the overlay visible.
 */
package app.order.bean

import android.content.Intent
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.cyvofen.x.shadduck.R
import com.cyvofen.shadduck.utils.CyaStatsHelper
import com.cyvofen.shadduck.utils.Logger as LogUtils
import com.cyvofen.shadduck.utils.UiUtils
import com.cyvofen.shadduck.utils.VideoHeatmapStats
import com.cyvofen.x.shadduck.ShadduckApp
import com.cyvofen.x.shadduck.order.MyOrderActivity
import com.cyvofen.x.shadduck.user_h5.UserH5Page
import app.model.UserInfo2
import app.jump2.CommonUtil
import app.jump2.ResUtils
import app.jump2.UrlJumpRouter
import app.ui.banner.ThrottledClickListener
import com.cyvofen.x.shadduck.databinding.ItemMyOrderBinding
import java.util.HashMap
import java.util.Locale
import app.config.AppConfig

/**
 * OrderDiffCallback reads items as the old list, so this list must still hold the previous orders
 * while a diff is being computed.
 */
class OrderAdapter(val items: MutableList<OrderBean> = ArrayList(), val activity: MyOrderActivity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val orderItem = items[position]
        // Every holder comes from onCreateViewHolder as an ItemViewHolder and there is a single
        // view type, so this cast always holds.
        val itemViewHolder = holder as OrderViewHolder
        itemViewHolder.bind(orderItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<ItemMyOrderBinding>(
            layoutInflater,
            R.layout.item_my_order,
            parent,
            false
        )
        // The background may be null. Every row's background gets the same filter instance.
        val background: Drawable? = binding.orderMetaContainer.background
        background?.colorFilter = tintFilter
        binding.originalPrice.run {
            // OR-ing keeps the existing paint flags and adds strike-through.
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        val viewHolder = ItemViewHolder(binding, binding.root)
        return viewHolder
    }

    inner class ItemViewHolder(val binding: ItemMyOrderBinding, view: View) :
        OrderViewHolder(view) {
        private val deliverInfo: TextView = view.findViewById(R.id.deliverInfo)

        override fun bind(data: OrderBean) {
            binding.order = data
            // Applies the new order at once, so a recycled row does not briefly show the previous
            // item's values.
            binding.executePendingBindings()

            // Rows are recycled, so visibility is set explicitly in both branches.
            if (!data.deliverUrl.isNullOrEmpty()) {
                deliverInfo.visibility = View.VISIBLE
                deliverInfo.setOnClickListener(object : app.ui.banner.ThrottledClickListener() {
                    override fun onSafeClick(v: View) {
                        // If parsing throws, the URL is logged and the click does nothing.
                        val deliverUri: Uri = try {
                            Uri.parse(data.deliverUrl)
                        } catch (ignore: Exception) {
                            LogUtils.warn("MyOrderAdapter", "Invalid deliver url ${data.deliverUrl}")
                            return
                        }
                        UrlJumpRouter.handleUri(activity, deliverUri, null)
                    }
                })
            } else {
                deliverInfo.visibility = View.GONE
            }

            if (data.isItemTypeOne()) {
                // The comparison ignores case, so "Formal" or "FORMAL" show both buttons. A null
                // courseType compares unequal and hides them.
                binding.changeAddress.visibility = if (data.courseType?.lowercase(Locale.getDefault()) == "formal") View.VISIBLE else View.GONE
                binding.viewContract.visibility = if (data.courseType?.lowercase(Locale.getDefault()) == "formal") View.VISIBLE else View.GONE
                if (binding.changeAddress.visibility == View.VISIBLE) {
                    binding.changeAddress.setOnClickListener(object : ThrottledClickListener() {
                        override fun onSafeClick(v: View) {
                            val orderId = data.orderId
                            val addressId = data.addressId
                            // When the user id is -1 the click does nothing. Otherwise an alert
                            // opens with a BoxFragment for this order and its address.
                            if (AppConfig.getUserId() != -1L) {
                                UiUtils.showAlertDialog(activity, null, ResUtils.getString(R.string.text_to_logout),
                                        ResUtils.getString(R.string.text_box_add_alert),
                                        BoxFragment(activity, orderId, addressId),
                                        ResUtils.getString(R.string.text_update_box_goto), null, true)
                            }
                        }
                    })
                }
                if (binding.viewContract.visibility == View.VISIBLE) {
                    binding.viewContract.setOnClickListener(object : ThrottledClickListener() {
                        override fun onSafeClick(v: View) {
                            val orderId = data.orderId
                            // If a contract is already recorded for this order, its URL opens in
                            // UserH5Page and the method returns. A null URL opens nothing but
                            // still returns.
                            val contracts = activity.viewModel.contractsById.value ?: emptyMap()
                            if (contracts.containsKey(orderId)) {
                                val intent = Intent(activity, UserH5Page::class.java)
                                contracts[orderId]?.url?.let {
                                    intent.putExtra("key_pass_url", it)
                                    CommonUtil.startActivitySafely(activity, intent)
                                }
                                return
                            }
                            // A missing user info value, user data or latest contract ends the
                            // click silently.
                            val userInfo = ShadduckApp.instance?.userInfo
                                ?.value ?: return
                            val user: UserInfo2 = userInfo.data ?: return
                            val contract = activity.viewModel.latestContract.value ?: return
                            val content = """
            感谢您选择购买小橙熊正式课！
            
            为了更好地履行服务承诺，我们更新发布了小橙熊正式课服务承诺协议：
            
            在您购买或使用本产品前，请确认您是手机号${user.phone}的使用者，并认真阅读且充分理解《小橙熊正式课服务承诺协议》
            
            我们会尽力保证您的权益，为了方便您的查阅，后续您也可以在【我的-我的订单】中查找并阅读该协议
          """.trimIndent()
                            // The span runs from the opening title bracket through the closing
                            // one. The +1 is needed because the span end is exclusive. For
                            // example, brackets at 40 and 52 give the range 40 to 53.
                            val beginIndex = content.indexOf('《')
                            val endIndex = content.indexOf('》') + 1
                            // Text without the bracket pair is logged and no overlay is shown.
                            if (beginIndex < 0 || endIndex < 0 || endIndex < beginIndex) {
                                LogUtils.warn("MyOrderActivity", "invalid contract content $content")
                                return
                            }
                            val contractContent: Spannable = SpannableString(content)
                            // The click span and the colour span cover the same bracket range, so
                            // the highlighted title is the tappable part.
                            contractContent.setSpan(ContractClickSpan(activity, contract),
                                    beginIndex,
                                    endIndex,
                                    Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                            contractContent.setSpan(ForegroundColorSpan(ResUtils.getColor2(R.color.colorWarn)),
                                    beginIndex,
                                    endIndex,
                                    Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                            // Without this movement method, taps on the clickable span in the
                            // TextView would not be delivered.
                            activity.binding.contractContent.movementMethod = LinkMovementMethod.getInstance()
                            activity.binding.contractContent.text = contractContent
                            // The confirm button is rebound with this order id on every show.
                            // Making contractBg visible is what displays the overlay.
                            activity.binding.btnConfirm.setOnClickListener(ContractAlertListener(activity, orderId))
                            activity.binding.contractBg.visibility = View.VISIBLE
                            val args: MutableMap<String, Any> =
                                HashMap()
                            // Logs the overlay display with an empty parameter map, typed as a
                            // click event.
                            CyaStatsHelper.logEvent("contractAlertShow", args,
                                    VideoHeatmapStats.HeatmapAction.CLICK.toEventType())
                        }
                    })
                }
            } else {
                // Orders that are not type one never offer a contract.
                binding.viewContract.visibility = View.GONE
                // An order with a delivery URL hides change-address. Otherwise only state code 400
                // shows it, and its click only shows a toast with contact instructions.
                if (!data.deliverUrl.isNullOrEmpty()) {
                    binding.changeAddress.visibility = View.GONE
                } else if (data.isOrderStateCode400()) {
                    binding.changeAddress.visibility = View.VISIBLE
                    binding.changeAddress.setOnClickListener(object : ThrottledClickListener() {
                        override fun onSafeClick(v: View) {
                            UiUtils.showToast(activity, "关注「小橙熊启蒙」公众号，点击右下角联系客服修改订单地址")
                        }
                    })
                } else {
                    binding.changeAddress.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Common base, so onBindViewHolder can call bind without knowing the concrete row. Being inner
     * gives subclasses access to activity.
     */
    abstract inner class OrderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(data: OrderBean)

    }

    companion object {
        /**
         * Created once when the companion initialises and shared by all rows. It needs the app
         * resources to be available at that point.
         */
        private val tintFilter = PorterDuffColorFilter(ResUtils.getColor2(R.color.white_70), PorterDuff.Mode.SRC_IN)
    }
}
