package app.devicecheck;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.shadduck.utils.Logger;

public class AudioCheckFragment extends Fragment {

    public SurfaceView surfaceView;
    public MediaPlayer player;
    public TextView statusText;

    // true, if player is ready to play.
    public boolean prepared;

    // true, if fragment is resumed, i.e. shown to user.
    public boolean resumed = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Builds an android.resource URI for the bundled raw clip from the package name and
        // resource id.
        Uri videoUri = Uri.parse(new StringBuilder()
                .append("android.resource://")
                .append(getContext().getPackageName())
                .append("/")
                .append(R.raw.device_check)
                .toString());

        // Try to load from raw asset.
        player = MediaPlayer.create(getContext(), videoUri);
        // MediaPlayer.create returns an already prepared player, or null on failure, so no
        // prepared listener is needed here.
        if (player != null) {
            prepared = true;
            return;
        }

        // Fail to load from asset, try to load from download.
        player = new MediaPlayer();
        // If the remote source cannot be set, prepared stays false, so onResume leaves the
        // player alone.
        try {
            player.setDataSource("http://cdn.example/kids-video/device_check.mp4");
        } catch (Exception ex) {
            Logger.error("AudioCheckFragment", "Error setting data source", ex);
            return;
        }

        player.setOnPreparedListener(new AudioPrepareListener(this));
        // Prepares off the main thread; AudioPrepareListener then sets prepared and starts
        // playback if already resumed.
        player.prepareAsync();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_audio_check, container, false);
        surfaceView = root.findViewById(R.id.surfaceView);
        statusText = root.findViewById(R.id.status_text);

        surfaceView.getHolder().addCallback(new AudioSurfaceCallback(this));

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // We release the player here, to actually free resources in media player.
        if (player != null) {
            player.reset();
            player.release();
            prepared = false;
            player = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (prepared && player != null && player.isPlaying()) {
            player.pause();
        }
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (prepared) {
            player.start();
            player.setLooping(true);
        }
        resumed = true;
        // Asks for a fresh layout of the status text unless a layout pass is already running.
        if (!statusText.isInLayout()) {
            statusText.requestLayout();
        }
    }
}
