package dialog;

import android.view.View;

import com.cyvofen.shadduck.live.LiveActivity;

/**
 * The quit button of the live class's leave dialog: leaves the class without asking again.
 */
public class ExitConfirmListener implements View.OnClickListener {

    public final LiveActivity activity;

    public ExitConfirmListener(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmExit(false);
    }
}
