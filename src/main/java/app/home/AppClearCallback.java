/*
 * Clears the app-wide user info on any activity result, whatever its result code, by passing null
 * to updateUserInfo. Nothing happens while the static app instance is null.
 */
package app.home;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.cyvofen.x.shadduck.ShadduckApp;

public final class AppClearCallback implements ActivityResultCallback<ActivityResult> {
    public static final AppClearCallback INSTANCE = new AppClearCallback();

    @Override
    public final void onActivityResult(ActivityResult activityResult) {
        ShadduckApp app = ShadduckApp.instance;
        if (app != null) {
            app.updateUserInfo(null);
        }
    }
}
