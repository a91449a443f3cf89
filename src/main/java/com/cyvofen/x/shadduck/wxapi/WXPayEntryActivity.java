/*
 * Receives WeChat payment results through WeChatHelper and relays them as a local broadcast on the
 * application's broadcast manager, then closes.
 */
package com.cyvofen.x.shadduck.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyvofen.x.shadduck.ShadduckApp;
import com.cyvofen.shadduck.utils.Logger;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXPayEntryActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeChatHelper.handleIntent2(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes getIntent return this newer delivery before it is
        // handled.
        setIntent(intent);
        WeChatHelper.handleIntent2(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        Logger.debug(TAG, "code=%s, errStr=%s", baseResp.errCode, baseResp.errStr);
        // Responses that are not payment results are ignored and leave the activity open.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent intent = new Intent("ACTION_WE_CHAT_PAY");
            // The raw SDK error code is sent as an int, unlike the boolean key_result of the login
            // broadcast, so receivers compare it with BaseResp.ErrCode values.
            intent.putExtra("key_result", baseResp.errCode);
            intent.putExtra("key_reason", baseResp.errStr);
            ShadduckApp app = ShadduckApp.instance;
            // If the application instance is not set, the result is dropped, but the activity
            // still finishes.
            if (app != null) {
                LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
            }
            finish();
        }
    }
}
