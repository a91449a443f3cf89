/*
 * Binds homepage views to actions run through the host HomepageActivity. The constructor looks up
 * every view, wires its tap handler, and shifts the replay label and nickname by dimension
 * offsets. Tap handlers log statistics events, open other activities through CommonUtil, or ask
 * the host to fetch class data before forwarding. setupUserInfo fills the nickname and avatar from
 * a UserInfo2, preferring its WeChat data over the account fields.
 */
package com.cyvofen.x.shadduck.homepage;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.UserInfo2;
import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.baby_info.BabyInfoActivity;
import com.cyvofen.x.shadduck.device_check.DeviceCheckActivity;
import com.cyvofen.x.shadduck.personal_info.PersonalInfoActivity;
import com.cyvofen.x.shadduck.setting.SettingActivity;
import com.cyvofen.x.shadduck.ui.util.OnClickListenerProxy;
import com.cyvofen.x.shadduck.utils.CommonUtil;
import com.cyvofen.x.shadduck.utils.ResourceUtil;
import com.cyvofen.x.shadduck.utils.StatisticsUtil;
import com.cyvofen.x.shadduck.utils.UiUtils;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

class PadViewModel implements HomepageViewModel {

    ViewGroup noClassContainer;

    TextView nickname;
    ImageView avatar;

    ImageView btnDeviceCheck;
    ImageView btnBabyInfo;
    ImageView btnBuyClass;
    ImageView btnSetting;
    ImageView btnReplay;
    TextView txtReplay;

    String nicknameWithBaby = ResourceUtil.getString(R.string.nickname_with_baby);

    private View contentView;

    private HomepageActivity hostActivity;

    /**
     * findView must run first, since the offsets below use the txtReplay and nickname views it
     * assigns. hostActivity is read only when a tap happens, so assigning it afterwards still
     * works.
     */
    PadViewModel(View view, HomepageActivity activity) {
        findView(view);
        contentView = view;
        hostActivity = activity;

        // Negative offsets move the replay text up by padding_small and the nickname left by
        // padding_normal1.
        int replayTxtOffset = -ResourceUtil.getDimensionPixelSize(R.dimen.padding_small);
        txtReplay.setTranslationY(replayTxtOffset);

        int nicknameTxtOffset = -ResourceUtil.getDimensionPixelSize(R.dimen.padding_normal1);
        nickname.setTranslationX(nicknameTxtOffset);
    }

    private void findView(View view) {
        nickname = view.findViewById(R.id.nickname);
        avatar = view.findViewById(R.id.avatar);
        btnSetting = view.findViewById(R.id.setting);
        btnReplay = view.findViewById(R.id.replay);
        txtReplay = view.findViewById(R.id.txt_replay);
        btnDeviceCheck = view.findViewById(R.id.btn_device_check);
        btnBabyInfo = view.findViewById(R.id.btn_baby_info);
        btnBuyClass = view.findViewById(R.id.btn_buy_class);
        noClassContainer = view.findViewById(R.id.class_buy_container);

        // Every handler goes through OnClickListenerProxy.doClick; the nickname and avatar both
        // lead to onUserInfoClick.
        btnDeviceCheck.setOnClickListener(new OnClickListenerProxy() {
            @Override
            public void doClick(View v) {
                onDeviceCheckClick(v);
            }
        });
        btnSetting.setOnClickListener(new OnClickListenerProxy() {
            @Override
            public void doClick(View v) {
                onSettingClick(v);
            }
        });
        btnBabyInfo.setOnClickListener(new OnClickListenerProxy() {
            @Override
            public void doClick(View v) {
                onBabyInfoClick(v);
            }
        });
        btnBuyClass.setOnClickListener(new OnClickListenerProxy() {
            @Override
            public void doClick(View v) {
                onMyClassClick(v);
            }
        });
        btnReplay.setOnClickListener(new OnClickListenerProxy() {
            @Override
            public void doClick(View v) {
                onReplayClick(v);
            }
        });
        noClassContainer.setOnClickListener(new OnClickListenerProxy() {
            @Override
            public void doClick(View v) {
                onNoClassContainerClick(v);
            }
        });
        nickname.setOnClickListener(new OnClickListenerProxy() {
            @Override
            public void doClick(View v) {
                onUserInfoClick(v);
            }
        });
        avatar.setOnClickListener(new OnClickListenerProxy() {
            @Override
            public void doClick(View v) {
                onUserInfoClick(v);
            }
        });
    }

    void onDeviceCheckClick(View view) {
        // Each handler first hands the tapped view to UiUtils.disableWithDefaultInterval, then
        // does its work.
        UiUtils.disableWithDefaultInterval(view);

        // The event records source=homepage as its only extra.
        Map<String, String> extra = new HashMap<>();
        extra.put("source", "homepage");
        StatisticsUtil.getInstance().onRawEvent("clickDeviceDetection", extra, StatisticsUtil.ActionType.CLICK);

        Intent intent = new Intent(hostActivity, DeviceCheckActivity.class);
        CommonUtil.startActivity(hostActivity, intent);
    }

    void onSettingClick(View view) {
        UiUtils.disableWithDefaultInterval(view);

        Intent intent = new Intent(hostActivity, SettingActivity.class);
        CommonUtil.startActivity(hostActivity, intent, false, 7);
    }

    void onBabyInfoClick(View view) {
        UiUtils.disableWithDefaultInterval(view);

        Map<String, String> extra = new HashMap<>();
        extra.put("source", "homepage");
        StatisticsUtil.getInstance().onRawEvent("clickBabyProfile", extra, StatisticsUtil.ActionType.CLICK);

        Intent intent = new Intent(hostActivity, BabyInfoActivity.class);
        CommonUtil.startActivity(hostActivity, intent, false, 3);
    }

    void onMyClassClick(View view) {
        UiUtils.disableWithDefaultInterval(view);
        // My-class and replay taps share one host call and differ only in the boolean passed:
        // false here, true for replay.
        hostActivity.fetchClassDataAndForward(false);
    }

    void onReplayClick(View view) {
        UiUtils.disableWithDefaultInterval(view);
        hostActivity.fetchClassDataAndForward(true);
    }

    void onUserInfoClick(View view) {
        UiUtils.disableWithDefaultInterval(view);

        Intent intent = new Intent(hostActivity, PersonalInfoActivity.class);
        CommonUtil.startActivity(hostActivity, intent, false, 6);
    }

    /**
     * Hides the buy-class prompt; showNoClassContainer makes it visible again.
     */
    void onNoClassContainerClick(View view) {
        noClassContainer.setVisibility(View.GONE);
    }

    /**
     * 显示<还没课程，去买课>
     */
    public void showNoClassContainer(){
        noClassContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 接口方法的实现
     */
    @Override
    public void setupUserInfo(UserInfo2 info) {
        // Starts null, so when WeChat info exists its nickname is always taken; an empty WeChat
        // nickname falls through to the account fields below.
        String nickname = null;
        // 优先使用微信里面的信息。。。。
        UserInfo2.WxInfo wxInfo = info.getWxInfo();
        if (wxInfo != null) {
            if (TextUtils.isEmpty(nickname)) {
                nickname = wxInfo.getNickName();
            }

            // A non-empty WeChat avatar URL is loaded with Picasso, showing default_avatar until
            // the image arrives; otherwise default_avatar is set directly.
            String avatarUrl = wxInfo.getAvatar();
            if (!TextUtils.isEmpty(avatarUrl)) {
                Picasso.get()
                        .load(avatarUrl)
                        .placeholder(R.drawable.default_avatar)
                        .into(avatar);
            } else {
                avatar.setImageResource(R.drawable.default_avatar);
            }
        } else {
            avatar.setImageResource(R.drawable.default_avatar);
        }

        // The fallback order is the account nickname, then the masked phone, then a fixed literal
        // name.
        if (TextUtils.isEmpty(nickname)) {
            nickname = !TextUtils.isEmpty(info.getNickName()) ? info.getNickName() : null;
            if (nickname == null) {
                String phone = info.getPhone();
                // Phones longer than 7 characters have characters 4 to 7 replaced by stars, so
                // 12345678901 becomes 123****8901. replace swaps every occurrence of that
                // 4-character run, not only the one at index 3. Shorter or null phones get the
                // fixed name.
                if (phone != null && phone.length() > 7) {
                    nickname = phone.replace(phone.substring(3, 7), "****");
                } else {
                    nickname = "无名大侠";
                }
            }
        }
        // The this. prefix is needed because the local String nickname shadows the TextView field.
        this.nickname.setText(nickname);
    }
}
