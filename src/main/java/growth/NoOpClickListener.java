/*
 * Click listener with no visible effect: onClick only reads a constant from
 * GrowthRecordAddFragment and returns, shared through INSTANCE.
 */
package growth;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = GrowthRecordAddFragment.REQUEST_CODE;
    }
}
