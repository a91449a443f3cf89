/*
 * Throttled click handler that opens the personal info screen through the host fragment's
 * firstLauncher, so the result returns to the host.
 */
package app.home

import android.content.Intent
import android.view.View
import app.ui.banner.ThrottledClickListener
import com.cyvofen.x.shadduck.personal_info.PhonePersonalInfoActivity

class PersonalInfoClickListener(val host: HomeFragment) : ThrottledClickListener() {

    override fun onSafeClick(view: View) {
        with(host) {
            firstLauncher.launch(Intent(context, PhonePersonalInfoActivity::class.java))
        }
    }
}
