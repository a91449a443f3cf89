// Stands in for the app's backend service (the /api/yzy/... paths behind ServiceConfig.apiHost).
// A small HTTP server on 127.0.0.1 in the same JVM, keeping its data in memory. Every answer is
// HTTP 200 with the envelope {"status":<long>,"data":<json>} that HttpUtils.parseResponse reads;
// 10000 is success, 90001 an unknown or missing X-AUTH-TOKEN (the app treats it as an expired
// login). Each path is one handler registered in the constructor.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class BackendServer {
    public static final long OK = 10000;
    /** A record the request names (user, ...) does not exist. */
    public static final long NOT_FOUND = 20000;
    /** Unknown or missing X-AUTH-TOKEN. */
    public static final long TOKEN_INVALID = 90001;
    /** The captcha does not match the phone (the app checks 20714). */
    public static final long CAPTCHA_WRONG = 20714;

    /** One path's work: reads the request, changes the data, returns the reply. */
    public interface Handler {
        Reply handle(Request request);
    }

    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    private final List<String> requests = new ArrayList<>();

    // In-memory data.
    private final Map<Long, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, String> config = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final java.util.Random random = new java.util.Random();
    private JsonArray popups = new JsonArray();
    private JsonArray homePage = new JsonArray();
    private JsonArray messageTypes = new JsonArray();
    // Growth: the babies each user follows (by userId), and each baby's records, relatives and
    // today's visitors (by babyId).
    private final Map<Long, JsonArray> babies = new HashMap<>();
    private final Map<Long, JsonArray> growthRecords = new HashMap<>();
    private final Map<Long, JsonArray> relatives = new HashMap<>();
    private final Map<Long, JsonArray> visits = new HashMap<>();
    // The course cards of each user (by userId).
    private final Map<Long, JsonArray> courseCards = new HashMap<>();
    // WeChat: the profile (UserInfo2.WxInfo fields) each auth code stands for.
    private final Map<String, JsonObject> weChatCodes = new HashMap<>();
    // The push token bound to each user (by userId).
    private final Map<Long, String> pushTokens = new HashMap<>();
    private long nextUserId = 100001;
    // Files served as they are at /files?name=<name> (an update's APK, an image), by name.
    private final Map<String, byte[]> files = new HashMap<>();
    // Live class: the Agora app id, the attendance reports (the form fields of each, oldest first)
    // and the class feedback of each user and course ("userId/courseId").
    private String agoraAppId;
    private final List<Map<String, String>> attendance = new ArrayList<>();
    private final Map<String, JsonObject> classComments = new HashMap<>();

    private BackendServer() throws IOException {
        on("/api/yzy/tool/config/get", r -> Reply.ok(config.get(r.param("key"))));
        on("/api/yzy/popup/list", r -> Reply.ok(popups.deepCopy()));
        on("/api/yzy/home-page/v3/home-desc", r -> {
            JsonObject data = new JsonObject();
            data.add("homePage", homePage.deepCopy());
            return Reply.ok(data);
        });
        // The signed-in user's message types among typeIds ("1,2,..."), each with its unread count.
        onSignedIn("/api/yzy/msg/getTotalCount", r -> {
            List<String> ids = java.util.Arrays.asList(String.valueOf(r.param("typeIds")).split(","));
            JsonArray list = new JsonArray();
            for (JsonElement item : messageTypes) {
                if (ids.contains(item.getAsJsonObject().get("id").getAsString())) {
                    list.add(item.deepCopy());
                }
            }
            return Reply.ok(list);
        });
        onSignedIn("/api/yzy/account/query", r -> {
            JsonObject user = users.get(r.longParam("userId"));
            return user == null ? Reply.fail(NOT_FOUND) : Reply.ok(user.deepCopy());
        });

        on("/api/yzy/account/code/send", r -> {
            captchas.put(r.param("phone"), String.format("%06d", random.nextInt(1000000)));
            return Reply.ok((String) null);
        });
        // The code sent to the phone signs its user in (a new user for a new phone); the reply's
        // x-auth-token header carries the token the app sends from then on.
        on("/api/yzy/account/login/phone", r -> {
            String phone = r.param("phone");
            String code = captchas.get(phone);
            if (code == null || !code.equals(r.param("code"))) {
                return Reply.fail(CAPTCHA_WRONG);
            }
            captchas.remove(phone);
            JsonObject user = null;
            for (JsonObject u : users.values()) {
                if (u.has("phone") && phone.equals(u.get("phone").getAsString())) {
                    user = u;
                }
            }
            if (user == null) {
                JsonObject fresh = new JsonObject();
                fresh.addProperty("phone", phone);
                user = users.get(addUser(fresh).get("userId").getAsLong());
            }
            return Reply.ok(user.deepCopy()).header("x-auth-token", user.get("token").getAsString());
        });

        onSignedIn("/api/yzy/grow-footprint/kin/concernList", r -> list(babies, r.longParam("userId")));
        // One page (pageIndex from 1) of the baby's records in stored order: {total, records}.
        onSignedIn("/api/yzy/grow-footprint/queryByBaby", r -> {
            JsonArray all = growthRecords.getOrDefault(r.longParam("babyId"), new JsonArray());
            Long pageIndex = r.longParam("pageIndex");
            Long pageSize = r.longParam("pageSize");
            int size = pageSize == null || pageSize < 1 ? 10 : pageSize.intValue();
            int from = (pageIndex == null || pageIndex < 1 ? 0 : pageIndex.intValue() - 1) * size;
            JsonArray page = new JsonArray();
            for (int i = from; i < all.size() && i < from + size; i++) {
                page.add(all.get(i).deepCopy());
            }
            JsonObject data = new JsonObject();
            data.addProperty("total", all.size());
            data.add("records", page);
            return Reply.ok(data);
        });
        onSignedIn("/api/yzy/grow-footprint/kin/queryAll", r -> list(relatives, r.longParam("babyId")));
        onSignedIn("/api/yzy/grow-footprint/kin/currentVisitRecord", r -> list(visits, r.longParam("babyId")));

        onSignedIn("/api/yzy/class/my-card/list/v2", r -> list(courseCards, r.longParam("userId")));

        // WeChat sign-in and binding: a code's profile signs in its unionId's user, or a new one without phone.
        on("/api/yzy/account/login/wechat", r -> {
            JsonObject wx = weChatCodes.get(r.param("code"));
            if (wx == null) {
                return Reply.fail(NOT_FOUND);
            }
            JsonObject user = weChatUser(wx);
            if (user == null) {
                JsonObject fresh = new JsonObject();
                fresh.add("wxInfo", wx.deepCopy());
                user = users.get(addUser(fresh).get("userId").getAsLong());
            }
            return Reply.ok(user.deepCopy()).header("x-auth-token", user.get("token").getAsString());
        });
        onSignedIn("/api/yzy/account/bind/phone", r -> {
            String phone = r.param("phone");
            String code = captchas.get(phone);
            if (code == null || !code.equals(r.param("code"))) {
                return Reply.fail(CAPTCHA_WRONG);
            }
            JsonObject user = users.get(r.longParam("userId"));
            if (user == null) {
                return Reply.fail(NOT_FOUND);
            }
            captchas.remove(phone);
            user.addProperty("phone", phone);
            return Reply.ok(user.deepCopy());
        });
        onSignedIn("/api/yzy/account/bind/wechat", r -> {
            JsonObject wx = weChatCodes.get(r.param("code"));
            JsonObject user = users.get(r.longParam("userId"));
            if (wx == null || user == null) {
                return Reply.fail(NOT_FOUND);
            }
            user.add("wxInfo", wx.deepCopy());
            return Reply.ok(user.deepCopy());
        });
        // Settings: the push token bound after sign-in and unbound at log-out or account destruction.
        onSignedIn("/api/yzy/account/pushtoken/bind", r -> {
            pushTokens.put(r.longParam("userId"), r.param("token"));
            return Reply.ok((String) null);
        });
        onSignedIn("/api/yzy/account/pushtoken/unbind", r -> {
            pushTokens.remove(r.longParam("userId"));
            return Reply.ok((String) null);
        });
        // About and tools: a stored file's bytes (the update APK the op param names, the assistant's QR).
        on("/files", r -> files.containsKey(r.param("name")) ? Reply.bytes(files.get(r.param("name"))) : Reply.fail(NOT_FOUND));
        // Live class and class feedback.
        on("/api/yzy/account/appId", r -> Reply.ok(agoraAppId));
        on("/api/yzy/class/report/attendance", r -> {
            attendance.add(r.form());
            return Reply.ok((String) null);
        });
        onSignedIn("/api/yzy/class/comment", r -> {
            JsonObject comment = r.json();
            classComments.put(comment.get("userId").getAsString() + "/" + comment.get("courseId").getAsString(), comment);
            return Reply.ok((String) null);
        });
        onSignedIn("/api/yzy/class/get-comment", r -> {
            JsonObject comment = classComments.get(r.param("userId") + "/" + r.param("courseId"));
            return Reply.ok(comment == null ? null : comment.deepCopy());
        });

        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.createContext("/", this::serve);
    }

    private void on(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** A path that answers TOKEN_INVALID unless the request carries a signed-in user's token. */
    private void onSignedIn(String path, Handler handler) {
        on(path, r -> signedInUserId(r) == null ? Reply.fail(TOKEN_INVALID) : handler.handle(r));
    }

    /**
     * Binds 127.0.0.1 on a free port and starts serving. The serving thread is started from a
     * daemon thread, so it is a daemon too and never keeps the JVM alive.
     */
    public static BackendServer start() {
        BackendServer server;
        try {
            server = new BackendServer();
        } catch (IOException e) {
            throw new IllegalStateException("BackendServer could not bind 127.0.0.1", e);
        }
        Thread starter = new Thread(server.http::start, "BackendServer-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return server;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    // ---- data a test or the start command puts in ----

    /**
     * Stores a copy of the user (UserInfo2 fields). A missing userId gets the next free id, a
     * missing token a new one; the token is what the user's requests send as X-AUTH-TOKEN.
     * Returns a copy of the stored user.
     */
    public synchronized JsonObject addUser(JsonObject user) {
        JsonObject stored = user.deepCopy();
        if (!stored.has("userId")) {
            while (users.containsKey(nextUserId)) {
                nextUserId++;
            }
            stored.addProperty("userId", nextUserId++);
        }
        if (!stored.has("token") || stored.get("token").isJsonNull()) {
            stored.addProperty("token", UUID.randomUUID().toString());
        }
        long userId = stored.get("userId").getAsLong();
        JsonObject old = users.put(userId, stored);
        if (old != null && old.has("token")) {
            tokens.remove(old.get("token").getAsString());
        }
        tokens.put(stored.get("token").getAsString(), userId);
        return stored.deepCopy();
    }

    /** The code last sent to the phone and not used yet, or null. */
    public synchronized String captcha(String phone) {
        return captchas.get(phone);
    }

    /** A copy of the stored user, or null. */
    public synchronized JsonObject user(long userId) {
        JsonObject user = users.get(userId);
        return user == null ? null : user.deepCopy();
    }

    /** The WeChat profile (wxInfo: nickName, unionId, openId, avatar) that an auth code stands for. */
    public synchronized void setWeChatCode(String code, JsonObject wxInfo) {
        weChatCodes.put(code, wxInfo.deepCopy());
    }

    /** The home page sections: [{id,title,desc,url,type,showMore,data:[...]}]. */
    public synchronized void setHomePage(JsonArray sections) {
        homePage = sections.deepCopy();
    }

    /** The popup items (app.model.PopupItem): [{key,imageUrl,target,id,adId}]; key names the tab (YzyTabHome, YzyTabClass). */
    public synchronized void setPopups(JsonArray items) {
        popups = items.deepCopy();
    }

    /** The message types: [{id,newMsgCount,latest,latestTime}]. */
    public synchronized void setMessageTypes(JsonArray items) {
        messageTypes = items.deepCopy();
    }

    /** The babies the user follows: [{babyId,avatar,nickName,gender,birthday,level,footprintCount,permission}]. */
    public synchronized void setBabies(long userId, JsonArray items) {
        babies.put(userId, items.deepCopy());
    }

    /**
     * The baby's growth records, newest first:
     * [{id,remark,files:[{fileName,contentType,width,height,duration}],fileTime,monthAge,updateTime,strUserId,nickname,roleName,avatar,cardType,comments}].
     */
    public synchronized void setGrowthRecords(long babyId, JsonArray items) {
        growthRecords.put(babyId, items.deepCopy());
    }

    /** The baby's relatives: [{userId,avatar,roleName,visitCount,lastVisit,phone,permission}]. */
    public synchronized void setRelatives(long babyId, JsonArray items) {
        relatives.put(babyId, items.deepCopy());
    }

    /** The baby's visitors today: [{userId,avatar,roleName,lastVisit,visitCount}]. */
    public synchronized void setVisits(long babyId, JsonArray items) {
        visits.put(babyId, items.deepCopy());
    }

    /** The user's course cards: [{action,courseType,courseName,jumpUrl,moduleId,cover,expireDate}]. */
    public synchronized void setCourseCards(long userId, JsonArray items) {
        courseCards.put(userId, items.deepCopy());
    }

    /** The push token bound to the user, or null. */
    public synchronized String pushToken(long userId) {
        return pushTokens.get(userId);
    }

    /** A config value, e.g. key "native_app_config" with the OpParam JSON text; null removes it. */
    public synchronized void setConfig(String key, String value) {
        if (value == null) {
            config.remove(key);
        } else {
            config.put(key, value);
        }
    }

    /** A file served as it is at /files?name=[name]. */
    public synchronized void putFile(String name, byte[] body) {
        files.put(name, body.clone());
    }

    /** The Agora app id that account/appId answers; null answers none. */
    public synchronized void setAgoraAppId(String appId) {
        agoraAppId = appId;
    }

    /** The attendance reports so far (userId, courseId, roomNo, lessonId, event ENTER/LEAVE, role). */
    public synchronized List<Map<String, String>> attendance() {
        return new ArrayList<>(attendance);
    }

    /** The class feedback a user gave a course ({courseId,courseScore,teacherScore,text,userId,roomName}), or null. */
    public synchronized JsonObject classComment(long userId, long courseId) {
        JsonObject comment = classComments.get(userId + "/" + courseId);
        return comment == null ? null : comment.deepCopy();
    }

    /** Stores a user's feedback on a course, as class/comment does. */
    public synchronized void setClassComment(long userId, long courseId, JsonObject comment) {
        classComments.put(userId + "/" + courseId, comment.deepCopy());
    }

    /** Empties the data and the request log, as on a fresh start. */
    public synchronized void reset() {
        users.clear();
        tokens.clear();
        config.clear();
        captchas.clear();
        popups = new JsonArray();
        homePage = new JsonArray();
        messageTypes = new JsonArray();
        babies.clear();
        growthRecords.clear();
        relatives.clear();
        visits.clear();
        courseCards.clear();
        weChatCodes.clear();
        pushTokens.clear();
        files.clear();
        agoraAppId = null;
        attendance.clear();
        classComments.clear();
        nextUserId = 100001;
        requests.clear();
    }

    /** Every request so far, oldest first, as "METHOD path?query" (query decoded, "?" only if present). */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    // ---- helpers for handlers ----

    /** The user whose token the request carries in X-AUTH-TOKEN, or null. */
    private Long signedInUserId(Request r) {
        String token = r.header("X-AUTH-TOKEN");
        return token == null || token.isEmpty() ? null : tokens.get(token);
    }

    /** The user whose wxInfo has the profile's unionId, or null. */
    private JsonObject weChatUser(JsonObject wx) {
        for (JsonObject u : users.values()) {
            if (u.has("wxInfo") && java.util.Objects.equals(u.getAsJsonObject("wxInfo").get("unionId"), wx.get("unionId"))) {
                return u;
            }
        }
        return null;
    }

    /** A copy of the list stored under id, or an empty list. */
    private static Reply list(Map<Long, JsonArray> lists, Long id) {
        return Reply.ok(lists.getOrDefault(id, new JsonArray()).deepCopy());
    }

    // ---- HTTP ----

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            Request request = new Request(exchange.getRequestURI().getRawQuery(), exchange.getRequestHeaders(),
                    exchange.getRequestBody().readAllBytes());
            Reply reply;
            synchronized (this) {
                String decodedQuery = exchange.getRequestURI().getQuery();
                requests.add(method + " " + path + (decodedQuery == null ? "" : "?" + decodedQuery));
                Handler handler = routes.get(path);
                if (handler == null) {
                    System.err.println("BackendServer: no handler for " + method + " " + path);
                    send(exchange, 404, envelope(Reply.fail(99999)), null);
                    return;
                }
                reply = handler.handle(request);
            }
            if (reply.body != null) {
                exchange.sendResponseHeaders(200, reply.body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(reply.body);
                }
                return;
            }
            send(exchange, 200, envelope(reply), reply.headers);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "{\"status\":99999,\"data\":null}", null);
        } finally {
            exchange.close();
        }
    }

    private static String envelope(Reply reply) {
        JsonObject json = new JsonObject();
        json.addProperty("status", reply.status);
        json.add("data", reply.data == null ? JsonNull.INSTANCE : reply.data);
        return json.toString();
    }

    private static void send(HttpExchange exchange, int code, String body, Map<String, String> headers)
            throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (headers != null) {
            for (Map.Entry<String, String> h : headers.entrySet()) {
                exchange.getResponseHeaders().set(h.getKey(), h.getValue());
            }
        }
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** What a handler answers: a status, the data and any extra response headers. */
    public static final class Reply {
        final long status;
        final JsonElement data;
        final Map<String, String> headers = new LinkedHashMap<>();
        /** Sent as it is instead of the envelope when set. */
        byte[] body;

        private Reply(long status, JsonElement data) {
            this.status = status;
            this.data = data;
        }

        public static Reply ok(JsonElement data) {
            return new Reply(OK, data);
        }

        /** Data is a JSON string, or null when value is null. */
        public static Reply ok(String value) {
            return new Reply(OK, value == null ? null : new JsonPrimitive(value));
        }

        /** The bytes themselves, not an envelope (a file's content). */
        public static Reply bytes(byte[] body) {
            Reply reply = new Reply(OK, null);
            reply.body = body;
            return reply;
        }

        public static Reply fail(long status) {
            return new Reply(status, null);
        }

        /** Adds a response header, e.g. "x-auth-token" which the app stores as its access token. */
        public Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    /** One request as the handlers read it: its query parameters and headers. */
    public static final class Request {
        private final Map<String, String> query;
        private final com.sun.net.httpserver.Headers headers;
        private final byte[] body;

        Request(String rawQuery, com.sun.net.httpserver.Headers headers, byte[] body) {
            this.query = parseQuery(rawQuery);
            this.headers = headers;
            this.body = body;
        }

        /** The body as a JSON object (a POST's JSON). */
        public JsonObject json() {
            return com.google.gson.JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        }

        /** The text fields of a multipart/form-data body, by name. */
        public Map<String, String> form() {
            Map<String, String> fields = new LinkedHashMap<>();
            String type = header("Content-Type");
            int at = type == null ? -1 : type.indexOf("boundary=");
            if (at < 0) {
                return fields;
            }
            for (String part : new String(body, StandardCharsets.UTF_8).split("--" + type.substring(at + 9))) {
                int name = part.indexOf("name=\"");
                int value = part.indexOf("\r\n\r\n");
                if (name >= 0 && value >= 0) {
                    fields.put(part.substring(name + 6, part.indexOf('"', name + 6)), part.substring(value + 4, part.length() - 2));
                }
            }
            return fields;
        }

        /** A query parameter, or null. */
        public String param(String name) {
            return query.get(name);
        }

        /** A query parameter as a long, or null when absent or not a number. */
        public Long longParam(String name) {
            try {
                String value = query.get(name);
                return value == null ? null : Long.valueOf(value);
            } catch (NumberFormatException e) {
                return null;
            }
        }

        public String header(String name) {
            return headers.getFirst(name);
        }

        private static Map<String, String> parseQuery(String rawQuery) {
            Map<String, String> map = new LinkedHashMap<>();
            if (rawQuery == null || rawQuery.isEmpty()) {
                return map;
            }
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(decode(key), decode(value));
            }
            return map;
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                return s;
            }
        }
    }
}
