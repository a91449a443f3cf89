/*
 * Receives activity results for a UserH5Fragment and forwards them to the page as JSON through
 * evaluateJs, with type deciding how the result object is read. Type 0 reads an ActivityResult
 * with a redirect URI and an optional extra. Type 1 reads a login result, refreshes the app's user
 * info LiveData and reports the user id with the fragment's redirectUrl. Any other type reads a
 * Boolean permission result and finishes the save that ActionTask left in cachedBitmap.
 */
package app.userh5;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.MutableLiveData;

import app.http.HttpResultWrapper;
import app.util.JsBridgeUtils;
import com.cyvofen.x.shadduck.ShadduckApp;
import com.cyvofen.shadduck.utils.ImageUtils;
import com.cyvofen.shadduck.utils.UiUtils;
import com.google.gson.JsonObject;
import app.config.AppConfig;
import com.cyvofen.x.shadduck.model.net.ResponseCodes;

public final class ActivityResultHandler implements ActivityResultCallback {

    /**
     * Sets both the branch and the runtime type of the result: Boolean for the default branch,
     * ActivityResult for 0 and 1.
     */
    public final int type;
    public final UserH5Fragment fragment;

    public ActivityResultHandler(final UserH5Fragment fragment, final int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(final Object o) {
        switch (this.type) {
            default:
                final UserH5Fragment userH5Fragment = this.fragment;
                final Boolean b = (Boolean) o;
                // When granted, the cached bitmap is saved under h5_img_ plus the current
                // millisecond count; if nothing is cached there is nothing to do.
                if (b) {
                    final Bitmap cachedBitmap = userH5Fragment.cachedBitmap;
                    if (cachedBitmap == null) {
                        return;
                    }
                    final boolean saved;
                    try {
                        saved = ImageUtils.saveBitmap(cachedBitmap, "h5_img_" + System.currentTimeMillis());
                    } catch (Exception e) {
                        // saveBitmap declares Exception; a failure still propagates, unchecked.
                        throw new RuntimeException(e);
                    }
                    userH5Fragment.evaluateJs(JsBridgeUtils.saveImageResultJson(saved));
                }
                else {
                    // When denied, a centered toast is shown and the page is told the save failed.
                    UiUtils.showToastCentered(userH5Fragment.getActivity(), "保存失败，请允许访问相册权限");
                    userH5Fragment.evaluateJs(JsBridgeUtils.saveImageResultJson(false));
                }
                // The cache is cleared after either outcome, so a later permission result cannot
                // save the same bitmap twice.
                userH5Fragment.cachedBitmap = null;
                return;
            case 1:
                final UserH5Fragment userH5Fragment2 = this.fragment;
                final ActivityResult activityResult = (ActivityResult) o;
                // A cancelled or failed login leaves the page and the user info untouched.
                if (activityResult == null || activityResult.getResultCode() != Activity.RESULT_OK) {
                    return;
                }
                final ShadduckApp instance = ShadduckApp.instance;
                MutableLiveData userInfo;
                if (instance == null) {
                    userInfo = null;
                }
                else {
                    userInfo = instance.getUserInfo();
                }
                if (userInfo != null) {
                    // The refreshed user info is posted with code 200 and the success response
                    // code, built from AppConfig's current value.
                    userInfo.setValue(new HttpResultWrapper<>(200, ResponseCodes.SERVICE_RUN_SUCCESS, AppConfig.getUserInfo(), false));
                }
                final Intent data = activityResult.getData();
                Long value = null;
                if (data != null) {
                    // A missing user id extra gives -1, which is still sent to the page; only an
                    // absent Intent skips the callback.
                    value = data.getLongExtra("key_user_id", -1L);
                }
                if (value != null) {
                    userH5Fragment2.evaluateJs(JsBridgeUtils.loginResultJson(value, userH5Fragment2.redirectUrl));
                }
                return;
            case 0:
                final UserH5Fragment userH5Fragment3 = this.fragment;
                final ActivityResult activityResult2 = (ActivityResult) o;
                if (activityResult2.getResultCode() != Activity.RESULT_OK) {
                    return;
                }
                final Intent data2 = activityResult2.getData();
                String s2;
                // A missing Intent or extra falls back to an empty string for both the URI and
                // ext.
                if (data2 == null || (s2 = data2.getStringExtra("redirectURI")) == null) {
                    s2 = "";
                }
                final Intent data3 = activityResult2.getData();
                String string2 = "";
                if (data3 != null) {
                    final String stringExtra2 = data3.getStringExtra("key_pass_ext");
                    string2 = "";
                    if (stringExtra2 != null) {
                        string2 = stringExtra2;
                    }
                }
                // Only a non-empty URI is forwarded, e.g.
                // {"cmd":"cmd_redirect_uri","args":{"uri":"a/b","ext":""}}; an empty one sends
                // nothing.
                if (s2.length() > 0) {
                    final JsonObject jsonObject2 = new JsonObject();
                    jsonObject2.addProperty("cmd", "cmd_redirect_uri");
                    final JsonObject jsonObject3 = new JsonObject();
                    jsonObject3.addProperty("uri", s2);
                    jsonObject3.addProperty("ext", string2);
                    jsonObject2.add("args", jsonObject3);
                    final String json2 = jsonObject2.toString();
                    userH5Fragment3.evaluateJs(json2);
                    return;
                }
                return;
        }
    }
}
