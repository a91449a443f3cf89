/*
 * Shared touch listener that consumes every event, so the view's own touch handling never runs.
 */
package app.devicecheck;

import android.view.MotionEvent;
import android.view.View;

public final class TouchBlocker implements View.OnTouchListener {

    public static final TouchBlocker INSTANCE = new TouchBlocker();

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // consume every touch event
        return true;
    }
}
