/*
 * Closes the class summary activity when its view is clicked, using the onSafeClick hook of
 * ThrottledClickListener rather than onClick.
 */
package app.jump;

import android.view.View;

import app.ui.banner.ThrottledClickListener;

import com.cyvofen.x.shadduck.ui.activity.ClassSummaryActivity;

public class ClassSummaryCloseListener extends ThrottledClickListener {
    public final ClassSummaryActivity activity;

    public ClassSummaryCloseListener(ClassSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        this.activity.finish();
    }
}
