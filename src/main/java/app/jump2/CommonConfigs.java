/*
 * Keeps app-wide settings in one MMKV store: an Agora id, an op param, homepage config and popup
 * data, with objects held as Gson JSON text. The first time the class loads, it moves settings
 * from an older SharedPreferences file of the same name into the store. Readers parse the JSON
 * back. When the text is empty or malformed they return null or an empty list instead of throwing,
 * and hand an empty string back to the store for a corrupt key.
 */
package app.jump2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.feedback.FeedbackRequest;
import app.home.FrontPageConfigItem;
import app.model.PopupItem;
import com.cyvofen.x.shadduck.model.bean.OpParam;

import com.cyvofen.x.shadduck.ShadduckApp;
import com.cyvofen.shadduck.utils.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CommonConfigs {

    /**
     * 30 分钟，单位为秒
     */
    public static final long CACHE_DURATION_SECONDS = TimeUnit.MINUTES.toSeconds(30);

    private static final String KEY_AGORA_ID = "key_agora_id";

    private static final String KEY_OP_PARAM = "key_op_param";
    private static final String KEY_HOMEPAGE_VIP_LAST_SHOWN_TIME = "key_homepage_vip_last_shown_time";
    private static final String KEY_HOMEPAGE_CONFIG = "key_homepage_config";
    private static final String KEY_POPUP_DATA = "key_popup_data_v2";
    /**
     * Static initializers run in text order, so the store exists before the static block below
     * migrates data into it.
     */
    public static final MMKV store = MMKV.mmkvWithID("common_configs", 2, CommonUtil.getKey());

    static {
        // Migration runs only while the old file still holds a non-empty user uuid. Importing
        // before clearing means the old values are kept if the import throws.
        final SharedPreferences old = ShadduckApp.instance.
                getSharedPreferences("common_configs", Context.MODE_PRIVATE);
        if (StringUtil.isNotEmpty(old.getString("key_user_uuid", ""))) {
            store.importFromSharedPreferences(old);
            old.edit().clear().apply();
        }
    }

    public static String getAgoraId() {
        return store.e(KEY_AGORA_ID, "");
    }

    public static void putAgoraId(String agoraId) {
        store.putString(KEY_AGORA_ID, agoraId);
    }

    /**
     * The class last entered, for the feedback asked after it; null clears it.
     */
    public static void putLastEnteredClass(FeedbackRequest feedbackRequest) {
        // A null request writes an empty string rather than JSON.
        store.putString("key_last_entered_class", feedbackRequest == null ? "" : new Gson().toJson(feedbackRequest));
    }

    public static OpParam getOpParam() {
        String data = store.e(KEY_OP_PARAM, "");

        // No stored text means no param, so the result is null, not an empty object.
        if (TextUtils.isEmpty(data)) {
            return null;
        }

        // On malformed JSON the raw text is logged, an empty string is handed to store.h for the
        // key, and null is returned.
        try {
            return new Gson().fromJson(data, OpParam.class);
        } catch (JsonSyntaxException e) {
            Logger.warn("OpParam", "Invalid OpParam data found: %s", data);
            store.h(KEY_OP_PARAM, "");
            return null;
        }
    }
    public static void setHomepageVipLastShownTime(long time) {
        store.g(KEY_HOMEPAGE_VIP_LAST_SHOWN_TIME, time);
    }

    public static List<FrontPageConfigItem> getHomepageConfig() {
        String data = store.e(KEY_HOMEPAGE_CONFIG, "");
        // Empty text returns null, so callers must handle null here, unlike with getPopupData.
        if (data.isEmpty()) {
            return null;
        }

        // Any exception, not only a JSON syntax error, counts as corruption. It is logged without
        // the data, the key is handed an empty string, and null is returned.
        try {
            return new Gson().fromJson(data, new TypeToken<List<FrontPageConfigItem>>() {
            }.getType());
        } catch (Exception e) {
            // Data corruption
            Logger.warn("CommonConfigs", "Data corruption for homepage config data");
            store.h(KEY_HOMEPAGE_CONFIG, "");
            return null;
        }



    }

    public static List<PopupItem> getPopupData() {
        Gson gson = new Gson();
        String data = store.e(KEY_POPUP_DATA, "");


        // Empty text yields a fresh empty list, so this path never returns null.
        if (TextUtils.isEmpty(data)) {
            return new ArrayList<>();
        }

        // A JsonSyntaxException logs the data and exception, hands an empty string to setPopupData
        // and returns an empty list; other exceptions propagate.
        try {
            return gson.fromJson(data, new TypeToken<List<PopupItem>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            Logger.warn("PopupData", "Data corruption for popup: %s", data, e);
            setPopupData("");
            return new ArrayList<>();
        }
    }

    /**
     * Takes raw JSON text, which getPopupData later parses as a list, so callers serialize the
     * list themselves.
     */
    public static void setPopupData(String data) {
        store.h(KEY_POPUP_DATA, data);
    }
}
