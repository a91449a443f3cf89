/*
 * Applies one class-info roster array to the live activity. Each object needs a readable uid. That
 * uid is looked up first as the local user, then in the participants map, and on a miss a new
 * ArrangeUser is created and put into the map. Each user found or created gets its nickname and
 * five flags, and its bound holder, if any, gets the new name and mute state. The roster view is
 * arranged once, after the whole array has been applied.
 */
package messaging;

import com.cyvofen.shadduck.live.LiveActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.rtc.events.ArrangeUser;

import json.JsonUtils;

/**
 * MSG_CLASS_INFO: the class's line-up, one object per person (uid, nickname, and the flags
 * mainer, presenter, dyadic, host, muted). Known people are updated, unknown ones added, and the
 * stage is arranged again.
 */
public final class ClassInfoHandler {

    private ClassInfoHandler() {
    }

    public static void handle(JsonArray data, LiveActivity activity) {
        for (JsonElement element : data) {
            JsonObject info = JsonUtils.optJsonObject(element);
            // Entries that are not objects are skipped, so one bad entry does not stop the rest of
            // the roster.
            if (info == null) {
                continue;
            }
            Long uid = JsonUtils.optLong(info.get("uid"));
            if (uid == null) {
                continue;
            }
            // The local user is matched before the map, so its own entry updates it without adding
            // it to participants.
            ArrangeUser user = uid == activity.localUser.uid ? activity.localUser : activity.participants.get(uid);
            if (user == null) {
                user = new ArrangeUser(uid);
                activity.participants.put(uid, user);
            }
            String nickname = JsonUtils.optString(info.get("nickname"));
            // When the nickname is absent, the previous one is kept, unlike the flags below.
            if (nickname != null) {
                user.nickname = nickname;
                if (user.holder != null) {
                    user.holder.nameText.setText(nickname);
                }
            }
            // Each flag is overwritten on every message, so an absent flag resets to false.
            user.mainer = flag(info, "mainer");
            user.presenter = flag(info, "presenter");
            user.dyadic = flag(info, "dyadic");
            user.host = flag(info, "host");
            user.muted = flag(info, "muted");
            if (user.holder != null) {
                user.holder.setMuteState(user.muted);
            }
        }
        activity.rosterView.arrange(activity.participants.values());
    }

    /**
     * Only a JSON boolean true gives true. A string "true", a number, JSON null or a missing key
     * all give false.
     */
    private static boolean flag(JsonObject info, String key) {
        JsonElement element = info.get(key);
        return element != null && element.isJsonPrimitive() && element.getAsJsonPrimitive().isBoolean()
                && element.getAsBoolean();
    }
}
