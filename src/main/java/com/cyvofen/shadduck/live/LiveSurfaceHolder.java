/*
 * Plain holder for a video surface, its host and overlay groups, an active flag and a state
 * callback; ClassArrangeManager reads and mutates its public fields directly.
 */
package com.cyvofen.shadduck.live;

import android.view.SurfaceView;
import android.view.ViewGroup;

public class LiveSurfaceHolder {

    public boolean active = true;

    public ViewGroup host;

    public ViewGroup overlay;

    public SurfaceView surfaceView;

    public HolderCallback callback;

    public LiveSurfaceHolder(ViewGroup host, ViewGroup overlay, HolderCallback callback) {
        this.host = host;
        this.overlay = overlay;
        this.callback = callback;
    }

    public interface HolderCallback {
        void onVideoStateChanged(boolean fullscreen, boolean playing);
    }
}
