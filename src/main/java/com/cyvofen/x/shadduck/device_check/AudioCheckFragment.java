/*
 * Plays a looping check video on a SurfaceView while the fragment is resumed. onCreate first tries
 * a bundled resource through MediaPlayer.create, which returns an already prepared player.
 * Otherwise it falls back to streaming from url with asynchronous preparation. The prepared and
 * resumed flags make playback start in whichever of onResume or the prepared callback runs last. A
 * surface callback connects and disconnects the display, and onDestroy releases the player.
 */
package com.cyvofen.x.shadduck.device_check;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.utils.LogHelper;

public class AudioCheckFragment extends Fragment {

    private static final String TAG = "AudioCheckFragment";
    private final String url = "http://media.example/kids-video/device_check.mp4";

    TextView hintText;
    SurfaceView videoSurface;
    private MediaPlayer player;
    private boolean prepared;

    private boolean resumed = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Uri resourceUri = Uri.parse("android.resource://" + getContext().getPackageName() + "/2131623936");
        // MediaPlayer.create returns null if it cannot create the player, and otherwise returns
        // one that is already prepared, so a non-null result can be marked prepared at once.
        player = MediaPlayer.create(getContext(), resourceUri);
        if (player != null) {
            prepared = true;
            return;
        }

        // bundled resource unavailable, stream the video instead
        player = new MediaPlayer();
        try {
            player.setDataSource(url);
        } catch (Exception ignored) {
            LogHelper.w(TAG, "Error setting data source", ignored);
            return;
        }
        player.setOnPreparedListener(mp -> {
            // If onResume already ran while preparation was pending, it saw prepared as false, so
            // playback has to start here instead.
            if (resumed) {
                player.start();
                player.setLooping(true);
            }
            prepared = true;
        });
        player.prepareAsync();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_audio_check, container, false);
        videoSurface = root.findViewById(R.id.video);
        hintText = root.findViewById(R.id.hint);

        // The callback is registered before the surface exists; surfaceCreated fires once it does.
        updateVideoSurface();

        return root;
    }

    private void updateVideoSurface() {
        videoSurface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Video output can only be routed once the surface has been created.
                player.setDisplay(videoSurface.getHolder());
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (player != null) {
                    // Detaches the player so it stops rendering into a surface that is going away.
                    player.setDisplay(null);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (prepared) {
            player.start();
            player.setLooping(true);
        }
        resumed = true;

        // Skips the layout request while a layout pass is already running.
        if (!hintText.isInLayout()) {
            hintText.requestLayout();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (prepared) {
            // pause is called only while playing.
            if (player != null && player.isPlaying()) {
                player.pause();
            }
        }
        resumed = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.reset();
            player.release();
            // Clearing prepared stops any later lifecycle call from starting or pausing the player
            // that has now been set to null.
            prepared = false;
            player = null;
        }
    }
}
