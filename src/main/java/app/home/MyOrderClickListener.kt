/*
 * Opens MyOrderActivity through CommonUtil.startActivitySafely, using the given HomeFragment's
 * context both to build the intent and to start it.
 */
package app.home

import android.content.Intent
import android.view.View
import app.jump2.CommonUtil
import app.ui.banner.ThrottledClickListener
import com.cyvofen.x.shadduck.order.MyOrderActivity

class MyOrderClickListener(val home: HomeFragment) : ThrottledClickListener() {
    override fun onSafeClick(v: View) {
        CommonUtil.startActivitySafely(
            home.context, Intent(
                home.context, MyOrderActivity::class.java
            )
        )
    }
}
