/*
 * Handles taps on the assistant entry. The assistant's taUrl decides between showing a centered
 * toast and opening the assistant screen.
 */
package app.home

import android.content.Intent
import android.view.View
import app.jump2.CommonUtil
import app.model.UserInfo2
import app.ui.banner.ThrottledClickListener
import com.cyvofen.shadduck.utils.UiUtils
import com.cyvofen.x.shadduck.assistant.MyAssistantActivity

class AssistantClickListener(
    private val assistant: UserInfo2,
    private val host: HomeFragment
) : ThrottledClickListener() {
    override fun onSafeClick(v: View) {
        // taUrl is only used to gate the jump and is not passed on. Null and empty both count as
        // unassigned.
        if (assistant.taUrl.isNullOrEmpty()) {
            UiUtils.showToastCentered(host.context, "未分配顾问，请购课并填写入学档案")
        } else {
            CommonUtil.startActivitySafely(
                host.context,
                Intent(host.context, MyAssistantActivity::class.java)
            )
        }
    }
}
