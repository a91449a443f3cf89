/*
 * When the result code is OK, republishes the user info stored in AppConfig into the app's
 * user-info LiveData as a successful wrapper with code 200. Nothing is published if there is no
 * app instance.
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

public final class ResultPostCallback implements ActivityResultCallback<ActivityResult> {
    public static final ResultPostCallback INSTANCE = new ResultPostCallback();

    @Override
    public final void onActivityResult(ActivityResult activityResult) {
        // The result is read without a null check, so callers must pass a non-null ActivityResult.
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            ShadduckApp app = ShadduckApp.instance;
            MutableLiveData data;
            if (app == null) {
                data = null;
            } else {
                data = app.getUserInfo();
            }
            if (data != null) {
                // setValue dispatches to observers on every OK result, even when the stored user
                // info has not changed.
                data.setValue(new HttpResultWrapper<>(200, ResponseCodes.SERVICE_RUN_SUCCESS, AppConfig.getUserInfo(), false));
            }
        }
    }
}
