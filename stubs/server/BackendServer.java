// Stands in for the app's backend service (the /api/yzy/... paths behind ServiceConfig.apiHost).
// A small HTTP server on 127.0.0.1 in the same JVM, keeping its data in memory. Every answer is
// HTTP 200 with the envelope {"status":<long>,"data":<json>} that HttpUtils.parseResponse reads
// (images and stored files are sent as they are); 10000 is success, 90001 an unknown or missing
// X-AUTH-TOKEN (the app treats it as an expired login). Each path is one handler registered in the
// constructor.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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

    /** A 1x1 grey PNG, the picture behind every stored photo and video cover. */
    private static final byte[] PIXEL = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGM4c+YMAATMAmU5mmUsAAAAAElFTkSuQmCC");

    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    private final List<String> requests = new ArrayList<>();
    // The headers of the last request to each path.
    private final Map<String, com.sun.net.httpserver.Headers> lastHeaders = new HashMap<>();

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
    // Files served as they are at /files?name=<name> (an update's APK, an image), by name.
    private final Map<String, byte[]> files = new HashMap<>();
    // Growth record publishing: the next record id.
    private long nextRecordId = 1;
    private long nextUserId = 100001;
    // Ids for new growth-record comments and likes.
    private long nextCommentId = 1;
    // Box and theme camp: each user's boxes (by userId), each trial module's box (by teachModuleId),
    // each camp's tasks (by campId) and the task posts received, oldest first.
    private final Map<Long, JsonArray> boxes = new HashMap<>();
    private final Map<Long, JsonObject> trialBoxes = new HashMap<>();
    private final Map<Long, JsonArray> campTasks = new HashMap<>();
    private final List<JsonObject> taskPosts = new ArrayList<>();
    // Courses: the server clock (null: this machine's), each user's lessons by "userId:courseType",
    // replay groups and pending bookings by userId, a lesson's replay videos by its progress.
    private Long serverTime;
    private String agoraAppId;
    private final Map<String, JsonArray> lessons = new HashMap<>();
    private final Map<Long, JsonArray> replayGroups = new HashMap<>();
    private final Map<Long, JsonArray> pendingBookings = new HashMap<>();
    private final Map<String, JsonArray> lessonVideos = new HashMap<>();
    // Live class: the Agora app id, the attendance reports (the form fields of each, oldest first)
    // and the class feedback of each user and course ("userId/courseId").
    private final List<Map<String, String>> attendance = new ArrayList<>();
    private final Map<String, JsonObject> classComments = new HashMap<>();
    // Video players: the albums (by id).
    private final Map<Long, JsonObject> albums = new HashMap<>();
    // H5 pages: the page-leave logs uploaded, oldest first.
    private final List<JsonObject> logUploads = new ArrayList<>();
    // Orders, address, coupons, app feedback: each user's orders, addresses and coupons (by userId),
    // the signed contracts (by orderId), the latest contract, the regions under each parent id and
    // the feedback posts received, oldest first.
    private final Map<Long, JsonArray> orders = new HashMap<>();
    private final Map<Long, JsonArray> addresses = new HashMap<>();
    private final Map<Long, JsonArray> coupons = new HashMap<>();
    private final Map<Long, JsonObject> contracts = new HashMap<>();
    private JsonObject recentContract;
    private final Map<Long, JsonArray> regions = new HashMap<>();
    private final List<JsonObject> feedbacks = new ArrayList<>();
    private long nextAddressId = 1;
    // Development test: the questionnaire handed out (null: none for the baby's age yet), each
    // user's latest result (by userId) and the next result id.
    private JsonObject growTest;
    private final Map<Long, JsonObject> growTestResults = new HashMap<>();
    private long nextGrowTestResultId = 1;
    // Content center: the age tabs of each content type (0 video, 1 audio), the albums by
    // "type:level", the month-age albums by "userId:type", and each user's favourite videos (by userId).
    private final Map<Long, JsonArray> contentLevels = new HashMap<>();
    private final Map<String, JsonArray> contentAlbums = new HashMap<>();
    private final Map<String, JsonArray> monthAgeAlbums = new HashMap<>();
    private final Map<Long, JsonArray> favourites = new HashMap<>();
    // Messages: each type's messages, newest first (by typeId), and the push switch of each type.
    private final Map<Integer, JsonArray> messages = new HashMap<>();
    private final Map<Integer, Boolean> subscriptions = new LinkedHashMap<>();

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

        // Growth record actions: a like or comment joins the record's comment
        // list and a cancel or delete leaves it, each answering the record's list; a deleted record
        // is gone from its baby's list.
        onSignedIn("/api/yzy/grow-footprint/like/add", r ->
                addComment(r.longParam("footprintId"), 2, r.longParam("userId"), ""));
        onSignedIn("/api/yzy/grow-footprint/like/cancel", r -> removeComments(r.longParam("footprintId"),
                c -> c.get("contentType").getAsInt() == 2 && c.get("userId").getAsLong() == r.longParam("userId")));
        onSignedIn("/api/yzy/grow-footprint/comment/add", r -> {
            JsonObject body = r.json();
            return addComment(body.get("footprintId").getAsLong(), 1, body.get("userId").getAsLong(),
                    body.get("content").getAsString());
        });
        onSignedIn("/api/yzy/grow-footprint/comment/delete", r -> removeComments(r.longParam("footprintId"),
                c -> c.get("id").getAsLong() == r.longParam("id")));
        onSignedIn("/api/yzy/grow-footprint/share/getLink", r -> growthRecord(r.longParam("id")) == null
                ? Reply.fail(NOT_FOUND) : Reply.ok(getBaseUrl() + "/share/footprint?id=" + r.longParam("id")));
        onSignedIn("/api/yzy/grow-footprint/deleteById", r -> {
            for (JsonArray list : growthRecords.values()) {
                if (list.remove(growthRecord(r.longParam("id")))) {
                    return Reply.ok((String) null);
                }
            }
            return Reply.fail(NOT_FOUND);
        });
        // A record's photos and video covers, which rows load by file name: one grey pixel.
        on("/api/yzy/grow-footprint/download-url/get", r -> Reply.png(PIXEL));
        on("/api/yzy/grow-footprint/video-cover/get", r -> Reply.png(PIXEL));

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

        // Growth records, add/edit/detail, and the box and camp posts: the upload policy names a key
        // (under the caller's dir, or the user's growth folder) and this server's /oss-upload as the
        // host, which keeps the multipart form's "file" under its "key", served at /files?name=<key>.
        onSignedIn("/api/yzy/grow-footprint/upload-url/get", r -> {
            JsonObject data = new JsonObject();
            String type = String.valueOf(r.param("contentType"));
            String dir = r.param("dir") != null ? r.param("dir") : "growth/" + r.param("userId") + "/";
            data.addProperty("key", dir + UUID.randomUUID() + (type.startsWith("video") ? ".mp4" : ".jpg"));
            data.addProperty("accessid", "stand-in");
            data.addProperty("policy", "stand-in");
            data.addProperty("signature", "stand-in");
            data.addProperty("host", getBaseUrl() + "/oss-upload");
            JsonObject meta = new JsonObject();
            meta.addProperty("userId", r.param("userId"));
            data.add("metaInfos", meta);
            return Reply.ok(data);
        });
        on("/oss-upload", r -> {
            Map<String, byte[]> parts = r.multipart();
            if (parts.get("key") == null || parts.get("file") == null) {
                return Reply.fail(NOT_FOUND);
            }
            files.put(new String(parts.get("key"), StandardCharsets.UTF_8), parts.get("file"));
            return Reply.ok((String) null);
        });
        onSignedIn("/api/yzy/grow-footprint/list/submit", r -> {
            JsonObject body = r.json();
            JsonObject record = new JsonObject();
            record.addProperty("id", nextRecordId++);
            record.addProperty("strUserId", body.get("userId").getAsString());
            record.addProperty("updateTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            record.addProperty("cardType", 0);
            record.add("comments", new JsonArray());
            copyRecordFields(body, record);
            JsonArray list = new JsonArray();
            list.add(record);
            list.addAll(growthRecords.getOrDefault(body.get("babyId").getAsLong(), new JsonArray()));
            growthRecords.put(body.get("babyId").getAsLong(), list);
            return Reply.ok((String) null);
        });
        onSignedIn("/api/yzy/grow-footprint/update", r -> {
            JsonObject body = r.json();
            JsonObject record = growthRecord(body.get("id").getAsLong());
            if (record == null) {
                return Reply.fail(NOT_FOUND);
            }
            copyRecordFields(body, record);
            return Reply.ok((String) null);
        });
        // A deleted or unknown record answers success with null data.
        onSignedIn("/api/yzy/grow-footprint/queryById", r -> {
            JsonObject record = growthRecord(r.longParam("id"));
            return record == null ? Reply.ok((String) null) : Reply.ok(record.deepCopy());
        });
        // Growth: relatives, baby switch and baby info.
        onSignedIn("/api/yzy/grow-footprint/invite/getLink", r ->
                Reply.ok("https://invite.example/kin?babyId=" + r.param("babyId") + "&userId=" + r.param("userId")));
        // Sets the relative's roleName and permission as the body says.
        onSignedIn("/api/yzy/grow-footprint/kin/update", r -> {
            JsonObject body = r.json();
            JsonObject kin = find(relatives.get(body.get("babyId").getAsLong()), "userId", body.get("userId").getAsLong());
            if (kin == null) {
                return Reply.fail(NOT_FOUND);
            }
            kin.add("roleName", body.get("roleName"));
            kin.add("permission", body.get("permission"));
            return Reply.ok((String) null);
        });
        onSignedIn("/api/yzy/grow-footprint/kin/delete", r ->
                remove(relatives.get(r.longParam("babyId")), "userId", r.longParam("userId")) ? Reply.ok((String) null) : Reply.fail(NOT_FOUND));
        // The user no longer follows the baby: it leaves the user's babies and the baby's relatives.
        onSignedIn("/api/yzy/grow-footprint/kin/cancelConcern", r -> {
            remove(relatives.get(r.longParam("babyId")), "userId", r.longParam("userId"));
            return remove(babies.get(r.longParam("userId")), "babyId", r.longParam("babyId")) ? Reply.ok((String) null) : Reply.fail(NOT_FOUND);
        });
        onSignedIn("/api/yzy/grow-footprint/deleteAll", r -> {
            growthRecords.remove(r.longParam("babyId"));
            return Reply.ok((String) null);
        });
        // The signed-in user's own baby takes the body's nickName, gender, birthDate and pretermWeeks
        // (kept as pregnantWeeks, and the user the growRoleName); every list of followed babies
        // shows the new name and gender.
        onSignedIn("/api/yzy/account/baby/update", r -> {
            JsonObject body = r.json();
            JsonObject user = users.get(signedInUserId(r));
            JsonObject baby = user.has("baby") ? user.getAsJsonObject("baby") : new JsonObject();
            user.add("baby", baby);
            for (String key : new String[] {"nickName", "gender", "birthDate"}) {
                baby.add(key, body.get(key));
            }
            if (body.has("pretermWeeks")) {
                baby.add("pregnantWeeks", body.get("pretermWeeks"));
            }
            if (body.has("growRoleName")) {
                user.add("growRoleName", body.get("growRoleName"));
            }
            if (baby.has("id")) {
                for (JsonArray list : babies.values()) {
                    JsonObject item = find(list, "babyId", baby.get("id").getAsLong());
                    if (item != null) {
                        item.add("nickName", body.get("nickName"));
                        item.add("gender", body.get("gender"));
                    }
                }
            }
            return Reply.ok((String) null);
        });
        // Courses: server time, a course type's lessons, replay videos, progress reports, pending bookings.
        on("/api/yzy/tool/time/current", r -> Reply.ok(new JsonPrimitive(serverTime == null ? System.currentTimeMillis() : serverTime)));
        onSignedIn("/api/yzy/class/v2/courses", r -> Reply.ok(lessons.getOrDefault(r.param("userId") + ":" + r.param("courseType"), new JsonArray()).deepCopy()));
        onSignedIn("/api/yzy/class/v2/course/materials", r -> list(replayGroups, r.longParam("userId")));
        onSignedIn("/api/yzy/class/course/materials", r -> Reply.ok(lessonVideos.getOrDefault(r.param("progress"), new JsonArray()).deepCopy()));
        // The lesson (lessonId) of the user's lists takes the reported progress.
        onSignedIn("/api/yzy/class/course/progress/add", r -> {
            JsonObject body = r.json();
            String owner = body.get("userId").getAsString() + ":";
            for (Map.Entry<String, JsonArray> list : lessons.entrySet()) {
                for (JsonElement lesson : list.getValue()) {
                    if (list.getKey().startsWith(owner) && lesson.getAsJsonObject().get("lessonId").equals(body.get("lessonId"))) {
                        lesson.getAsJsonObject().addProperty("progress", body.get("progress").getAsString());
                    }
                }
            }
            return Reply.ok((String) null);
        });
        // Box and theme camp: the boxes, the task posts (a posted task is marked hasSubmit).
        onSignedIn("/api/yzy/box/boxContent/all", r -> list(boxes, r.longParam("userId")));
        onSignedIn("/api/yzy/box/boxContent/queryByTeachModuleId", r -> Reply.ok(trialBoxes.get(r.longParam("teachModuleId"))));
        onSignedIn("/api/yzy/box/task/submit", r -> {
            JsonObject post = r.json();
            JsonArray userBoxes = boxes.getOrDefault(post.get("userId").getAsLong(), new JsonArray());
            for (JsonElement box : userBoxes) {
                if (box.getAsJsonObject().get("id").getAsLong() == post.get("boxId").getAsLong()) {
                    return submitTask(box.getAsJsonObject().getAsJsonArray("tasks"), post);
                }
            }
            return Reply.fail(NOT_FOUND);
        });
        onSignedIn("/api/yzy/camp/task/submit", r -> submitTask(campTasks.get(r.json().get("campId").getAsLong()), r.json()));
        // The live class's app id, asked for before a class is entered; none set answers an empty one.
        onSignedIn("/api/yzy/account/appId", r -> Reply.ok(agoraAppId == null ? "" : agoraAppId));
        onSignedIn("/api/yzy/order/ongoing-info", r -> list(pendingBookings, r.longParam("userId")));
        // Video players: an album with its videos ("collected" from the user's favourites), a video
        // added to or taken from the favourites, and a stored file as the media behind a file name.
        onSignedIn("/api/yzy/content/v2/getAlbumById", r -> {
            JsonObject album = albums.containsKey(r.longParam("albumId")) ? albums.get(r.longParam("albumId")).deepCopy() : null;
            JsonArray mine = favourites.get(signedInUserId(r));
            for (JsonElement video : album == null ? new JsonArray() : album.getAsJsonArray("materials")) {
                video.getAsJsonObject().addProperty("collected", find(mine, "id", video.getAsJsonObject().get("id").getAsLong()) != null ? 1 : 0);
            }
            return album == null ? Reply.fail(NOT_FOUND) : Reply.ok(album);
        });
        // The album video with that id joins the user's favourites once.
        onSignedIn("/api/yzy/collect/add", r -> {
            JsonArray mine = favourites.computeIfAbsent(signedInUserId(r), k -> new JsonArray());
            for (JsonObject album : albums.values()) {
                JsonObject video = find(album.getAsJsonArray("materials"), "id", r.longParam("collectedId"));
                if (video != null && find(mine, "id", r.longParam("collectedId")) == null) {
                    mine.add(video.deepCopy());
                }
            }
            return Reply.ok((String) null);
        });
        onSignedIn("/api/yzy/collect/cancel", r -> {
            for (String id : r.param("collectedIds").split(",")) {
                remove(favourites.get(signedInUserId(r)), "id", Long.valueOf(id));
            }
            return Reply.ok((String) null);
        });
        on("/api/yzy/content/file/preview", r -> files.containsKey(r.param("fileName")) ? Reply.bytes(files.get(r.param("fileName"))) : Reply.fail(NOT_FOUND));
        // H5 pages: the page-leave log an H5 page left for upload.
        on("/api/log/upload", r -> {
            logUploads.add(r.json());
            return Reply.ok(JsonNull.INSTANCE);
        });

        // Orders, address, coupons, app feedback.
        onSignedIn("/api/yzy/order/user/query", r -> {
            JsonObject data = new JsonObject();
            data.add("orders", orders.getOrDefault(r.longParam("userId"), new JsonArray()).deepCopy());
            data.add("address", addresses.getOrDefault(r.longParam("userId"), new JsonArray()).deepCopy());
            return Reply.ok(data);
        });
        // The body lists the orders ([{userId,orderId,createTime}]); the reply, their signed contracts.
        onSignedIn("/api/yzy/contract/list", r -> {
            JsonArray signed = new JsonArray();
            for (JsonElement order : r.jsonArray()) {
                JsonObject contract = contracts.get(order.getAsJsonObject().get("orderId").getAsLong());
                if (contract != null) {
                    signed.add(contract.deepCopy());
                }
            }
            return Reply.ok(signed);
        });
        onSignedIn("/api/yzy/contract/get-recent", r -> Reply.ok(recentContract == null ? null : recentContract.deepCopy()));
        // Signs the body's order to the latest contract, with the body's version.
        onSignedIn("/api/yzy/contract/add", r -> {
            JsonObject body = r.json();
            if (recentContract == null) {
                return Reply.fail(NOT_FOUND);
            }
            JsonObject contract = recentContract.deepCopy();
            contract.add("orderId", body.get("orderId"));
            contract.add("contractVersion", body.get("contractVersion"));
            contracts.put(body.get("orderId").getAsLong(), contract);
            return Reply.ok((String) null);
        });
        onSignedIn("/api/yzy/address/regions", r -> list(regions, r.longParam("id")));
        // Keeps the address as sent under the body's userId: a known id replaces that address, no
        // id adds one with a new id. The reply holds the id.
        onSignedIn("/api/yzy/address/save", r -> {
            JsonObject address = r.json();
            long userId = address.get("userId").getAsLong();
            JsonArray list = addresses.computeIfAbsent(userId, k -> new JsonArray());
            if (!address.has("id") || !remove(list, "id", address.get("id").getAsLong())) {
                address.addProperty("id", nextAddressId++);
            }
            list.add(address);
            JsonObject data = new JsonObject();
            data.add("id", address.get("id"));
            return Reply.ok(data);
        });
        onSignedIn("/api/yzy/order/coupons", r -> list(coupons, r.longParam("userId")));
        onSignedIn("/api/yzy/about/feedback", r -> {
            feedbacks.add(r.json());
            return Reply.ok((String) null);
        });
        // Development test: the questionnaire, the latest result, and a submit that makes the result
        // (per type, score = the sum of the choices, 0 to 2 each, out of 2 per answer).
        onSignedIn("/api/yzy/questionnaire/growTest/queryByUserId", r -> Reply.ok(growTest == null ? null : growTest.deepCopy()));
        onSignedIn("/api/yzy/questionnaire/growTest/queryResult", r -> {
            JsonObject result = growTestResults.get(r.longParam("userId"));
            return Reply.ok(result == null ? null : result.deepCopy());
        });
        onSignedIn("/api/yzy/questionnaire/growTest/submit", r -> {
            JsonObject body = r.json();
            long userId = body.get("userId").getAsLong();
            JsonObject baby = users.get(userId).getAsJsonObject("baby");
            JsonObject result = new JsonObject();
            result.addProperty("id", nextGrowTestResultId++);
            result.add("testId", body.get("testId"));
            result.addProperty("userId", userId);
            result.addProperty("babyId", baby != null && baby.has("id") ? baby.get("id").getAsLong() : 0);
            result.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA)
                    .format(new java.util.Date(serverTime == null ? System.currentTimeMillis() : serverTime)));
            JsonArray results = new JsonArray();
            for (JsonElement item : body.getAsJsonArray("items")) {
                int score = 0;
                JsonArray answers = item.getAsJsonObject().getAsJsonArray("answers");
                for (JsonElement answer : answers) {
                    score += answer.getAsJsonObject().get("choice").getAsInt();
                }
                JsonObject typed = new JsonObject();
                typed.addProperty("resultId", result.get("id").getAsLong());
                typed.add("type", item.getAsJsonObject().get("type"));
                typed.addProperty("score", score);
                typed.addProperty("totalScore", 2 * answers.size());
                typed.addProperty("scoreDesc", score + "/" + 2 * answers.size());
                results.add(typed);
            }
            result.add("results", results);
            growTestResults.put(userId, result);
            return Reply.ok(result.deepCopy());
        });
        // Content center: age tabs, an age's albums, the signed-in user's month-age albums, favourites.
        on("/api/yzy/content/v2/getLevels", r -> list(contentLevels, r.longParam("type")));
        on("/api/yzy/content/v2/getAlbums", r -> Reply.ok(contentAlbums.getOrDefault(r.param("type") + ":" + r.param("level"), new JsonArray()).deepCopy()));
        on("/api/yzy/content/v2/getMonthAgeAlbums", r -> Reply.ok(monthAgeAlbums.getOrDefault(signedInUserId(r) + ":" + r.param("type"), new JsonArray()).deepCopy()));
        onSignedIn("/api/yzy/collect/list", r -> list(favourites, r.longParam("userId")));

        // Messages: pages of a type's messages, marking them read, the push switches.
        onSignedIn("/api/yzy/msg/getPage", r -> {
            JsonArray all = messages.getOrDefault(r.longParam("typeId").intValue(), new JsonArray());
            int size = r.longParam("pageSize").intValue();
            int from = (r.longParam("pageIndex").intValue() - 1) * size;
            JsonArray records = new JsonArray();
            for (int i = Math.max(from, 0); i < Math.min(from + size, all.size()); i++) {
                records.add(all.get(i).deepCopy());
            }
            JsonObject data = new JsonObject();
            data.addProperty("total", all.size());
            data.add("records", records);
            return Reply.ok(data);
        });
        onSignedIn("/api/yzy/msg/readAll", r -> {
            for (JsonElement m : messages.getOrDefault(r.longParam("typeId").intValue(), new JsonArray())) {
                readMessage(m.getAsJsonObject());
            }
            return Reply.ok((String) null);
        });
        onSignedIn("/api/yzy/msg/readById", r -> {
            for (JsonArray list : messages.values()) {
                JsonObject m = find(list, "id", r.longParam("msgId"));
                if (m != null) {
                    readMessage(m);
                    return Reply.ok((String) null);
                }
            }
            return Reply.fail(NOT_FOUND);
        });
        onSignedIn("/api/yzy/msg/getSubscribeStatus", r -> {
            JsonArray list = new JsonArray();
            for (String id : String.valueOf(r.param("msgTypeIds")).split(",")) {
                JsonObject item = new JsonObject();
                item.addProperty("userId", r.longParam("userId"));
                item.addProperty("msgType", Integer.valueOf(id));
                item.addProperty("strongRemind", subscriptions.getOrDefault(Integer.valueOf(id), true));
                list.add(item);
            }
            return Reply.ok(list);
        });
        onSignedIn("/api/yzy/msg/updateSubscribe", r -> {
            subscriptions.put(r.longParam("msgType").intValue(), Boolean.valueOf(r.param("subscribe")));
            return Reply.ok((String) null);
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

    /** A copy of the baby's growth records, newest first. */
    public synchronized JsonArray growthRecords(long babyId) {
        return growthRecords.getOrDefault(babyId, new JsonArray()).deepCopy();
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

    /**
     * A message type's messages, newest first: [{id,msgType,msgStatus (0 unread),title,detail,image,
     * createTime,updateTime,payload:{...}}]. Reading one sets msgStatus 1 and lowers its type's newMsgCount.
     */
    public synchronized void setMessages(int typeId, JsonArray items) {
        messages.put(typeId, items.deepCopy());
    }

    /** A copy of a type's messages as they are now. */
    public synchronized JsonArray messages(int typeId) {
        return messages.getOrDefault(typeId, new JsonArray()).deepCopy();
    }

    /** The push switch of each message type that updateSubscribe has set (every type starts on). */
    public synchronized Map<Integer, Boolean> subscriptions() {
        return new LinkedHashMap<>(subscriptions);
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

    /** The server clock in ms (/tool/time/current); null answers this machine's time. */
    public synchronized void setServerTime(Long millis) {
        serverTime = millis;
    }

    /**
     * The user's lessons of a course type: [{classId,lessonId,title,topic,cover,beginTime,endTime,
     * roomNo,status,canEnter,source,courseGuide,progress,detailedProgress}].
     */
    public synchronized void setLessons(long userId, int courseType, JsonArray items) {
        lessons.put(userId + ":" + courseType, items.deepCopy());
    }

    /** A copy of the user's lessons of a course type as they are now (a progress report changes them). */
    public synchronized JsonArray lessons(long userId, int courseType) {
        return lessons.getOrDefault(userId + ":" + courseType, new JsonArray()).deepCopy();
    }

    /** The live class's app id (/account/appId); null answers an empty one. */
    public synchronized void setAgoraAppId(String appId) {
        agoraAppId = appId;
    }

    /** The user's replay video groups: [{type,videos:[{id,name,topic,duration,link,thumbnail}]}]. */
    public synchronized void setReplayGroups(long userId, JsonArray items) {
        replayGroups.put(userId, items.deepCopy());
    }

    /** The replay videos of the lessons whose progress is [progress]: [{id,name,topic,duration,link,thumbnail}]. */
    public synchronized void setLessonVideos(String progress, JsonArray items) {
        lessonVideos.put(progress, items.deepCopy());
    }

    /** The user's pending bookings: [{desc,courseType,url}] (courseType "trial" or another word). */
    public synchronized void setPendingBookings(long userId, JsonArray items) {
        pendingBookings.put(userId, items.deepCopy());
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

    /**
     * The user's boxes: [{id,monthAge,title,themeCover,unlock,tasks:[{id,cover,name,description,hasSubmit}],
     * details:[{detail:{descriptions:[{type (1 text, 2 image, 3 video),content,fileUrl,cover}]}}]}].
     */
    public synchronized void setBoxes(long userId, JsonArray items) {
        boxes.put(userId, items.deepCopy());
    }

    /** The box of a trial module, as one of setBoxes' items. */
    public synchronized void setTrialBox(long teachModuleId, JsonObject box) {
        trialBoxes.put(teachModuleId, box.deepCopy());
    }

    /** A theme camp's tasks: [{id,name}]. */
    public synchronized void setCampTasks(long campId, JsonArray tasks) {
        campTasks.put(campId, tasks.deepCopy());
    }

    /** The box and camp task posts received (their JSON bodies), oldest first. */
    public synchronized List<JsonObject> taskPosts() {
        return new ArrayList<>(taskPosts);
    }

    /** The page-leave logs H5 pages uploaded, oldest first. */
    public synchronized List<JsonObject> logUploads() {
        return new ArrayList<>(logUploads);
    }

    /** A stored file (a test's or an upload's), or null. */
    public synchronized byte[] file(String name) {
        return files.get(name);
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
    /** The development-test questionnaire handed to every user (MeasureQuestionnaire fields), or null. */
    public synchronized void setGrowTest(JsonObject questionnaire) {
        growTest = questionnaire;
    }

    /** The user's latest development-test result (MeasureResult fields). */
    public synchronized void setGrowTestResult(long userId, JsonObject result) {
        growTestResults.put(userId, result.deepCopy());
    }

    public synchronized void setClassComment(long userId, long courseId, JsonObject comment) {
        classComments.put(userId + "/" + courseId, comment.deepCopy());
    }

    /** The user's orders: [{orderId,orderStatus,createTime,itemType,itemName,price,courseType,addressId,deliverUrl,orderState,orderStateDesc}]. */
    public synchronized void setOrders(long userId, JsonArray items) {
        orders.put(userId, items.deepCopy());
    }

    /** The user's addresses as address/save keeps them: [{id,userId,receiveName,receivePhone,province,provinceId,city,cityId,area,areaId,detail}]. */
    public synchronized JsonArray addresses(long userId) {
        return addresses.getOrDefault(userId, new JsonArray()).deepCopy();
    }

    /** The latest contract ({contractVersion,contractUrl}); null answers none. */
    public synchronized void setRecentContract(JsonObject contract) {
        recentContract = contract == null ? null : contract.deepCopy();
    }

    /** The contract signed for the order ({orderId,contractVersion,contractUrl}), or null. */
    public synchronized JsonObject contract(long orderId) {
        JsonObject contract = contracts.get(orderId);
        return contract == null ? null : contract.deepCopy();
    }

    /** The regions under a parent id (1: the provinces): [{id,name}]. */
    public synchronized void setRegions(long parentId, JsonArray items) {
        regions.put(parentId, items.deepCopy());
    }

    /** The user's coupons: [{bczCouponId,denominationDesc,desc,enableAmount,couponType,jumpUrl}]. */
    public synchronized void setCoupons(long userId, JsonArray items) {
        coupons.put(userId, items.deepCopy());
    }

    /** The app feedback posts received ({images,text,userId,extra}), oldest first. */
    public synchronized List<JsonObject> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    /** The age tabs of a content type (0 video, 1 audio): [{level,name}]. */
    public synchronized void setContentLevels(int type, JsonArray items) {
        contentLevels.put((long) type, items.deepCopy());
    }

    /**
     * The albums of an age tab: [{id,name,description,displayType,type,cover,
     * materials:[{id,name,description,cover,url,duration,type,displayType,collected}]}].
     */
    public synchronized void setContentAlbums(int type, int level, JsonArray items) {
        contentAlbums.put(type + ":" + level, items.deepCopy());
    }

    /** The albums for the month age of the user's baby, as setContentAlbums' items. */
    public synchronized void setMonthAgeAlbums(long userId, int type, JsonArray items) {
        monthAgeAlbums.put(userId + ":" + type, items.deepCopy());
    }

    /** The user's favourite videos, as the albums' materials. */
    public synchronized void setFavourites(long userId, JsonArray items) {
        favourites.put(userId, items.deepCopy());
    }

    /** A copy of the user's favourite videos as they are now (collect/cancel removes them). */
    public synchronized JsonArray favourites(long userId) {
        return favourites.getOrDefault(userId, new JsonArray()).deepCopy();
    }

    /** An album (getAlbumById's fields: id, name, displayType, cover, materials). */
    public synchronized void setAlbum(JsonObject album) {
        albums.put(album.get("id").getAsLong(), album);
    }

    /**
     * Empties the data and the request log, as on a fresh start. The tokens given out stay known
     * (to the user id they had): requests that an earlier test's screens still send with them are
     * not answered as an expired login in the next test.
     */
    public synchronized void reset() {
        users.clear();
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
        nextRecordId = 1;
        boxes.clear();
        trialBoxes.clear();
        campTasks.clear();
        taskPosts.clear();
        serverTime = null;
        agoraAppId = null;
        lessons.clear();
        replayGroups.clear();
        orders.clear();
        addresses.clear();
        coupons.clear();
        contracts.clear();
        recentContract = null;
        regions.clear();
        feedbacks.clear();
        nextAddressId = 1;
        pendingBookings.clear();
        lessonVideos.clear();
        attendance.clear();
        classComments.clear();
        albums.clear();
        favourites.clear();
        logUploads.clear();
        growTest = null;
        growTestResults.clear();
        nextGrowTestResultId = 1;
        contentLevels.clear();
        contentAlbums.clear();
        monthAgeAlbums.clear();
        messages.clear();
        subscriptions.clear();
        nextUserId = 100001;
        nextCommentId = 1;
        requests.clear();
    }

    /** Every request so far, oldest first, as "METHOD path?query" (query decoded, "?" only if present). */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** A header of the last request to the path, or null. */
    public synchronized String header(String path, String name) {
        com.sun.net.httpserver.Headers headers = lastHeaders.get(path);
        return headers == null ? null : headers.getFirst(name);
    }

    // ---- helpers for handlers ----

    /** The user whose token the request carries in X-AUTH-TOKEN, or null. */
    private Long signedInUserId(Request r) {
        String token = r.header("X-AUTH-TOKEN");
        return token == null || token.isEmpty() ? null : tokens.get(token);
    }

    /** The stored growth record with this id, or null. */
    private JsonObject growthRecord(Long id) {
        for (JsonArray list : growthRecords.values()) {
            for (JsonElement item : list) {
                if (id != null && item.getAsJsonObject().get("id").getAsLong() == id) {
                    return item.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The record's comment list, made empty if it has none. */
    private JsonArray comments(JsonObject record) {
        if (!record.has("comments") || !record.get("comments").isJsonArray()) {
            record.add("comments", new JsonArray());
        }
        return record.getAsJsonArray("comments");
    }

    /**
     * Adds a comment (contentType 2 is a like) by the user to the record, named by the user's
     * role among the baby's relatives or else the user's nickname; answers the record's list.
     */
    private Reply addComment(Long footprintId, int type, Long userId, String content) {
        JsonObject record = growthRecord(footprintId);
        if (record == null || userId == null) {
            return Reply.fail(NOT_FOUND);
        }
        String name = users.containsKey(userId) && users.get(userId).has("nickName")
                ? users.get(userId).get("nickName").getAsString() : "";
        for (Map.Entry<Long, JsonArray> e : growthRecords.entrySet()) {
            if (e.getValue().contains(record)) {
                for (JsonElement kin : relatives.getOrDefault(e.getKey(), new JsonArray())) {
                    if (kin.getAsJsonObject().get("userId").getAsLong() == userId) {
                        name = kin.getAsJsonObject().get("roleName").getAsString();
                    }
                }
            }
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("id", nextCommentId++);
        comment.addProperty("contentType", type);
        comment.addProperty("userId", userId);
        comment.addProperty("footprintId", footprintId);
        comment.addProperty("roleName", name);
        comment.addProperty("content", content);
        comments(record).add(comment);
        return Reply.ok(comments(record).deepCopy());
    }

    /** Removes the record's comments that match; answers the record's list. */
    private Reply removeComments(Long footprintId, java.util.function.Predicate<JsonObject> match) {
        JsonObject record = growthRecord(footprintId);
        if (record == null) {
            return Reply.fail(NOT_FOUND);
        }
        JsonArray kept = new JsonArray();
        for (JsonElement c : comments(record)) {
            if (!match.test(c.getAsJsonObject())) {
                kept.add(c);
            }
        }
        record.add("comments", kept);
        return Reply.ok(kept.deepCopy());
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

    /**
     * Marks the post's task among tasks as submitted and keeps the post; the reply counts the
     * tasks left. An unknown task answers NOT_FOUND.
     */
    private Reply submitTask(JsonArray tasks, JsonObject post) {
        JsonObject task = null;
        int rest = 0;
        for (JsonElement t : tasks == null ? new JsonArray() : tasks) {
            if (t.getAsJsonObject().get("id").getAsLong() == post.get("taskId").getAsLong()) {
                task = t.getAsJsonObject();
                task.addProperty("hasSubmit", true);
            }
            if (!t.getAsJsonObject().has("hasSubmit") || !t.getAsJsonObject().get("hasSubmit").getAsBoolean()) {
                rest++;
            }
        }
        if (task == null) {
            return Reply.fail(NOT_FOUND);
        }
        taskPosts.add(post);
        JsonObject data = new JsonObject();
        data.addProperty("restTaskCount", rest);
        data.addProperty("contentId", taskPosts.size());
        return Reply.ok(data);
    }

    /** Marks an unread message read and takes it off its type's unread count. */
    private void readMessage(JsonObject message) {
        if (message.get("msgStatus").getAsInt() != 0) {
            return;
        }
        message.addProperty("msgStatus", 1);
        for (JsonElement type : messageTypes) {
            JsonObject t = type.getAsJsonObject();
            if (t.get("id").getAsInt() == message.get("msgType").getAsInt() && t.has("newMsgCount")) {
                t.addProperty("newMsgCount", Math.max(0, t.get("newMsgCount").getAsInt() - 1));
            }
        }
    }

    /** A copy of the list stored under id, or an empty list. */
    private static Reply list(Map<Long, JsonArray> lists, Long id) {
        return Reply.ok(lists.getOrDefault(id, new JsonArray()).deepCopy());
    }

    /** What a submit or update sets on a record: its text, date and files. */
    private static void copyRecordFields(JsonObject from, JsonObject record) {
        record.add("remark", from.get("remark"));
        record.add("fileTime", from.get("fileTime"));
        record.add("files", from.get("files").deepCopy());
    }

    /** The first object in list whose key holds value, or null. */
    private static JsonObject find(JsonArray list, String key, Long value) {
        if (list != null && value != null) {
            for (JsonElement item : list) {
                JsonObject o = item.getAsJsonObject();
                if (o.has(key) && o.get(key).getAsLong() == value) {
                    return o;
                }
            }
        }
        return null;
    }

    /** Removes the object that {@link #find} gives; false when there is none. */
    private static boolean remove(JsonArray list, String key, Long value) {
        JsonObject item = find(list, key, value);
        return item != null && list.remove(item);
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
                lastHeaders.put(path, exchange.getRequestHeaders());
                Handler handler = routes.get(path);
                if (handler == null) {
                    System.err.println("BackendServer: no handler for " + method + " " + path);
                    send(exchange, 404, envelope(Reply.fail(99999)), null);
                    return;
                }
                reply = handler.handle(request);
            }
            if (reply.bytes != null) {
                send(exchange, 200, reply.bytes, reply.headers);
            } else {
                send(exchange, 200, envelope(reply), reply.headers);
            }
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
        send(exchange, code, body.getBytes(StandardCharsets.UTF_8), headers);
    }

    private static void send(HttpExchange exchange, int code, byte[] bytes, Map<String, String> headers)
            throws IOException {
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
        /** Raw bytes sent instead of the JSON envelope, or null. */
        byte[] bytes;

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
            reply.bytes = body;
            return reply;
        }

        /** A PNG image, sent as it is. */
        public static Reply png(byte[] image) {
            return bytes(image).header("Content-Type", "image/png");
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

    /** One request as the handlers read it: its query parameters, headers and body. */
    public static final class Request {
        private final Map<String, String> query;
        private final com.sun.net.httpserver.Headers headers;
        private final byte[] body;

        Request(String rawQuery, com.sun.net.httpserver.Headers headers, byte[] body) {
            this.query = parseQuery(rawQuery);
            this.headers = headers;
            this.body = body;
        }

        /** The body as a JSON object (a POST's JSON body), or an empty object. */
        public JsonObject json() {
            JsonElement parsed = parsedBody();
            return parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        }

        /** The body as a JSON array (a POST's JSON list), or an empty array. */
        public JsonArray jsonArray() {
            JsonElement parsed = parsedBody();
            return parsed.isJsonArray() ? parsed.getAsJsonArray() : new JsonArray();
        }

        private JsonElement parsedBody() {
            return body.length == 0 ? JsonNull.INSTANCE : JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        }

        /** A multipart/form-data body's parts by name, each part's bytes as sent. */
        public Map<String, byte[]> multipart() {
            byte[] boundary = ("\r\n--" + header("Content-Type").replaceAll(".*boundary=", "")).getBytes(StandardCharsets.UTF_8);
            byte[] data = new byte[body.length + 2];
            data[0] = '\r';
            data[1] = '\n';
            System.arraycopy(body, 0, data, 2, body.length);
            Map<String, byte[]> parts = new HashMap<>();
            int start = indexOf(data, boundary, 0);
            while (start >= 0) {
                int headersEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.UTF_8), start);
                int end = indexOf(data, boundary, start + boundary.length);
                if (headersEnd < 0 || end < 0) {
                    break;
                }
                String partHeaders = new String(data, start, headersEnd - start, StandardCharsets.UTF_8);
                String name = partHeaders.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
                parts.put(name, java.util.Arrays.copyOfRange(data, headersEnd + 4, end));
                start = end;
            }
            return parts;
        }

        private static int indexOf(byte[] data, byte[] part, int from) {
            outer:
            for (int i = from; i <= data.length - part.length; i++) {
                for (int j = 0; j < part.length; j++) {
                    if (data[i + j] != part[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }

        /** The text fields of a multipart/form-data body, by name. */
        public Map<String, String> form() {
            Map<String, String> fields = new LinkedHashMap<>();
            multipart().forEach((name, value) -> fields.put(name, new String(value, StandardCharsets.UTF_8)));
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
