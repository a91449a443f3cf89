/*
 * Builds the JSON text of a role message for the RTM channel.
 */
package com.cyvofen.x.shadduck.model.rtm;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageProducer {

    private static final String MSG_TYPE = "msgType";
    private static final String RECEIVER_ID = "operatedId";
    private static final String ROLE = "role";
    private static final String DATA = "data";
    private static final String CREATE_TIME = "createTime";
    private static final String SENDER_ID = "sender";
    private static final String NICKNAME = "nickname";

    /**
     * Sets msgType "MSG_ROLE", operatedId 0, the role, the current time in milliseconds as
     * createTime, uid as sender and the nickname. Returns null if any put throws JSONException.
     */
    public static String forgeRoleMessage(String role, final long uid, final String nickname) {
        JSONObject object = new JSONObject();
        try {
            object.put(MSG_TYPE, "MSG_ROLE");
            object.put(RECEIVER_ID, 0);
            object.put(ROLE, role);
            object.put(CREATE_TIME, System.currentTimeMillis());
            object.put(SENDER_ID, uid);
            object.put(NICKNAME, nickname);
        } catch (JSONException e) {
            return null;
        }

        return object.toString();
    }
}
