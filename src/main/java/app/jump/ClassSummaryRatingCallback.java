/*
 * Forwards a StarGroup selection, with its previous and current positions, to the class summary
 * activity together with the index fixed at construction, so one activity method can tell several
 * star groups apart.
 */
package app.jump;

import app.widget.StarGroup;

import com.cyvofen.x.shadduck.ui.activity.ClassSummaryActivity;

public final class ClassSummaryRatingCallback implements StarGroup.OnSelectListener {
    public final int index;
    public final ClassSummaryActivity activity;

    public ClassSummaryRatingCallback(ClassSummaryActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onSelect(int previous, int current) {
        this.activity.onStarIndexSelected(this.index, previous, current);
    }
}
