/*
 * Handles submit on the class summary screen. It reads the comment text and the two selected
 * ratings, logs them as a classSummary click event through CyaStatsHelper, and then switches the
 * screen to its confirmation state.
 */
package app.jump;

import android.view.View;

import app.ui.banner.ThrottledClickListener;

import com.cyvofen.x.shadduck.ui.activity.ClassSummaryActivity;
import com.cyvofen.shadduck.utils.CyaStatsHelper;
import com.cyvofen.shadduck.utils.VideoHeatmapStats;

import java.util.HashMap;

public class ClassSummarySubmitListener extends ThrottledClickListener {
    public final ClassSummaryActivity activity;

    public ClassSummarySubmitListener(ClassSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        String comment = this.activity.commentEdit.getText().toString();

        HashMap data = new HashMap<>();
        // Both ratings are stored as their decimal text, so every value in the map is a String.
        data.put("classRating", this.activity.selectedStarIndex + "");
        data.put("teacherRating", this.activity.selectedCupIndex + "");
        data.put("comment", comment);
        VideoHeatmapStats.HeatmapAction action = VideoHeatmapStats.HeatmapAction.CLICK;
        HashMap eventParams = new HashMap<>(data);
        CyaStatsHelper.INSTANCE.logEvent("classSummary", eventParams, action.toEventType());

        // Once the event is logged, the reward area is hidden, the confirmation text is shown and
        // the button is disabled, so this button cannot submit again on the same screen.
        this.activity.rewardContainer.setVisibility(View.INVISIBLE);
        this.activity.confirmText.setVisibility(View.VISIBLE);
        this.activity.submitButton.setEnabled(false);
    }
}
