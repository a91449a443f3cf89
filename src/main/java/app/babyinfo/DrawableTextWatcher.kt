/*
 * Keeps a FangZhengTextView's compound drawables in step with its own text. After each change, the
 * start icon is set only while the text is empty, and a zero id leaves that slot blank. The end
 * icon is always set.
 */
package app.babyinfo

import android.text.Editable
import android.text.TextWatcher
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView

class DrawableTextWatcher(private val textView: FangZhengTextView) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        // 文本为空时在起始处显示提示图标，末尾始终显示箭头
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            if (textView.text.isEmpty()) 2131165693 else 0, 0,
            2131165385, 0
        )
    }
}
