/*
 * Runs when AudioCheckFragment's player finishes asynchronous preparation. It starts looped
 * playback only if the fragment is already resumed, then marks it prepared so later onResume calls
 * start the player.
 */
package app.devicecheck;

import android.media.MediaPlayer;

public final class AudioPrepareListener implements MediaPlayer.OnPreparedListener {

    public final AudioCheckFragment fragment;

    public AudioPrepareListener(AudioCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        // auto play when prepared, if the fragment is resumed
        if (fragment.resumed) {
            fragment.player.start();
            fragment.player.setLooping(true);
        }

        fragment.prepared = true;
    }
}
