/*
 * Shows the logged-in user's phone number, WeChat nickname and baby nickname as rows, and lets a
 * user with no bound WeChat account start WeChat authorization. The authorization outcome comes
 * back as a local broadcast on "ACTION_WE_CHAT_AUTH", which handleIntent turns into a
 * BindWeChatTask whose success refreshes the rows from LoginPersistence. Opening the baby info
 * screen uses request code 3, and returning from it re-reads the stored user info after a
 * one-second delay. The receiver is registered in onCreate only after a user was found and
 * unregistered in onDestroy.
 */
package com.cyvofen.x.shadduck.personal_info;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.baby_info.BabyInfoActivity;
import com.cyvofen.x.shadduck.model.login.LoginPersistence;
import com.cyvofen.x.shadduck.model.tasks.BindWeChatTask;
import com.cyvofen.x.shadduck.ui.activity.BaseActivity;
import com.cyvofen.x.shadduck.ui.util.OnClickListenerProxy;
import com.cyvofen.x.shadduck.utils.BroadcastReceiverWrapper;
import com.cyvofen.x.shadduck.utils.CommonUtil;
import com.cyvofen.x.shadduck.utils.ContainerUtil;
import com.cyvofen.x.shadduck.utils.MainHandlerHelper;
import com.cyvofen.x.shadduck.utils.PicassoUtil;
import com.cyvofen.x.shadduck.utils.ResourceUtil;
import com.cyvofen.x.shadduck.utils.StatisticsUtil;
import com.cyvofen.x.shadduck.utils.UiUtils;
import com.cyvofen.x.shadduck.wxapi.WeChatHelper;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import app.model.UserInfo2;

import java.util.HashMap;
import java.util.Map;

public class PersonalInfoActivity extends BaseActivity {
    private static final String TAG = "PersonalInfoActivity";

    ImageView avatar;
    TextView nickname;
    private BindWeChatTask mBindWeChatTask;
    /**
     * Forwards every auth broadcast to handleIntent while the activity is registered.
     */
    private BroadcastReceiverWrapper mWechatAuthReceiver = new BroadcastReceiverWrapper() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleIntent(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_personal_info);
        avatar = findViewById(R.id.avatar);
        nickname = findViewById(R.id.nickname);

        findViewById(R.id.back).setOnClickListener(new OnClickListenerProxy() {
            @Override
            public void doClick(View v) {
                finish();
            }
        });

        findViewById(R.id.babyInfo_container).setOnClickListener(new OnClickListenerProxy() {
            @Override
            public void doClick(View v) {
                onBabyInfoClick(v);
            }
        });

        // Without a stored user the screen closes before any rows are filled or the receiver is
        // registered.
        UserInfo2 userInfoBean = LoginPersistence.getUserInfo();
        if (userInfoBean == null) {
            UiUtils.showToastLongSafe(this, R.string.invalid_user_id);
            finish();
            return;
        }
        setupUserInfo(userInfoBean);
        LocalBroadcastManager.getInstance(this).registerReceiver(mWechatAuthReceiver, new IntentFilter("ACTION_WE_CHAT_AUTH"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 3 matches onBabyInfoClick. The result code is ignored, and the refresh waits 1000
        // ms on the main handler before re-reading stored info, skipping it if none is found.
        if (requestCode == 3) {
            MainHandlerHelper.getInstance().getMainHandler().postDelayed(() -> {
                UserInfo2 userInfo = LoginPersistence.getUserInfo();
                if(userInfo != null) {
                    setupUserInfo(userInfo);
                }
            }, 1000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mWechatAuthReceiver);
    }

    /**
     * Safe to call repeatedly: each call rebuilds the row wrappers and rewrites their texts, so a
     * refresh after binding replaces the earlier values. The avatar is loaded only when WeChat
     * info exists; otherwise the previous image stays.
     */
    public void setupUserInfo(UserInfo2 userInfoBean) {
        UserInfo2.WxInfo wxInfo = userInfoBean.getWxInfo();
        UserInfo2.BabyInfo babyInfo = userInfoBean.getBaby();
        String wxNickname = "";
        String babyNickname = "";

        if (wxInfo != null) {
            String avatarUrl = wxInfo.getAvatar();
            PicassoUtil.INSTANCE.loadImageSafe(avatar, avatarUrl, null, "");

        }
        nickname.setText(userInfoBean.getDisplayName());

        if (wxInfo != null) {
            wxNickname = wxInfo.getNickName();
        }
        if (babyInfo != null) {
            babyNickname = babyInfo.getNickName();
        }
        // An empty WeChat nickname is shown as the unbound placeholder, and the check below reuses
        // that exact text to decide whether the row starts authorization.
        if (ContainerUtil.isEmpty(wxNickname)) {
            wxNickname = "未绑定";
        }
        String tel = userInfoBean.getPhone();
        if (TextUtils.isEmpty(tel)) {
            tel = "未绑定";
        }
        new InputContainer(findViewById(R.id.tel_container),
                ResourceUtil.getString(R.string.telephone), tel);
        InputContainer inputContainerWechat = new InputContainer(findViewById(R.id.weChat_container),
                ResourceUtil.getString(R.string.weChat), wxNickname);
        if (TextUtils.equals(wxNickname, "未绑定")) {
            inputContainerWechat.setDrawableEnd(R.drawable.ic_personal_info_arrow_right);
            inputContainerWechat.setOnClickListener(new OnClickListenerProxy() {
                @Override
                public void doClick(View v) {
                    //调起微信授权
                    if (!WeChatHelper.isWeChatInstalled()) {
                        UiUtils.showSimpleConfirmDialogSafe(PersonalInfoActivity.this, null, ResourceUtil.getString(R.string.login_wechat_not_install_error), null, false);
                        return;
                    }
                    // The request type is set before sending so the login flow is chosen when
                    // WeChat answers.
                    WeChatHelper.requestType = WeChatHelper.AuthType.LOGIN;
                    UiUtils.showToastSafe(PersonalInfoActivity.this, ResourceUtil.getString(R.string.login_wechat_jump_hint));
                    final SendAuth.Req req = new SendAuth.Req();
                    // snsapi_userinfo is the WeChat OAuth scope that grants access to the user's
                    // profile.
                    req.scope = "snsapi_userinfo";
                    req.state = "shadduck_login";
                    WeChatHelper.sendRequest(req);
                }
            });
        } else {
            // Once bound, the arrow is cleared (0 means no drawable) and the click listener is
            // removed, so tapping the row no longer starts authorization.
            inputContainerWechat.setDrawableEnd(0);
            inputContainerWechat.setOnClickListener(null);
        }
        // No listener is set on this row, so the one attached in onCreate keeps opening the baby
        // info screen.
        InputContainer inputContainerBabyInfo = new InputContainer(findViewById(R.id.babyInfo_container),
                ResourceUtil.getString(R.string.baby_info), babyNickname);
        inputContainerBabyInfo.setDrawableEnd(R.drawable.ic_personal_info_arrow_right);
    }

    void onBabyInfoClick(View v) {
        // Temporarily disables the row so rapid repeat taps do not open the screen twice.
        UiUtils.disableWithDefaultInterval(v);
        Map<String, String> eventPropertyMap = new HashMap<>();
        eventPropertyMap.put("source", "profile");
        StatisticsUtil.getInstance().onRawEvent("clickBabyProfile", eventPropertyMap, StatisticsUtil.ActionType.CLICK);
        Intent intent = new Intent(this, BabyInfoActivity.class);
        CommonUtil.startActivity(this, intent, false, 3);
    }

    /**
     * 处理微信授权请求的intent
     */
    private void handleIntent(Intent intent) {
        // A missing extra counts as failure.
        boolean result = intent.getBooleanExtra(
                "key_result", false);
        if (result) {
            String code = intent.getStringExtra("weixincode");
            UiUtils.showSimpleProgressDialogSafe(PersonalInfoActivity.this, ResourceUtil.getString(R.string.bind_wait_hint));
            // Cancels a still-running bind so only the newest authorization code is submitted.
            if (mBindWeChatTask != null && mBindWeChatTask.isRunning()) {
                mBindWeChatTask.cancel(true);
            }
            long userId = LoginPersistence.getUserId();
            mBindWeChatTask = new BindWeChatTask(userId, code, new BindWeChatTask.BindWeChatCallback() {

                @Override
                public void onSucceed() {
                    UiUtils.dismissSimpleProgressDialogSafe(PersonalInfoActivity.this);
                    // Re-reads stored user info rather than using a response, and skips the
                    // refresh if none is stored.
                    UserInfo2 bean = LoginPersistence.getUserInfo();
                    if (bean == null) {
                        return;
                    }
                    setupUserInfo(bean);
                }

                @Override
                public void onFailed(String msg) {
                    UiUtils.dismissSimpleProgressDialogSafe(PersonalInfoActivity.this);
                    UiUtils.showToastSafe(PersonalInfoActivity.this, msg);
                }
            });
            // Each result is dismissed or shown through the progress dialog opened above.
            mBindWeChatTask.executeParallel();
        } else {
            String errorMsg = intent.getStringExtra("fail_reason");
            UiUtils.showToastLongSafe(this, errorMsg);
        }
    }

    /**
     * Wraps one row layout that must contain child views with ids title and content; the
     * constructor writes both texts immediately.
     */
    static class InputContainer {
        private View containerView;
        TextView title;
        TextView content;

        InputContainer(View containerView, String title, String content) {
            this.containerView = containerView;
            this.title = containerView.findViewById(R.id.title);
            this.content = containerView.findViewById(R.id.content);
            this.title.setText(title);
            this.content.setText(content);
        }

        public void setOnClickListener(View.OnClickListener onClickListener) {
            containerView.setOnClickListener(onClickListener);
        }

        void setDrawableEnd(int drawableEnd) {
            // Sets only the end (relative) drawable, clearing the start, top and bottom drawables;
            // passing 0 removes the arrow.
            content.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, drawableEnd, 0);
        }
    }
}
