/*
 * Handles clicks on the debug screen, with the action code passed at construction picking the
 * effect. Action 0 opens UserH5Page with the typed address, 1 starts the debug save-record
 * routine, and 2 stores a new service group. Any other value logs the user out and closes the
 * screen.
 */
package app.jump;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import app.http.HttpResultWrapper;
import app.jump2.CommonConfigs;
import app.login.ui.ServiceConfig;
import app.ui.binding.LoginFormBinding;

import com.cyvofen.x.shadduck.ShadduckApp;
import com.cyvofen.x.shadduck.ui.activity.DebugActivity;
import com.cyvofen.x.shadduck.user_h5.UserH5Page;
import com.cyvofen.shadduck.utils.UiUtils;

import app.config.AppConfig;
import com.cyvofen.x.shadduck.model.net.ResponseCodes;


public final class DebugClickListener implements View.OnClickListener {
    public final int action;
    public final DebugActivity activity;

    public DebugClickListener(DebugActivity debugActivity, int i) {
        this.action = i;
        this.activity = debugActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        DebugActivity debugActivity = this.activity;
        switch (i) {
            case 0:
                // The address text is passed to the page in the key_pass_url extra.
                Intent intent = new Intent(debugActivity, UserH5Page.class);
                LoginFormBinding loginFormBinding = debugActivity.binding;
                intent.putExtra("key_pass_url", loginFormBinding.addressEdit.getText().toString());
                debugActivity.startActivity(intent);
                return;
            case 1:
                DebugSaveRecordCoroutineKt.launchDebugSaveRecord(debugActivity);
                return;
            case 2:
                LoginFormBinding groupBinding = debugActivity.binding;
                // The group value is taken from the passwordEdit field of the binding.
                String serviceGroup = String.valueOf(groupBinding.passwordEdit.getText());
                // Written to the common configs under X-SERVICE-GROUP and also set on ServiceConfig
                // right away, so the stored and live values match.
                CommonConfigs.store.putString("X-SERVICE-GROUP", serviceGroup);
                ServiceConfig.setServiceGroup(serviceGroup);
                // The toast echoes the value just saved.
                UiUtils.showToastCentered(debugActivity, "泳道已更新为:" + serviceGroup);
                return;
            default:
                // Login data is cleared first. Observers of userInfo then receive a wrapper with
                // code 200 and no data, so screens watching it react to the logout. If
                // ShadduckApp.instance is null, only the clearing and finish happen.
                AppConfig.clearLoginInfo();
                ShadduckApp shadduckApp = ShadduckApp.instance;
                MutableLiveData userInfo = shadduckApp != null ? shadduckApp.getUserInfo() : null;
                if (userInfo != null) {
                    userInfo.setValue(new HttpResultWrapper<>(200, ResponseCodes.SERVICE_RUN_SUCCESS, null, false));
                }
                debugActivity.finish();
                return;
        }
    }
}
