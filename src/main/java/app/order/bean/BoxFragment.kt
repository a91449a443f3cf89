package app.order.bean

import android.content.Intent
import android.view.View
import com.cyvofen.x.shadduck.address.ModifyAddressActivity
import com.cyvofen.x.shadduck.order.MyOrderActivity
import com.google.gson.Gson

/**
 * "Go" in the change-box-address dialog: opens ModifyAddressActivity for the order, with the
 * order's current address when the user's address list holds it, through the activity's result
 * launcher so the orders reload afterwards.
 */
class BoxFragment(
    private val activity: MyOrderActivity,
    private val orderId: Long,
    private val addressId: Long
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(activity, ModifyAddressActivity::class.java)
        intent.putExtra("key_order_id", orderId)
        val address = activity.viewModel.orderAndAddress.value?.data?.firstOrNull { it.id == addressId }
        if (address != null) {
            intent.putExtra("key_address_item", Gson().toJson(address))
        }
        activity.resultLauncher.launch(intent)
    }
}
