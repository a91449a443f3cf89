package app.result;

import android.app.Activity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.cyvofen.x.shadduck.ShadduckApp;

import app.album.ContentCenterFragment;
import app.album.MonthVideoFragment;
import app.home.BoxFragment;
import app.home.HomeFragment;

/**
 * The activity-result callback of screens that reload their data when a launched screen returns
 * RESULT_OK (-1). The constructor picks the screen.
 */
public final class ReloadOnResultCallback implements ActivityResultCallback<ActivityResult> {
    // 0: mine tab (baby info edited: user info is fetched again), 1: box (task page: box reloaded),
    // 2: content center (player: albums reloaded), 3: month-age videos (player: list reloaded)
    private final int mode;
    private final Object target;

    public ReloadOnResultCallback(HomeFragment fragment) {
        this.mode = 0;
        this.target = fragment;
    }

    public ReloadOnResultCallback(BoxFragment fragment) {
        this.mode = 1;
        this.target = fragment;
    }

    /** My orders (address edited: orders and addresses reloaded). */
    public ReloadOnResultCallback(com.cyvofen.x.shadduck.order.MyOrderActivity activity) {
        this.mode = 20;
        this.target = activity;
    }

    /** Growth-record messages (record detail changed: the list reloaded). */
    public ReloadOnResultCallback(app.message.ui.GrowthRecordFragment fragment) {
        this.mode = 21;
        this.target = fragment;
    }

    /** Growth questionnaire (report page closed: the latest result loaded again). */
    public ReloadOnResultCallback(com.cyvofen.x.shadduck.measure.MeasureActivity activity) {
        this.mode = 22;
        this.target = activity;
    }

    public ReloadOnResultCallback(ContentCenterFragment fragment) {
        this.mode = 2;
        this.target = fragment;
    }

    public ReloadOnResultCallback(MonthVideoFragment fragment) {
        this.mode = 3;
        this.target = fragment;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result == null || result.getResultCode() != Activity.RESULT_OK) {
            return;
        }
        switch (mode) {
            case 0: {
                ShadduckApp app = ShadduckApp.instance;
                if (app != null) {
                    app.updateUserInfo(null);
                }
                break;
            }
            case 1:
                ((BoxFragment) target).loadBoxData();
                break;
            case 2:
                ((ContentCenterFragment) target).getViewModel().loadData();
                break;
            case 3:
                ((MonthVideoFragment) target).getViewModel().loadMonthAgeVideo();
                break;
            case 20:
                ((com.cyvofen.x.shadduck.order.MyOrderActivity) target).getViewModel()
                        .loadOrderAndAddress(app.config.AppConfig.getUserId());
                break;
            case 21:
                ((app.message.ui.GrowthRecordFragment) target).loadData(true);
                break;
            case 22:
                ((com.cyvofen.x.shadduck.measure.MeasureActivity) target).reloadMeasureResult();
                break;
            default:
                break;
        }
    }
}
