package core;

import com.google.gson.JsonObject;

/**
 * Builds the text of the classroom's RTM messages.
 */
public final class MessageFactory {

    private MessageFactory() {
    }

    /**
     * MSG_ROLE: tells the class which role (e.g. "student") this sender has.
     */
    public static String roleMessage(String role, long uid, String nickname) {
        JsonObject json = new JsonObject();
        json.addProperty("msgType", "MSG_ROLE");
        json.addProperty("role", role);
        json.addProperty("sender", uid);
        json.addProperty("nickname", nickname);
        return json.toString();
    }
}
