package app.video.listeners;

import com.cyvofen.shadduck.video.SimpleVideoPlayActivity;

/**
 * A tap on the device panel's backdrop does what its exit button does: it closes the panel and
 * stops looking for TVs.
 */
public class ToggleControlsClickListener extends ShowControlsClickListener {

    public ToggleControlsClickListener(SimpleVideoPlayActivity activity) {
        super(activity);
    }
}
