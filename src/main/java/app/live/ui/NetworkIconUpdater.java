package app.live.ui;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.shadduck.live.LiveActivity;

import app.rtc.events.LiveActivityHost;

public final class NetworkIconUpdater implements Runnable {

    public final LiveActivity.RtcEventHandler activity;
    public final int micLevel;
    public final int cameraLevel;
    public final int networkQuality;


    @Override
    public final void run() {
        LiveActivityHost host = activity;
        int micLevel = this.micLevel;
        int cameraLevel = this.cameraLevel;
        int networkQuality = this.networkQuality;
        boolean badNetwork = false;
        LiveActivity liveActivity = host.activity;

        // The good-network icon needs all three low: up and down packet loss below 1 and delay
        // below 100. Any one at or above its threshold shows the bad icon.
        if (!(micLevel < 1 && cameraLevel < 1 &&
                networkQuality < 100))
            badNetwork = true;

        liveActivity.networkIcon.setImageResource(badNetwork ? R.drawable.ic_bad_network : R.drawable.ic_good_network);
    }

    public NetworkIconUpdater(LiveActivity.RtcEventHandler handler, int micLevel, int cameraLevel, int networkQuality) {
        this.activity = handler;
        this.micLevel = micLevel;
        this.cameraLevel = cameraLevel;
        this.networkQuality = networkQuality;
    }
}
