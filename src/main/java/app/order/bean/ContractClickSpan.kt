/*
 * Clickable span that opens the contract's url in UserH5Page under the "key_pass_url" extra,
 * starting it through CommonUtil.startActivitySafely.
 */
package app.order.bean

import android.content.Intent
import android.text.style.ClickableSpan
import android.view.View
import app.jump2.CommonUtil
import com.cyvofen.x.shadduck.order.MyOrderActivity
import com.cyvofen.x.shadduck.user_h5.UserH5Page

/**
 * 协议链接点击事件
 */
class ContractClickSpan(
    private val activity: MyOrderActivity, private val contract: ContractBean
) : ClickableSpan() {
    override fun onClick(widget: View) {
        val intent = Intent(activity, UserH5Page::class.java)
        intent.putExtra("key_pass_url", contract.url)
        CommonUtil.startActivitySafely(activity, intent)
    }
}
