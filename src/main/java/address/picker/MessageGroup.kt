package address.picker

import android.view.View
import app.ui.banner.ThrottledClickListener
import com.cyvofen.x.shadduck.address.ModifyAddressActivity

/**
 * The confirm button of the dialog behind btnDelete (shown for an existing address only): the
 * form is closed without saving, so the address stays as it was.
 */
class MessageGroup(private val activity: ModifyAddressActivity) : ThrottledClickListener() {
    override fun onSafeClick(v: View) {
        activity.finish()
    }
}
