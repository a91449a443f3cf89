/*
 * Writes six values from the handler's stats array into three text views on the live screen.
 */
package app.live.ui;

import app.rtc.events.LiveActivityHost;

import com.cyvofen.shadduck.live.LiveActivity;

public final class NetworkStatsUpdater implements Runnable {

    public final LiveActivity.RtcEventHandler activity;

    @Override
    public final void run() {
        LiveActivityHost host = this.activity;
        // Each line pairs two slots of the stats array, index i with i + 3, shown as a | b: loss
        // uses 2 and 5, jitter 1 and 4, and delay 0 and 3.
        host.activity.videoStatsText.setText(String.format("丢包率: %s | %s", new Object[]{host.stats[2], host.stats[5]}));
        host.activity.audioStatsText.setText(String.format("网络抖动: %s | %s", new Object[]{host.stats[1], host.stats[4]}));
        host.activity.networkStatsText.setText(String.format("网络延迟: %s | %s", new Object[]{host.stats[0], host.stats[3]}));
    }

    public NetworkStatsUpdater(LiveActivity.RtcEventHandler handler, String delay, String jitter, String packetLoss) {
        this.activity = handler;
    }
}
