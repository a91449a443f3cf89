package androidx.constraintlayout.helper.widget;

import app.worker.SdkWorker;

/**
 * The app's small deferred actions, one per target: each constructor takes the object the action
 * works on, and run() performs that target's action.
 */
public final class DeferredAction implements Runnable {
    private final int kind;
    private final Object target;

    /** Releases the worker's RTM client (ShadduckApp.release). */
    public DeferredAction(SdkWorker worker) {
        this.kind = 0;
        this.target = worker;
    }

    /** Re-enables the record row's like box once its checked state is applied. */
    public DeferredAction(growth.GrowthRecordViewHolder holder) {
        this.kind = 2;
        this.target = holder;
    }

    /** Re-enables the detail screen's like box once its checked state is applied. */
    public DeferredAction(com.cyvofen.shadduck.growth.RecordDetailActivity activity) {
        this.kind = 3;
        this.target = activity;
    }

    /**
     * The home page's check three seconds after it opens: the new-version dialog when the server
     * names a newer version, otherwise the tab's popup.
     */
    public DeferredAction(com.cyvofen.x.shadduck.homepagePhone.PhoneHomepageActivity activity) {
        this.kind = 10;
        this.target = activity;
    }

    /** Tells the H5 page whether its web view can go back (cmd_can_goback). */
    public DeferredAction(app.userh5.UserH5Fragment fragment) {
        this.kind = 20;
        this.target = fragment;
    }

    /** Hides the simple player's controls (its auto-hide task). */
    public DeferredAction(com.cyvofen.shadduck.video.SimpleVideoPlayActivity activity) {
        this.kind = 30;
        this.target = activity;
    }

    /** Starts looking for cast devices once the device panel has slid in. */
    public DeferredAction(com.cyvofen.shadduck.video.CastPanel panel) {
        this.kind = 31;
        this.target = panel;
    }

    /** Releases the controller's player, off the calling thread. */
    public DeferredAction(app.video.gesture.VideoGestureController controller) {
        this.kind = 32;
        this.target = controller;
    }

    /** The live class lost its connection: the class is left. */
    public DeferredAction(com.cyvofen.shadduck.live.LiveActivity.RtcEventHandler handler) {
        this.kind = 33;
        this.target = handler;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ((SdkWorker) target).release();
                break;
            case 2:
                ((growth.GrowthRecordViewHolder) target).getLikeCheckBox().setEnabled(true);
                break;
            case 3:
                ((com.cyvofen.shadduck.growth.RecordDetailActivity) target).getBinding().checkBox.setEnabled(true);
                break;
            case 10: {
                com.cyvofen.x.shadduck.homepagePhone.PhoneHomepageActivity activity =
                        (com.cyvofen.x.shadduck.homepagePhone.PhoneHomepageActivity) target;
                app.jump2.DownloadHelper.INSTANCE.withUserData(
                        new app.home.HomepageFragmentRefresher(activity),
                        new app.home.UpdateDialogAction(activity));
                break;
            }
            case 20: {
                app.userh5.UserH5Fragment fragment = (app.userh5.UserH5Fragment) target;
                // No reply once the fragment's view is gone.
                if (fragment.binding == null) {
                    break;
                }
                com.google.gson.JsonObject args = new com.google.gson.JsonObject();
                args.addProperty("canGoBack", fragment.binding.web.canGoBack());
                com.google.gson.JsonObject msg = new com.google.gson.JsonObject();
                msg.addProperty("cmd", "cmd_can_goback");
                msg.add("args", args);
                fragment.evaluateJs(msg.toString());
                break;
            }
            case 30:
                ((com.cyvofen.shadduck.video.SimpleVideoPlayActivity) target).setControlsVisibility(android.view.View.GONE);
                break;
            case 31:
                ((com.cyvofen.shadduck.video.CastPanel) target).startBrowsing();
                break;
            case 32: {
                com.cyvofen.shadduck.video.BasePlayer player = ((app.video.gesture.VideoGestureController) target).videoPlayer;
                if (player != null) {
                    player.release();
                }
                break;
            }
            case 33: {
                com.cyvofen.shadduck.live.LiveActivity activity =
                        ((com.cyvofen.shadduck.live.LiveActivity.RtcEventHandler) target).activity;
                if (activity != null && !activity.isFinishing()) {
                    activity.confirmExit(false);
                }
                break;
            }
            default:
                break;
        }
    }
}
