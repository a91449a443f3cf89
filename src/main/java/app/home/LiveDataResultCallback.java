/*
 * On an OK activity result, takes the user info stored in AppConfig and publishes it into the
 * app's user-info LiveData, wrapped as a successful result with code 200. A null result, any other
 * result code, or a missing app instance leaves the LiveData untouched.
 */
package app.home;

import android.app.Activity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.MutableLiveData;

import com.cyvofen.x.shadduck.ShadduckApp;

import app.config.AppConfig;
import app.http.HttpResultWrapper;
import com.cyvofen.x.shadduck.model.net.ResponseCodes;

public final class LiveDataResultCallback implements ActivityResultCallback<ActivityResult> {
    public static final LiveDataResultCallback INSTANCE = new LiveDataResultCallback();

    @Override
    public final void onActivityResult(ActivityResult activityResult) {
        if (activityResult != null && activityResult.getResultCode() == Activity.RESULT_OK) {
            ShadduckApp app = ShadduckApp.instance;
            MutableLiveData data;
            if (app == null) {
                data = null;
            } else {
                data = app.getUserInfo();
            }
            if (data != null) {
                // setValue must run on the main thread, where activity result callbacks are
                // delivered. Observers get a fresh wrapper even if the stored user info is
                // unchanged.
                data.setValue(new HttpResultWrapper<>(200, ResponseCodes.SERVICE_RUN_SUCCESS, AppConfig.getUserInfo(), false));
            }
        }
    }
}
