/*
 * Launches the coupon screen, from the home fragment's context, on a click.
 */
package app.home

import android.content.Intent
import android.view.View
import app.jump2.CommonUtil
import app.ui.banner.ThrottledClickListener
import com.cyvofen.x.shadduck.coupon.CouponActivity

class CouponClickListener(val host: HomeFragment) : ThrottledClickListener() {

    /**
     * The host context both starts the Intent and names its package.
     */
    override fun onSafeClick(v: View) {
        CommonUtil.startActivitySafely(host.context, Intent(host.context, CouponActivity::class.java))
    }
}
