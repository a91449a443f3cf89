/*
 * On click, shows an alert dialog with the address confirmation message, passing MessageGroup next
 * to the i_know_btn label, null next to the cancel label, and true as the final flag.
 */
package address.picker

import android.view.View
import app.jump2.ResUtils
import app.ui.banner.ThrottledClickListener
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.address.ModifyAddressActivity
import com.cyvofen.shadduck.utils.UiUtils

class ConfirmDialogClickListener(
    private val activity: ModifyAddressActivity
) : ThrottledClickListener() {

    override fun onSafeClick(v: View) {
        UiUtils.showAlertDialog(
            activity,
            "",
            ResUtils.getString(R.string.address_confirm_msg),
            ResUtils.getString(R.string.i_know_btn),
            MessageGroup(activity),
            ResUtils.getString(R.string.cancel_str),
            null,
            true
        )
    }
}
