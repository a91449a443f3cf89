/*
 * Switches a compound button's font between the adapter's bold and normal typefaces whenever its
 * checked state changes, so checked buttons are drawn bold and unchecked ones normal.
 */
package measure;

import android.graphics.Typeface;
import android.widget.CompoundButton;

import kotlin.jvm.internal.Intrinsics;

public final class TypefaceSwitchListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * The adapter that owns both typefaces; the listener reads them at each change and does not
     * copy them.
     */
    public final QuestionFragment.QuestionAdapter adapter;

    public TypefaceSwitchListener(QuestionFragment.QuestionAdapter questionAdapter) {
        this.adapter = questionAdapter;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        QuestionFragment.QuestionAdapter questionAdapter = this.adapter;
        Intrinsics.checkNotNullParameter(questionAdapter, "this$0");
        // A null button is ignored.
        if (compoundButton != null) {
            if (isChecked) {
                Typeface typeface = questionAdapter.typefaceBold;
                if (typeface != null) {
                    compoundButton.setTypeface(typeface);
                } else {
                    // Both typefaces must be set on the adapter before any button changes state;
                    // otherwise this throws UninitializedPropertyAccessException.
                    Intrinsics.throwUninitializedPropertyAccessException("typefaceBold");
                    throw null;
                }
            } else {
                Typeface typeface3 = questionAdapter.typefaceNormal;
                if (typeface3 != null) {
                    compoundButton.setTypeface(typeface3);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("typefaceNormal");
                    throw null;
                }
            }
        }
    }
}
