package picker

import android.content.Intent
import android.view.View
import app.home.HomeFragment
import app.jump2.CommonUtil
import app.ui.banner.ThrottledClickListener
import com.cyvofen.x.shadduck.ui.activity.DebugActivity

/**
 * The mine tab's debug entry (shown only in forced-debug builds): opens the debug screen.
 */
class PickerClickListener(private val host: HomeFragment) : ThrottledClickListener() {
    override fun onSafeClick(v: View) {
        CommonUtil.startActivitySafely(host.context, Intent(host.context, DebugActivity::class.java))
    }
}
