package com.cyvofen.x.shadduck.utils;

import com.cyvofen.shadduck.utils.CyaStatsHelper;
import com.cyvofen.x.shadduck.model.login.LoginPersistence;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.jump2.DeviceInfo;

/**
 * The old stack's stats entry: events go to CyaStatsHelper, a CLICK as a click and the other
 * actions as exposure.
 */
public class StatisticsUtil {

    public enum ActionType {
        CLICK,
        ENTER,
        LEAVE;

        public CyaStatsHelper.EventType toEventType() {
            return this == CLICK ? CyaStatsHelper.EventType.CLICK : CyaStatsHelper.EventType.EXPOSURE;
        }
    }

    private static class SingletonHolder {
        private static final StatisticsUtil INSTANCE = new StatisticsUtil();
    }

    public static StatisticsUtil getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private StatisticsUtil() {
    }

    /** The caller's map is copied; null becomes an empty map. */
    public void onRawEvent(String name, Map<String, ?> properties, ActionType type) {
        HashMap<String, Object> params = properties != null ? new HashMap<>(properties) : new HashMap<>();
        CyaStatsHelper.INSTANCE.logEvent(name, params, type.toEventType());
    }

    /**
     * The user's and device's identity as a JSON object string, sent as "extra" with feedback.
     * An object that cannot be built is sent empty.
     */
    public static String getUserIdentityString() {
        JSONObject info = new JSONObject();
        try {
            long uid = LoginPersistence.getUserId();
            // An invalid id leaves "uid" out of the object.
            if (uid != LoginPersistence.INVALID_ID) {
                info.put("uid", String.valueOf(uid));
            }
            info.put("os", String.valueOf(DeviceInfo.INSTANCE.getOs()));
            info.put("device", DeviceInfo.INSTANCE.getDevice());
            info.put("platform", DeviceInfo.platform);
            info.put("version", ManifestUtil.getVersionName());
            JSONObject ext = new JSONObject();
            ext.put("device_uuid", DeviceInfo.INSTANCE.getDevice_id());
            ext.put("module", DeviceInfo.INSTANCE.getModule());
            ext.put("product", DeviceInfo.INSTANCE.getProduct());
            info.put("ext", ext);
        } catch (JSONException e) {
            LogHelper.e("StatisticsUtil", "Error forging identity object", e);
            info = new JSONObject();
        }
        return info.toString();
    }
}
