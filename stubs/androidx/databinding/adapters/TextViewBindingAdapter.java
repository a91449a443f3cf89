// Stand-in for androidx.databinding.adapters.TextViewBindingAdapter (databinding-adapters, not served
// here): the adapter the bindings use for android:text. It only sets the text when it differs, so an
// unchanged rebind keeps the cursor and selection of an editable view.
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {

    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        if (text != null && TextUtils.equals(text, oldText)) {
            return;
        }
        view.setText(text);
    }
}
