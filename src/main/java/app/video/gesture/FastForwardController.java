package app.video.gesture;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvofen.shadduck.video.BasePlayer;
import com.cyvofen.x.shadduck.R;

import app.jump2.ResUtils;

/**
 * Full-screen dialog previewing a seek, from a drag on the video (state 0) or on the seek bar
 * (state 1). It only shows values; the controller seeks with forwardValue, in seconds from
 * startPosition.
 */
public class FastForwardController {

    public final Dialog dialog;
    public final ImageView directionIcon;
    public final TextView positionText;
    public final TextView offsetText;
    public final ProgressBar progressBar;
    public final View hintView;

    /**
     * Takes the signed seconds as its one argument.
     */
    public final String offsetFormat = ResUtils.getString(R.string.seconds_count);

    /**
     * Which kind of seek is shown: 0 a drag on the video, 1 the seek bar.
     */
    public int state;

    /**
     * True from beginSeek until the seek of the same kind ends.
     */
    public boolean active;

    public BasePlayer player;
    public long startPosition;
    public int forwardValue;

    public FastForwardController(Context context) {
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        final View root = LayoutInflater.from(context).inflate(R.layout.layout_video_seek, null);
        dialog.setContentView(root);
        directionIcon = root.findViewById(R.id.icon);
        positionText = root.findViewById(R.id.progress_text);
        offsetText = root.findViewById(R.id.seek_seconds);
        progressBar = root.findViewById(R.id.seek_progress);
        hintView = root.findViewById(R.id.ff_container);

        final Window window = dialog.getWindow();
        if (null != window) {
            window.setBackgroundDrawableResource(2131034403);
        }
    }

    /**
     * Starts a seek of the given kind from the player's current position.
     */
    public void beginSeek(int state, BasePlayer player) {
        this.state = state;
        this.player = player;
        this.startPosition = player.getCurrentPosition();
        this.forwardValue = 0;
        this.active = true;
    }

    /**
     * Ends the seek of the given kind; a seek of the other kind is left as it is.
     */
    public void setState(int state) {
        if (this.state != state) {
            return;
        }
        active = false;
        dialog.dismiss();
    }
}
