package infochange

import android.view.View
import com.cyvofen.x.shadduck.ui.widget.InfoChangePopup

/** kind 0 (the clear button) empties the name field; kind 1 (the backdrop) closes the popup. */
class PopupClickListener(private val popup: InfoChangePopup, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 0) {
            popup.contentInput.setText("")
        } else {
            popup.dismiss()
        }
    }
}
