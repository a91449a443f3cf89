/*
 * Connects cast-device browsing events to the cast UI. Devices that are found fill the
 * RecyclerView's DeviceAdapter, and a change of selected device refreshes the rows involved.
 * Starting or stopping a browse fades the panel in or out and slides its inner view in or out.
 * While scanning is on, the cast button is disabled and plays the slide animation. The views and
 * the animation come from the caller and are kept for the panel's lifetime.
 */
package com.cyvofen.shadduck.video;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.jump2.ViewActionRunnable;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.List;

public class CastPanel extends DevicePanelBase {
    public final SimpleVideoPlayActivity activity;

    public final RecyclerView recyclerView;

    public final View panelView;
    public final View slideView;
    public final ImageView castButton;
    public final Animation slideAnimation;

    public CastPanel(SimpleVideoPlayActivity activity, Context ctx, DevicePanelBase.OnDeviceSelectListener deviceListener,
            final RecyclerView recyclerView, final View panelView, final View slideView,
            final ImageView castButton, final Animation slideAnimation) {
        super(ctx, deviceListener);
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.panelView = panelView;
        this.slideView = slideView;
        this.castButton = castButton;
        this.slideAnimation = slideAnimation;
    }

    @Override
    public void onDeviceChanged(@Nullable LelinkServiceInfo old, @Nullable LelinkServiceInfo cur) {
        // Both the old and the new device go to the adapter, so it can redraw the row losing the
        // selection and the row gaining it. If the RecyclerView has no DeviceAdapter, including no
        // adapter at all, the change is ignored.
        final RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof DeviceAdapter) {
            final DeviceAdapter deviceAdapter = (DeviceAdapter) adapter;
            deviceAdapter.refreshItems(old, cur);
        }
    }

    @Override
    public void onDevicesFound(@NonNull List<? extends LelinkServiceInfo> lelinkServiceInfos) {
        final RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof DeviceAdapter) {
            final DeviceAdapter deviceAdapter = (DeviceAdapter) adapter;
            // The adapter's list is replaced in place, not appended to, so a device missing from
            // the latest result disappears from the panel. An empty result clears the panel.
            deviceAdapter.getItems().clear();
            deviceAdapter.getItems().addAll(lelinkServiceInfos);
            deviceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBrowseStopped() {
        // The fade and the slide both last 200 ms, so they finish together. The slide target is
        // 1.2 times the view's width, which moves it farther than its own width along X.
        panelView.animate().alpha(0).setDuration(200);
        // Start animation from current position.
        slideView.animate().translationX(slideView.getWidth() * 1.2f).setDuration(200)
                .withEndAction(new ViewActionRunnable(panelView, 1));
    }

    @Override
    public void setScanning(boolean scanning) {
        if (scanning) {
            castButton.setEnabled(false);
            castButton.startAnimation(slideAnimation);
        } else {
            castButton.setEnabled(true);
            // Cancelling stops the feedback started in the scanning branch, and the button accepts
            // clicks again.
            slideAnimation.cancel();
        }
    }

    @Override
    public void onBrowseStarted() {
        // The panel is made visible before the fade-in starts, because animating alpha toward 1 on
        // a hidden view would show nothing.
        panelView.setVisibility(View.VISIBLE);
        panelView.animate().alpha(1).setDuration(200);
        // Start animation from current position.
        slideView.animate().translationX(0).setDuration(200)
                .withEndAction(new androidx.constraintlayout.helper.widget.DeferredAction(this));
    }
}
