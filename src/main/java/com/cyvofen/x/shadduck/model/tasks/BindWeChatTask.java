/*
 * Binds a WeChat account to a user in the background. doInBackground sends the bind request with
 * the auth code and user id, stores the returned user info and picks a failure message.
 * onPostExecute then passes the outcome to the callback on the main thread.
 */
package com.cyvofen.x.shadduck.model.tasks;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.model.login.LoginPersistence;
import com.cyvofen.x.shadduck.model.net.HttpResultWrapper;
import com.cyvofen.x.shadduck.model.net.HttpUtils;
import com.cyvofen.x.shadduck.model.net.RequestParam;
import com.cyvofen.x.shadduck.utils.ResourceUtil;

public class BindWeChatTask extends BaseAsyncTask<Void, Void, Boolean> {

    private static final String TAG = "BindWeChatTask";

    private long userId;
    private String authCode;
    private BindWeChatCallback callback;
    /**
     * Default reason, replaced in doInBackground when the request fails.
     */
    private String failReason = ResourceUtil.getString(R.string.error_bind_we_chat);

    public interface BindWeChatCallback {
        void onSucceed();
        void onFailed(String reason);
    }

    public BindWeChatTask(long userId, String authCode, BindWeChatCallback callback) {
        this.userId = userId;
        this.authCode = authCode;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        HttpResultWrapper resultWrapper = HttpUtils.requestFromBCZ(
                RequestParam.bindWechat(authCode, userId),
                jsonElement -> {
                    if (jsonElement != null) {
                        String userInfoStr = jsonElement.toString();
                        LoginPersistence.putUserInfo(userInfoStr);
                    }
                    return true;
                },
                TAG);

        if (!resultWrapper.isSuccessful()) {
            // Server code 20707 gets its own message, and every other failure gets a network-error
            // message. Both include the code.
            if (resultWrapper.getServerCode() == 20707) {
                failReason = "微信已经被绑定, 错误码: " + resultWrapper.getServerCode();
            } else {
                failReason = "绑定失败，网络错误: " + resultWrapper.getServerCode();
            }

            return false;
        }

        return true;
    }

    @Override
    protected void onPostExecute(Boolean bindSucceed) {
        super.onPostExecute(bindSucceed);
        // A null result is treated as failure and reports failReason.
        if (bindSucceed != null && bindSucceed) {
            callback.onSucceed();
        } else {
            callback.onFailed(failReason);
        }
    }
}
