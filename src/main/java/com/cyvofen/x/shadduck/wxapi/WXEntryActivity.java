/*
 * Receives WeChat SDK callbacks for login and sharing and turns them into broadcasts for the rest
 * of the app, then finishes itself. Intents from both launch and re-delivery go through
 * WeChatHelper, which dispatches the outcome to onResp. Login results go out on the local
 * broadcast manager under one action, with a success flag and either the auth code or a failure
 * reason. Share results go out as a plain system broadcast with no extras.
 */
package com.cyvofen.x.shadduck.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.shadduck.utils.Logger;
import com.cyvofen.x.shadduck.ui.activity.BaseActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.jump2.ResUtils;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WeChatHelper.handleIntent2(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes getIntent return the newest delivery rather than the
        // intent the activity was created with.
        setIntent(intent);
        WeChatHelper.handleIntent2(intent, this);
    }

    @Override
    public void onReq(final BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp == null) {
            // With no response there is nothing to report, so the activity closes without
            // broadcasting.
            finish();
            return;
        }
        Logger.debug(TAG, "code=%s, errStr=%s", resp.errCode, resp.errStr);
        // Responses of any other type are not broadcast and are not followed by finish().
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            final Intent intent = new Intent();
            // This string resource is the failure reason kept for ERR_COMM, ERR_UNSUPPORT and any
            // code not listed below.
            String reason = ResUtils.getString(2131689796);
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    Logger.debug(TAG, "WeChat login ERR_AUTH_DENIED");
                    reason = ResUtils.getString(2131689792);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Logger.debug(TAG, "WeChat login ERR_USER_CANCEL");
                    reason = ResUtils.getString(R.string.cancel_login);
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    Logger.debug(TAG, "WeChat login ERR_COMM");
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    // A successful SendAuth response carries the authorization code, which
                    // listeners receive under the weixincode extra.
                    String wxCode = ((SendAuth.Resp) resp).code;
                    intent.setAction("ACTION_WE_CHAT_AUTH");
                    intent.putExtra("key_result", true);
                    intent.putExtra("weixincode", wxCode);
                    LocalBroadcastManager.getInstance(WXEntryActivity.this).sendBroadcast(intent);
                    finish();
                    // Returning here keeps the shared failure broadcast below from also going out
                    // for a successful login.
                    return;
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                    Logger.debug(TAG, "WeChat login ERR_SENT_FAILED");
                    reason = ResUtils.getString(2131689792);
                    break;
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                    Logger.debug(TAG, "WeChat login ERR_UNSUPPORT");
                    break;
            }
            // Every login outcome other than success reaches this point, with key_result false and
            // the reason the switch chose.
            intent.setAction("ACTION_WE_CHAT_AUTH");
            intent.putExtra("key_result", false);
            intent.putExtra("fail_reason", reason);
            LocalBroadcastManager.getInstance(WXEntryActivity.this).sendBroadcast(intent);
            finish();
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            // This switch only logs; the broadcast below is the same whatever the error code.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    Logger.debug(TAG, "WeChat share ERR_AUTH_DENIED");
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    Logger.debug(TAG, "WeChat share ERR_COMM");
                    break;
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                    Logger.debug(TAG, "WeChat share ERR_SENT_FAILED");
                    break;
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                    Logger.debug(TAG, "WeChat share ERR_UNSUPPORT");
                    break;
            }
            Intent intent = new Intent("ACTION_SHARE_WE_CHAT_RESULT");
            // This uses Context.sendBroadcast rather than the local manager used for login, so
            // receivers must register for it as a normal broadcast.
            sendBroadcast(intent);
            finish();
        }
    }
}
