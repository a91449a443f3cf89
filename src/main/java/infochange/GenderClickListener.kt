package infochange

import android.view.View
import com.cyvofen.x.shadduck.ui.widget.InfoChangePopup

/**
 * A gender choice (kind 0 the boy box, kind 1 the girl box), in the values InfoChangePopup's
 * updateGender reads: it is checked, passed to the listener, and the popup closes.
 */
class GenderClickListener(
    private val popup: InfoChangePopup,
    private val listener: (String) -> Unit,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val gender = if (kind == 0) "boy" else "girl"
        popup.value = gender
        popup.updateGender(gender)
        listener(gender)
        popup.dismiss()
    }
}
