/*
 * Runs one of three deferred UI callbacks, chosen by the type code that its constructor fixes.
 * Type 0 applies RTC audio volume reports to the participants' volume icons. Type 1 passes a
 * payment result into a page's WebView as a JavaScript call. Any other value, which is 2 from its
 * constructor, refreshes a screencast device list. The target and payload fields are untyped and
 * are cast back in run according to type, so each constructor's argument types must match the
 * branch its type selects.
 */
package app.live.ui;

import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.webkit.WebView;

import app.rtc.events.ArrangeUser;
import app.rtc.events.LiveActivityHost;
import com.cyvofen.x.shadduck.databinding.FragmentUserH5Binding;
import app.userh5.UserH5Fragment;

import com.cyvofen.shadduck.live.LiveActivity;
import com.cyvofen.shadduck.utils.Logger;
import com.cyvofen.shadduck.utils.UiUtils;
import com.cyvofen.shadduck.video.DevicePanelBase;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import io.agora.rtc.IRtcEngineEventHandler;

import org.json.JSONObject;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public final class CallbackRunnable implements Runnable {

    /**
     * Selects the branch in run; only the constructors set it, to 0, 1 or 2.
     */
    public final int type;
    public final Object target;
    public final Object payload;
    /**
     * Used by types 1 and 2 as an error or result code; it is stored but never read for type 0.
     */
    public final int intValue;


    @Override
    public final void run() {
        switch (type) {
            case 0:
                LiveActivityHost host = (LiveActivity.RtcEventHandler) target;
                IRtcEngineEventHandler.AudioVolumeInfo[] volumeInfos = (IRtcEngineEventHandler.AudioVolumeInfo[]) payload;

                LiveActivity activity = host.activity;
                Objects.requireNonNull(activity);
                int maxVolume = 0;

                // Finds the loudest reported volume. With an empty array or all zeros, maxVolume
                // stays 0 and the scaling below is skipped, which avoids a divide by zero.
                for (IRtcEngineEventHandler.AudioVolumeInfo audioVolumeInfo : volumeInfos) {
                    if (maxVolume < audioVolumeInfo.volume) {
                        maxVolume = audioVolumeInfo.volume;
                    }
                }

                // Scale every volume relative to the loudest speaker
                if (maxVolume > 0) {
                    int length = volumeInfos.length;

                    for (int i = 0; i < length; i++) {
                        IRtcEngineEventHandler.AudioVolumeInfo info = volumeInfos[i];
                        // Rescales into the 0 to 10000 level range of a ClipDrawable, so volumes
                        // 50 and 100 with a max of 100 become 5000 and 10000. This changes the
                        // report objects in place.
                        info.volume = info.volume * 10000 / maxVolume;
                    }
                }

                for (ArrangeUser u : activity.participants.values()) {
                    boolean b = false;
                    for (IRtcEngineEventHandler.AudioVolumeInfo volInfo : volumeInfos) {
                        // The SDK uid is a signed int, while participants hold it as an unsigned
                        // long, so masking maps for example -1 to 4294967295 before comparing.
                        if (u.uid == (volInfo.uid & 0xFFFFFFFFL)) {
                            int level = u.volumeLevel = volInfo.volume;
                            UserViewHolder holder = u.holder;
                            if (holder != null) {
                                Drawable drawable = holder.muteIcon.getDrawable();
                                if (drawable instanceof ClipDrawable) {
                                    drawable.setLevel(level);
                                }
                            }
                            b = true;
                        }
                    }

                    // Participants missing from this report are reset to level 0, so their icon
                    // does not keep showing an old volume.
                    if (!b) {
                        u.volumeLevel = 0;
                        UserViewHolder holder = u.holder;
                        if (holder != null) {
                            Drawable drawable = holder.muteIcon.getDrawable();
                            if (drawable instanceof ClipDrawable) {
                                drawable.setLevel(0);
                            }
                        }
                    }
                }

                return;
            case 1:
                UserH5Fragment fragment = (UserH5Fragment) target;

                int payErrorCode = intValue;
                String reason = (String) payload;
                FragmentUserH5Binding binding = fragment.binding;
                WebView webView;

                if ((binding != null) && (webView = binding.web) != null) {
                    // The reason is JSON-quoted so that quotes or newlines in it cannot break the
                    // script string; String.valueOf turns a null reason into the text null.
                    String script = "javascript:bcz_weixinpay.onPayResult({errCode:" + payErrorCode + ", msg: "
                            + JSONObject.quote(String.valueOf(reason)) + "})";
                    webView.evaluateJavascript(script, null);
                }
                return;
            default:
                DevicePanelBase picker = (DevicePanelBase) target;
                int errorCode = intValue;
                List<LelinkServiceInfo> list = (List<LelinkServiceInfo>) payload;

                // Result codes -1 and -2 are treated as browse failures: a centered toast is
                // shown, the picker leaves scanning mode and the SDK stops browsing.
                if (errorCode == -2 || errorCode == -1) {
                    Logger.error("SimpleScreencastManager", "Error browse device, result: " + errorCode);
                    UiUtils.showToastCentered(picker.getContext(), "未找到可投屏的设备");
                    picker.setScanning(false);
                    LelinkSourceSDK.getInstance().stopBrowse();
                } else {

                    Logger.info("SimpleScreencastManager", "result " + errorCode + ", list: " + list);

                    // The device list is cleared on every other result, so a null list leaves it
                    // empty and onDevicesFound is not called. Only devices that report themselves
                    // online are kept.
                    picker.getDevices().clear();
                    if (list != null) {
                        picker.getDevices().addAll(
                                list.stream().filter(LelinkServiceInfo::isOnLine).collect(Collectors.toList())
                        );

                        picker.onDevicesFound(picker.getDevices());
                    }
                    Logger.info("SimpleScreencastManager", "DeviceData size: " + picker.getDevices().size());
                }

        }
    }


    /**
     * Builds a type 2 task for a device browse result; its parameter order differs from the other
     * two constructors.
     */
    public CallbackRunnable(int intValue, DevicePanelBase target, List<LelinkServiceInfo> payload) {
        this.type = 2;
        this.intValue = intValue;
        this.target = target;
        this.payload = payload;
    }

    public CallbackRunnable(LiveActivity.RtcEventHandler target, IRtcEngineEventHandler.AudioVolumeInfo[] payload, int intValue) {
        this.type = 0;
        this.target = target;
        this.payload = payload;
        this.intValue = intValue;
    }
    public CallbackRunnable(UserH5Fragment target, int intValue, String payload) {
        this.type = 1;
        this.target = target;
        this.intValue = intValue;
        this.payload = payload;
    }
}
