/*
 * Throttled click handler that opens the baby info screen through the host fragment's
 * secondLauncher, so the host receives the result. When the user has a baby, its fields travel
 * along as a JSON-encoded BabyItem; otherwise the intent carries no extra.
 */
package app.home

import android.content.Intent
import android.view.View
import app.model.UserInfo2
import com.cyvofen.x.shadduck.baby_info.PhoneBabyInfoActivity
import com.google.gson.Gson
import growth.BabyItem
import app.ui.banner.ThrottledClickListener

class BabyInfoClickListener(val host: HomeFragment, val source: UserInfo2) : ThrottledClickListener() {

    override fun onSafeClick(view: View) {
        with(host) {
            secondLauncher.launch(Intent(context, PhoneBabyInfoActivity::class.java).apply {
                source.baby?.run {
                    putExtra("key_pass_data", Gson().toJson(BabyItem(id, "", nickName, gender, birthDate, level)))
                }
            })
        }
    }
}
