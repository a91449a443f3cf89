package editor

import android.view.KeyEvent
import android.widget.TextView
import com.cyvofen.x.shadduck.ui.widget.InfoChangePopup

/**
 * The name field's keyboard action: the entered text goes to the listener and the popup closes.
 */
class EditorActionListener(
    private val listener: (String) -> Unit,
    private val popup: InfoChangePopup
) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        listener(popup.contentInput.text.toString())
        popup.dismiss()
        return true
    }
}
