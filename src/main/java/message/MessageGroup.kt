package message

import android.view.View
import app.jump2.CommonConfigs
import app.login.ui.ServiceConfig
import app.ui.banner.ThrottledClickListener
import com.cyvofen.shadduck.utils.UiUtils
import com.cyvofen.x.shadduck.ui.activity.DestroyAccountActivity

/**
 * The hidden service-group field of DestroyAccountActivity (shown by a long press): the entered
 * group is stored under X-SERVICE-GROUP, where the field is filled from, and set on ServiceConfig
 * at once.
 */
class MessageGroup(private val activity: DestroyAccountActivity) : ThrottledClickListener() {
    override fun onSafeClick(v: View) {
        val serviceGroup = activity.binding.inputField.text.toString()
        CommonConfigs.store.putString("X-SERVICE-GROUP", serviceGroup)
        ServiceConfig.serviceGroup = serviceGroup
        UiUtils.showToastCentered(activity, "泳道已更新为:$serviceGroup")
    }
}
