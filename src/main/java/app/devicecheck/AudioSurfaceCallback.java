/*
 * Binds AudioCheckFragment's player to its SurfaceView. It attaches the display when the surface
 * is created and detaches it when the surface is destroyed.
 */
package app.devicecheck;

import android.view.SurfaceHolder;

public class AudioSurfaceCallback implements SurfaceHolder.Callback {

    public final AudioCheckFragment fragment;

    public AudioSurfaceCallback(AudioCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Relies on the player created in the fragment's onCreate still being set.
        fragment.player.setDisplay(fragment.surfaceView.getHolder());
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The fragment's onDestroy sets player to null, hence the check.
        if (fragment.player != null) {
            fragment.player.setDisplay(null);
        }
    }
}
