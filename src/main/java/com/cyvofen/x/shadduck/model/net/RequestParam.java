/*
 * Builds the descriptions of HTTP requests that the networking layer sends. Each static factory
 * joins the API host, read once when the class loads, to an endpoint path. A GET gets its
 * arguments appended as query parameters; a POST gets a Gson JsonObject or JsonArray serialized
 * into its body. The resulting RequestParam holds the request type, the full URL, the body, and an
 * optional string map for multipart posts that only attachParam sets. Several builders read the
 * current user from LoginPersistence at call time instead of taking it as an argument.
 */
package com.cyvofen.x.shadduck.model.net;

import android.net.Uri;
import android.text.TextUtils;

import app.login.ui.ServiceConfig;

import com.cyvofen.x.shadduck.growth.GrowthRecord;
import com.cyvofen.x.shadduck.growth.ItemComment;
import measure.Answer;
import com.cyvofen.x.shadduck.model.login.LoginPersistence;
import com.cyvofen.x.shadduck.model.net.HttpUtils.RequestType;
import com.cyvofen.x.shadduck.order.AddressBean;
import com.cyvofen.x.shadduck.order.OrderBean;
import com.cyvofen.x.shadduck.utils.StatisticsUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestParam {

    /**
     * The SerializedName keys fix the JSON names Gson uses if a RequestParam is serialized.
     * multipartPostParam has no annotation, so Gson would write it under its field name. The
     * static constants are left out because Gson skips static fields by default.
     */
    @SerializedName("requestType")
    private final HttpUtils.RequestType requestType;

    @SerializedName("url")
    private final String url;

    @SerializedName("requestBody")
    private final String requestBody;

    /**
     * Stays null unless attachParam is called, and only reportAttendance does that here. A
     * MULTIPART_POST request carries its fields in this map while its requestBody stays null.
     */
    private Map<String, String> multipartPostParam;

    /**
     * Evaluated once when the class is initialized, so every URL built afterwards uses the host
     * ServiceConfig returned at that moment. A host change made later does not reach this class.
     */
    private static final String API_DOMAIN = ServiceConfig.getApiHost();

    /**
     * Each endpoint path below starts with a slash and is appended directly after API_DOMAIN by a
     * "%s%s" format, with no separator added between them.
     */
    private static final String API_SEND_CAPTCHA = "/api/yzy/account/code/send";

    private static final String API_LOGIN_PHONE = "/api/yzy/account/login/phone";

    private static final String API_LOGIN_WECHAT = "/api/yzy/account/login/wechat";

    private static final String API_BIND_PHONE = "/api/yzy/account/bind/phone";

    private static final String API_BIND_WECHAT = "/api/yzy/account/bind/wechat";

    private static final String API_CHANGE_BABY_INFO = "/api/yzy/account/baby/update";

    private static final String API_CLASS_LIST = "/api/yzy/class/courses";

    private static final String API_GET_USER_INFO = "/api/yzy/account/query";

    private static final String API_GET_AGORA_ID = "/api/yzy/account/appId";

    private static final String API_GET_SERVER_TIME = "/api/yzy/tool/time/current";

    private static final String API_SUBMIT_STATS = "/api/log/upload";

    /**
     * Unlike the other endpoints this is a complete URL. refreshCyaLoggerToken uses it on its own,
     * without API_DOMAIN in front.
     */
    private static final String API_REFRESH_CYA_LOGGER_TOKEN = "https://sts.example:443/api/v1/group_logs/assume_role";

    private static final String API_GET_ADDRESS = "/api/yzy/address/regions";

    private static final String API_SAVE_ADDRESS = "/api/yzy/address/save";

    private static final String API_ORDER_BIND_ADDRESS = "/api/yzy/order/bindaddress";

    private static final String API_GET_ORDERS = "/api/yzy/order/query";

    private static final String API_GET_COUPON = "/api/yzy/order/coupons";

    private static final String API_PAY = "/api/qa/yzy/account/outside/h5/pay";

    private static final String API_GET_CARD_LIST = "/api/yzy/class/my-card/list/v2";

    private static final String API_REPORT_ATTENDANCE = "/api/yzy/class/report/attendance";

    private static final String API_CLASS_COMMENT = "/api/yzy/class/comment";

    private static final String API_GET_COMMENT = "/api/yzy/class/get-comment";

    private static final String API_ABOUT_FEEDBACK = "/api/yzy/about/feedback";

    private static final String API_GET_HOME_CONFIG = "/api/yzy/home/index";

    private static final String API_CLASS_LIST_BY_TYPE = "/api/yzy/class/v2/courses";

    private static final String API_BIND_UMENG_TOKEN = "/api/yzy/account/pushtoken/bind";

    private static final String API_GET_UPLOAD_IMAGE_URL = "/api/yzy/grow-footprint/upload-url/get";

    private static final String API_SUBMIT_GROWTH_RECORD = "/api/yzy/grow-footprint/list/submit";

    private static final String API_GET_GROWTH_RECORD_LIST = "/api/yzy/grow-footprint/queryByBaby";

    private static final String API_DELETE_GROWTH_RECORD = "/api/yzy/grow-footprint/deleteById";

    private static final String API_UNBIND_UMENG_TOKEN = "/api/yzy/account/pushtoken/unbind";

    private static final String API_LOGIN_TOKEN = "/api/yzy/account/login";

    private static final String API_GET_COURSE_VIDEO = "/api/yzy/class/course/materials";

    private static final String API_SYNC_OP_PARAM = "/api/yzy/tool/config/get";

    private static final String API_UPDATE_COURSE_PROGRESS = "/api/yzy/class/course/progress/add";

    private static final String API_GET_EXPANDING = "/api/yzy/extra/video";

    private static final String API_GET_VIDEO_BY_TYPE = "/api/yzy/class/v2/course/materials";

    private static final String API_GET_CURRENT_CONTRACT = "/api/yzy/contract/list";

    private static final String API_ADD_CONTRACT = "/api/yzy/contract/add";

    private static final String API_GET_LATEST_CONTRACT = "/api/yzy/contract/get-recent";

    private static final String API_GET_MEASURE_RESULT = "/api/yzy/questionnaire/growTest/queryResult";

    private static final String API_SUBMIT_MEASURE_RESULT = "/api/yzy/questionnaire/growTest/submit";

    private static final String API_GET_MEASURE_QUESTIONNAIRE = "/api/yzy/questionnaire/growTest/queryByUserId";

    private static final String API_GET_MEASURE_REQUEST = "/api/yzy/order/ongoing-info";

    private static final String API_GROWTH_RECORD_QUERY_SINGLE = "/api/yzy/grow-footprint/queryById";

    private static final String API_GROWTH_RECORD_BABY_LIST = "/api/yzy/grow-footprint/kin/concernList";

    private static final String API_GROWTH_RECORD_RELATIVE_LIST = "/api/yzy/grow-footprint/kin/queryAll";

    private static final String API_UPDATE_RELATIVE_INFO = "/api/yzy/grow-footprint/kin/update";

    private static final String API_REMOVE_RELATIVE = "/api/yzy/grow-footprint/kin/delete";

    private static final String API_GROWTH_RECORD_RELATIVE_VISIT = "/api/yzy/grow-footprint/kin/currentVisitRecord";

    private static final String API_GROWTH_RECORD_ADD_LIKE = "/api/yzy/grow-footprint/like/add";

    private static final String API_GROWTH_RECORD_CANCEL_LIKE = "/api/yzy/grow-footprint/like/cancel";

    private static final String API_GROWTH_RECORD_ADD_COMMENT = "/api/yzy/grow-footprint/comment/add";

    private static final String API_CLEAR_GROWTH_RECORD = "/api/yzy/grow-footprint/deleteAll";

    private static final String API_GROWTH_RECORD_DELETE_COMMENT = "/api/yzy/grow-footprint/comment/delete";

    private static final String API_UPDATE_GROWTH_RECORD = "/api/yzy/grow-footprint/update";

    private static final String API_UNSUBSCRIBE_BABY = "/api/yzy/grow-footprint/kin/cancelConcern";

    private static final String API_GET_INVITE_LINK = "/api/yzy/grow-footprint/invite/getLink";

    private static final String API_GROWTH_RECORD_SHARE_LINK = "/api/yzy/grow-footprint/share/getLink";

    private static final String API_REPORT_POPUP_SHOW = "/api/yzy/popup/action";

    private static final String API_GET_POPUP_LIST = "/api/yzy/popup/getByUserId";

    private static final String API_GET_MESSAGE_LIST = "/api/yzy/msg/getTotalCount";
    
    private static final String API_GET_MESSAGE_DETAIL = "/api/yzy/msg/getPage";

    private static final String API_SET_MESSAGE_READ = "/api/yzy/msg/readById";

    private static final String API_DELETE_MESSAGE = "/api/yzy/msg/deleteById";

    private static final String API_READ_ALL_MESSAGE = "/api/yzy/msg/readAll";

    private static final String API_GET_MESSAGE_SUBSCRIBE = "/api/yzy/msg/getSubscribeStatus";

    private static final String API_UPDATE_MESSAGE_SUBSCRIBE = "/api/yzy/msg/updateSubscribe";

    /**
     * TextUtils.join writes the ids comma-separated with no spaces, e.g. [3, 7] gives
     * msgTypeIds=3,7. An empty list leaves the value empty.
     */
    public static RequestParam getMessageSubscribe(long userId, List<Integer> msgTypeIds) {
        return new RequestParam(RequestType.GET, String.format("%s%s?userId=%s&msgTypeIds=%s", API_DOMAIN,
                API_GET_MESSAGE_SUBSCRIBE, userId, TextUtils.join(",", msgTypeIds)), null);
    }

    /**
     * Booleans format through %s as true or false, e.g. msgType=5&subscribe=true. The change of
     * state travels as a GET with no body.
     */
    public static RequestParam updateMessageSubscribe(long userId, int msgTypeId, boolean subscribe) {
        return new RequestParam(RequestType.GET, String.format("%s%s?userId=%s&msgType=%s&subscribe=%s", API_DOMAIN,
                API_UPDATE_MESSAGE_SUBSCRIBE, userId, msgTypeId, subscribe), null);
    }

    public static RequestParam readAllMessage(long userId, int typeId) {
        return new RequestParam(RequestType.GET, String.format("%s%s?userId=%s&typeId=%s", API_DOMAIN,
                API_READ_ALL_MESSAGE, userId, typeId), null);
    }

    /**
     * The message builders put ids straight into the query, and a long formatted through %s prints
     * as plain decimal digits.
     */
    public static RequestParam deleteMessage(long msgId) {
        return new RequestParam(RequestType.GET, String.format("%s%s?msgId=%s", API_DOMAIN,
                API_DELETE_MESSAGE, msgId), null);
    }

    public static RequestParam setMessageRead(long msgId) {
        return new RequestParam(RequestType.GET, String.format("%s%s?msgId=%s", API_DOMAIN,
                API_SET_MESSAGE_READ, msgId), null);
    }

    /**
     * pageIdx and pageSize are forwarded without adjustment as pageIndex and pageSize, so the
     * caller decides which index the first page has.
     */
    public static RequestParam getMessageDetail(long userId, int typeId, int pageIdx, int pageSize) {
        return new RequestParam(RequestType.GET, String.format("%s%s?userId=%s&typeId=%s&pageIndex=%s&pageSize=%s", API_DOMAIN,
                API_GET_MESSAGE_DETAIL, userId, typeId, pageIdx, pageSize), null);
    }

    /**
     * Builds by hand the same comma-joined form that TextUtils.join gives in getMessageSubscribe.
     * For example, [1, 2, 3] first becomes "1,2,3," and is then trimmed to "1,2,3". Unlike its
     * neighbours, this request carries no userId.
     */
    public static RequestParam getUnreadMessageList(List<Integer> typeIds) {
        StringBuilder sb = new StringBuilder();
        for (Integer i : typeIds) {
            sb.append(i).append(',');
        }
        // drop the trailing comma
        if (sb.length() > 0) {
            // The length guard keeps an empty list from calling setLength(-1), which would throw
            // StringIndexOutOfBoundsException. An empty list instead yields typeIds= with no
            // value.
            sb.setLength(sb.length() - 1);
        }
        return new RequestParam(RequestType.GET, String.format("%s%s?typeIds=%s", API_DOMAIN,
                API_GET_MESSAGE_LIST, sb.toString()), null);
    }

    /**
     * A userId of -1 marks a caller with no user, and the userId parameter is then left out rather
     * than sent as -1. For example, popupId 9, userId -1 and deviceId "d" give
     * ?popupId=9&deviceId=d. A null deviceId would appear as the text null, since String.format
     * prints null that way.
     */
    public static RequestParam reportPopupShow(long popupId, long userId, String deviceId) {
        String url;
        if (userId != -1) {
            url = String.format("%s%s?userId=%s&popupId=%s&deviceId=%s", API_DOMAIN,
                    API_REPORT_POPUP_SHOW, userId, popupId, deviceId);
        } else {
            url = String.format("%s%s?popupId=%s&deviceId=%s", API_DOMAIN,
                    API_REPORT_POPUP_SHOW, popupId, deviceId);
        }
        return new RequestParam(RequestType.GET, url, null);
    }

    /**
     * Follows the same -1 rule as reportPopupShow. With a user the query holds userId, isNew and
     * deviceId in that order; without one it starts at isNew.
     */
    public static RequestParam getPopupList(long userId, String deviceId, boolean isNew) {
        String url;
        if (userId != -1) {
            url = String.format("%s%s?userId=%s&isNew=%s&deviceId=%s", API_DOMAIN,
                    API_GET_POPUP_LIST, userId, isNew, deviceId);
        } else {
            url = String.format("%s%s?isNew=%s&deviceId=%s", API_DOMAIN,
                    API_GET_POPUP_LIST, isNew, deviceId);
        }
        return new RequestParam(RequestType.GET, url, null);
    }

    public static RequestParam queryGrowthRecordDetail(long recordId) {
        return new RequestParam(RequestType.GET, String.format("%s%s?id=%s", API_DOMAIN, API_GROWTH_RECORD_QUERY_SINGLE, recordId), null);
    }

    /**
     * The growth-record GET builders that take userId and babyId place both as plain decimal query
     * values. They differ only in the endpoint path.
     */
    public static RequestParam clearGrowthRecord(long userId, long babyId) {
        return new RequestParam(RequestType.GET, String.format("%s%s?userId=%s&babyId=%s", API_DOMAIN, API_CLEAR_GROWTH_RECORD, userId, babyId), null);
    }

    public static RequestParam unsubscribeBaby(long userId, long babyId) {
        return new RequestParam(RequestType.GET, String.format("%s%s?userId=%s&babyId=%s", API_DOMAIN, API_UNSUBSCRIBE_BABY, userId, babyId), null);
    }

    public static RequestParam getInviteLink(long userId, long babyId) {
        return new RequestParam(RequestType.GET, String.format("%s%s?userId=%s&babyId=%s", API_DOMAIN, API_GET_INVITE_LINK, userId, babyId), null);
    }

    /**
     * The acting user goes out as currentUserId, while targetUserId, the relative being removed,
     * is sent under the plain userId key. Both arguments are longs, so nothing catches them being
     * passed in the wrong order.
     */
    public static RequestParam removeRelative(long currentUserId, long targetUserId, long babyId) {
        return new RequestParam(RequestType.GET, String.format("%s%s?currentUserId=%s&userId=%s&babyId=%s", API_DOMAIN, API_REMOVE_RELATIVE,
                currentUserId, targetUserId, babyId), null);
    }

    /**
     * Uses the same acting/target split as removeRelative but posts a JSON body. Ids and
     * permission become JSON numbers and roleName a JSON string. A null roleName is stored by Gson
     * as JsonNull and written as null.
     */
    public static RequestParam updateRelativeInfo(long currentUserId, long targetUserId, long babyId, String roleName, int permission) {
        JsonObject updateParam = new JsonObject();
        updateParam.addProperty("currentUserId", currentUserId);
        updateParam.addProperty("userId", targetUserId);
        updateParam.addProperty("babyId", babyId);
        updateParam.addProperty("roleName", roleName);
        updateParam.addProperty("permission", permission);
        return new RequestParam(RequestType.POST, String.format("%s%s", API_DOMAIN, API_UPDATE_RELATIVE_INFO), updateParam.toString());
    }

    public static RequestParam getBabyList(long userId) {
        return new RequestParam(RequestType.GET, String.format("%s%s?userId=%s", API_DOMAIN, API_GROWTH_RECORD_BABY_LIST, userId), null);
    }

    public static RequestParam growthRecordRelativeList(long userId, long babyId) {
        return new RequestParam(RequestType.GET, String.format("%s%s?userId=%s&babyId=%s", API_DOMAIN, API_GROWTH_RECORD_RELATIVE_LIST, userId, babyId), null);
    }

    public static RequestParam growthRecordRelativeVisit(long userId, long babyId) {
        return new RequestParam(RequestType.GET, String.format("%s%s?userId=%s&babyId=%s", API_DOMAIN, API_GROWTH_RECORD_RELATIVE_VISIT, userId, babyId), null);
    }

    /**
     * The record id is sent under the footprintId key. growthRecordAddLike and
     * growthRecordCancelLike take identical arguments and differ only in the path they call.
     */
    public static RequestParam growthRecordAddLike(long recordId, long userId) {
        return new RequestParam(RequestType.GET, String.format("%s%s?footprintId=%s&userId=%s", API_DOMAIN, API_GROWTH_RECORD_ADD_LIKE, recordId, userId), null);
    }

    public static RequestParam growthRecordCancelLike(long recordId, long userId) {
        return new RequestParam(RequestType.GET, String.format("%s%s?footprintId=%s&userId=%s", API_DOMAIN, API_GROWTH_RECORD_CANCEL_LIKE, recordId, userId), null);
    }

    /**
     * The comment text goes into a JSON body rather than the query, so Gson escapes any quotes,
     * backslashes or newlines it contains.
     */
    public static RequestParam growthRecordAddComment(long recordId, long userId, String text) {
        JsonObject updateParam = new JsonObject();
        updateParam.addProperty("footprintId", recordId);
        updateParam.addProperty("userId", userId);
        updateParam.addProperty("content", text);
        return new RequestParam(RequestType.POST, String.format("%s%s", API_DOMAIN, API_GROWTH_RECORD_ADD_COMMENT), updateParam.toString());
    }

    /**
     * The comment's operator id is sent as userId and the caller's id as currentUserId, so the
     * request names both the comment's author and the user asking to delete it. The record id
     * comes from the comment itself rather than from a separate argument.
     */
    public static RequestParam growthRecordDeleteComment(long userId, ItemComment comment) {
        return new RequestParam(RequestType.GET, String.format("%s%s?id=%s&userId=%s&currentUserId=%s&footprintId=%s",
                API_DOMAIN, API_GROWTH_RECORD_DELETE_COMMENT, comment.getId(), comment.getOperatorId(),
                userId, comment.getRecordId()), null);
    }

    public static RequestParam growthRecordGetShareLink(long recordId, long userId) {
        return new RequestParam(RequestType.GET, String.format("%s%s?id=%s&userId=%s",
                API_DOMAIN, API_GROWTH_RECORD_SHARE_LINK, recordId, userId), null);
    }

    public static RequestParam getMeasureQuestionnaire(long userId) {
        return new RequestParam(RequestType.GET, String.format("%s%s?userId=%s", API_DOMAIN, API_GET_MEASURE_QUESTIONNAIRE, userId), null);
    }

    /**
     * Posts the questionnaire answers grouped by answer type. The body has the shape
     * {"userId":..,"testId":..,"items":[{"type":..,"answers":[{"questionId":..,"choice":..}]}]}.
     */
    public static RequestParam submitMeasureResult(long userId, long testId, List<Answer> answers) {
        JsonObject updateParam = new JsonObject();
        updateParam.addProperty("userId", userId);
        updateParam.addProperty("testId", testId);

        // Collects answers per type so each type becomes a single item. For example, answers of
        // types 2, 1, 2 give two groups: type 1 holds one answer, and type 2 holds its two answers
        // in input order.
        Map<Integer, List<Answer>> map = new HashMap<>();
        for (Answer answer : answers) {
            if (!map.containsKey(answer.getType())) {
                map.put(answer.getType(), new ArrayList<Answer>());
            }
            map.get(answer.getType()).add(answer);
        }

        JsonArray jsonArray = new JsonArray();
        // HashMap iteration order decides the order of the items in the array, not the order in
        // which types first appeared. Only the answers inside one type keep their input order. An
        // empty answers list sends "items":[].
        for (Map.Entry<Integer, List<Answer>> entry : map.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("type", entry.getKey());

            JsonArray jsonAnswerArray = new JsonArray();
            for (Answer answer : entry.getValue()) {
                JsonObject answerJson = new JsonObject();
                // Each answer's getId value is sent as questionId and its getAnswer value as
                // choice.
                answerJson.addProperty("questionId", answer.getId());
                answerJson.addProperty("choice", answer.getAnswer());
                jsonAnswerArray.add(answerJson);
            }
            item.add("answers", jsonAnswerArray);
            jsonArray.add(item);
        }
        updateParam.add("items", jsonArray);

        return new RequestParam(RequestType.POST, String.format("%s%s", API_DOMAIN, API_SUBMIT_MEASURE_RESULT), updateParam.toString());
    }

    public static RequestParam queryMeasureResult(long userId) {
        return new RequestParam(RequestType.GET, String.format("%s%s?userId=%s", API_DOMAIN, API_GET_MEASURE_RESULT, userId), null);
    }

    /**
     * Calls the absolute API_REFRESH_CYA_LOGGER_TOKEN URL instead of API_DOMAIN and appends a
     * fixed clientId. Both string arguments go into the query exactly as given.
     */
    public static RequestParam refreshCyaLoggerToken(String appKeyId, String tokenSecret) {
        return new RequestParam(RequestType.GET, String.format("%s?appKeyId=%s&tokenSecret=%s&clientId=%s", API_REFRESH_CYA_LOGGER_TOKEN,
                appKeyId, tokenSecret, "kids"), null);
    }

    public static RequestParam getLatestContract() {
        return new RequestParam(RequestType.GET, String.format("%s%s", API_DOMAIN, API_GET_LATEST_CONTRACT), null);
    }

    /**
     * The body is a bare JSON array rather than an object. It holds one element per order, in list
     * order, and each element repeats the same userId. An empty orderList posts [].
     */
    public static RequestParam getCurrentContract(long userId, List<OrderBean> orderList) {
        JsonArray jsonArray = new JsonArray();
        for (OrderBean order : orderList) {
            JsonObject item = new JsonObject();
            item.addProperty("userId", userId);
            item.addProperty("orderId", order.getOrderId());
            item.addProperty("createTime", order.getCreateTime());
            jsonArray.add(item);
        }
        return new RequestParam(RequestType.POST, String.format("%s%s", API_DOMAIN, API_GET_CURRENT_CONTRACT), jsonArray.toString());
    }

    /**
     * orderId goes out as a JSON number and contractVersion as a JSON string inside a single
     * object.
     */
    public static RequestParam addContract(long userId, long orderId, String contractVersion) {
        JsonObject item = new JsonObject();
        item.addProperty("userId", userId);
        item.addProperty("orderId", orderId);
        item.addProperty("contractVersion", contractVersion);
        return new RequestParam(RequestType.POST, String.format("%s%s", API_DOMAIN, API_ADD_CONTRACT), item.toString());
    }

    public static RequestParam loginWeChat(String authCode) {
        return new RequestParam(RequestType.GET, String.format("%s%s?code=%s", API_DOMAIN, API_LOGIN_WECHAT, authCode), null);
    }

    /**
     * The phone number and the code received for it go in the query as phone and code. bindPhone
     * sends the same pair with a userId added.
     */
    public static RequestParam loginPhone(String phoneNum, String captcha) {
        return new RequestParam(RequestType.GET, String.format("%s%s?phone=%s&code=%s", API_DOMAIN, API_LOGIN_PHONE, phoneNum, captcha), null);
    }

    public static RequestParam bindPhone(String phoneNum, String captcha, long userId) {
        return new RequestParam(RequestType.GET, String.format("%s%s?phone=%s&code=%s&userId=%s", API_DOMAIN, API_BIND_PHONE,
                phoneNum, captcha, userId), null);
    }

    public static RequestParam bindWechat(String authCode, long userId) {
        return new RequestParam(RequestType.GET, String.format("%s%s?code=%s&userId=%s", API_DOMAIN, API_BIND_WECHAT, authCode, userId), null);
    }

    /**
     * growRoleName and pretermWeeks are optional and are only added when they hold a value. The
     * other three fields are always present, or JSON null when the string argument is null.
     */
    public static RequestParam changeBabyInfo(String nickname, String gender, String birthday, String roleName, int pretermWeek) {
        JsonObject postJson = new JsonObject();
        postJson.addProperty("nickName", nickname);
        postJson.addProperty("gender", gender);
        postJson.addProperty("birthDate", birthday);
        // A null or empty roleName leaves growRoleName out of the body entirely instead of sending
        // an empty string.
        if (!TextUtils.isEmpty(roleName)) {
            postJson.addProperty("growRoleName", roleName);
        }
        // A negative pretermWeek means the value was not given, so it is left out. Zero is still
        // sent, e.g. pretermWeek 0 adds "pretermWeeks":0.
        if (pretermWeek >= 0) {
            postJson.addProperty("pretermWeeks", pretermWeek);
        }
        // The id is read from LoginPersistence when this runs and is sent as a JSON string, e.g.
        // "userId":"42". By contrast, updateRelativeInfo sends ids as JSON numbers.
        postJson.addProperty("userId", String.valueOf(LoginPersistence.getUserId()));
        return new RequestParam(RequestType.POST, String.format("%s%s", API_DOMAIN, API_CHANGE_BABY_INFO), postJson.toString());
    }

    public static RequestParam sendCaptcha(String phoneNum) {
        return new RequestParam(RequestType.GET, String.format("%s%s?phone=%s", API_DOMAIN, API_SEND_CAPTCHA, phoneNum), null);
    }

    /**
     * type is forwarded unchanged. getClassListByType calls a different path and names its
     * parameter courseType instead.
     */
    public static RequestParam getClassList(long userId, int type) {
        return new RequestParam(RequestType.GET, String.format("%s%s?userId=%s&type=%s", API_DOMAIN, API_CLASS_LIST, userId, type), null);
    }

    public static RequestParam getUserInfo(long userId) {
        return new RequestParam(RequestType.GET, String.format("%s%s?userId=%s", API_DOMAIN, API_GET_USER_INFO, userId), null);
    }

    public static RequestParam getAgoraAppId() {
        return new RequestParam(RequestType.GET, String.format("%s%s", API_DOMAIN, API_GET_AGORA_ID), null);
    }

    /**
     * Posts the stats string unchanged as the body to InetContext.STATS_SERVER_DOMAIN rather than
     * to API_DOMAIN. The host ServiceConfig returns plays no part in this request.
     */
    public static RequestParam submitStats(String stats) {
        return new RequestParam(RequestType.POST, String.format("%s%s", InetContext.STATS_SERVER_DOMAIN, API_SUBMIT_STATS), stats);
    }

    /**
     * parentId is sent under the key id.
     */
    public static RequestParam getAddress(int parentId) {
        return new RequestParam(RequestType.GET, String.format("%s%s?id=%s", API_DOMAIN, API_GET_ADDRESS, parentId), null);
    }

    public static RequestParam getOrders(long userId) {
        return new RequestParam(RequestType.GET, String.format("%s%s?userId=%s", API_DOMAIN, API_GET_ORDERS, userId), null);
    }

    public static RequestParam getCardList(long userId) {
        return new RequestParam(RequestType.GET, String.format("%s%s?userId=%s", API_DOMAIN, API_GET_CARD_LIST, userId), null);
    }

    /**
     * Several bean fields are renamed on the way out: getConsignee becomes receiveName and
     * getRegion/getRegionId become area/areaId. bczUserId is always included, whether the address
     * is new or existing.
     */
    public static RequestParam saveAddress(AddressBean bean, long userId, long bczUserId) {
        JsonObject postJson = new JsonObject();
        postJson.addProperty("userId", userId);
        postJson.addProperty("receivePhone", bean.getReceivePhone());
        postJson.addProperty("receiveName", bean.getConsignee());
        postJson.addProperty("province", bean.getProvince());
        postJson.addProperty("provinceId", bean.getProvinceId());
        postJson.addProperty("city", bean.getCity());
        postJson.addProperty("cityId", bean.getCityId());
        postJson.addProperty("area", bean.getRegion());
        postJson.addProperty("areaId", bean.getRegionId());
        postJson.addProperty("detail", bean.getDetail());
        postJson.addProperty("bczUserId", bczUserId);
        // an existing address is updated rather than created
        if (bean.getId() >= 0) {
            // The test is >= 0, so an id of 0 counts as existing. A negative id leaves out both id
            // and bczAddressId.
            postJson.addProperty("id", bean.getId());
            postJson.addProperty("bczAddressId", bean.getBczAddressId());
        }
        return new RequestParam(RequestType.POST, String.format("%s%s", API_DOMAIN, API_SAVE_ADDRESS), postJson.toString());
    }

    public static RequestParam orderBindAddress(long userId, long addressId, long orderId) {
        return new RequestParam(RequestType.GET, String.format("%s%s?userId=%s&addressId=%s&orderId=%s", API_DOMAIN, API_ORDER_BIND_ADDRESS,
                userId, addressId, orderId), null);
    }

    /**
     * Sends the attendance event as multipart form fields instead of a JSON body, so the body
     * argument is null. The same courseId fills both courseId and lessonId, and event is ENTER
     * when enter is true and LEAVE otherwise.
     */
    public static RequestParam reportAttendance(long courseId, String roomName, boolean enter) {
        Map<String, String> map = new HashMap<>();
        // Every multipart value must be a String, so numbers are turned into decimal text by
        // concatenating them with an empty string.
        map.put("userId", "" + LoginPersistence.getUserId());
        map.put("courseId", "" + courseId);
        map.put("roomNo", roomName);
        map.put("lessonId", "" + courseId);
        map.put("event", enter ? "ENTER" : "LEAVE");
        map.put("role", "STUDENT");
        // attachParam returns the instance it was called on, so the factory hands back the new
        // RequestParam with the map already attached.
        return new RequestParam(RequestType.MULTIPART_POST, String.format("%s%s", API_DOMAIN, API_REPORT_ATTENDANCE), null)
                .attachParam(map);
    }

    /**
     * courseId and both scores are JSON numbers, while userId is the LoginPersistence id turned
     * into a string. extra carries whatever StatisticsUtil.getUserIdentityString returns.
     */
    public static RequestParam afterClassComment(long courseId, String roomName, int courseScore, int teacherScore, String text) {
        JsonObject postJson = new JsonObject();
        postJson.addProperty("courseId", courseId);
        postJson.addProperty("courseScore", courseScore);
        postJson.addProperty("teacherScore", teacherScore);
        postJson.addProperty("text", text);
        postJson.addProperty("userId", "" + LoginPersistence.getUserId());
        postJson.addProperty("roomName", roomName);
        postJson.addProperty("extra", StatisticsUtil.getUserIdentityString());
        return new RequestParam(RequestType.POST, String.format("%s%s", API_DOMAIN, API_CLASS_COMMENT), postJson.toString());
    }

    public static RequestParam getVideoListByType(long userId) {
        return new RequestParam(RequestType.GET, String.format("%s%s?userId=%s", API_DOMAIN, API_GET_VIDEO_BY_TYPE, userId), null);
    }

    public static RequestParam aboutFeedback(Collection<String> imageUrlList, String text) {
        JsonObject postJson = new JsonObject();
        // A null collection leaves the images key out, while an empty collection sends
        // "images":[]. The URLs are added in the collection's iteration order.
        if (imageUrlList != null) {
            JsonArray jsonArray = new JsonArray();
            for (String imageUrl : imageUrlList) {
                jsonArray.add(imageUrl);
            }
            postJson.add("images", jsonArray);
        }
        postJson.addProperty("text", text);
        postJson.addProperty("userId", "" + LoginPersistence.getUserId());
        postJson.addProperty("extra", StatisticsUtil.getUserIdentityString());
        return new RequestParam(RequestType.POST, String.format("%s%s", API_DOMAIN, API_ABOUT_FEEDBACK), postJson.toString());
    }

    public static RequestParam getHomeConfig() {
        return new RequestParam(RequestType.GET, String.format("%s%s", API_DOMAIN, API_GET_HOME_CONFIG), null);
    }

    /**
     * Every argument goes into the JSON body, with no value read from LoginPersistence. payType,
     * itemId and subItemId become numbers and the rest become strings.
     */
    public static RequestParam submitOrderForPay(String phone, String authCode, int payType, long itemId, long subItemId, String jumpUrl) {
        JsonObject postJson = new JsonObject();
        postJson.addProperty("phone", phone);
        postJson.addProperty("authCode", authCode);
        postJson.addProperty("payType", payType);
        postJson.addProperty("itemId", itemId);
        postJson.addProperty("subItemId", subItemId);
        postJson.addProperty("jumpUrl", jumpUrl);
        return new RequestParam(RequestType.POST, String.format("%s%s", API_DOMAIN, API_PAY), postJson.toString());
    }

    public static RequestParam getClassListByType(long userId, int courseType) {
        return new RequestParam(RequestType.GET, String.format("%s%s?userId=%s&courseType=%s", API_DOMAIN, API_CLASS_LIST_BY_TYPE,
                userId, courseType), null);
    }

    public static RequestParam getCouponList(long userId) {
        return new RequestParam(RequestType.GET, String.format("%s%s?userId=%s", API_DOMAIN, API_GET_COUPON, userId), null);
    }

    /**
     * The platform value is the fixed text android. bindToken and unbindToken build identical
     * queries and differ only in the endpoint path.
     */
    public static RequestParam bindToken(long userId, String token) {
        return new RequestParam(RequestType.GET, String.format("%s%s?userId=%s&token=%s&platform=android", API_DOMAIN, API_BIND_UMENG_TOKEN,
                userId, token), null);
    }

    /**
     * userId arrives here already as a String and is placed in the query unchanged.
     */
    public static RequestParam getUploadImageUrl(String userId, String contentType) {
        return new RequestParam(RequestType.GET, String.format("%s%s?userId=%s&contentType=%s", API_DOMAIN, API_GET_UPLOAD_IMAGE_URL,
                userId, contentType), null);
    }

    /**
     * One builder serves both new and edited growth records. A record id above zero switches both
     * the body fields and the target path to the update form.
     */
    public static RequestParam submitGrowthRecord(long userId, long babyId, GrowthRecord record, List<JsonObject> fileList) {
        JsonObject postJson = new JsonObject();
        postJson.addProperty("remark", record.getContent());
        postJson.addProperty("fileTime", record.getTimeInMillis());
        // a record that already has an id is an update of an existing one
        if (record.getId() > 0) {
            // When updating, the caller becomes currentUserId and the record's original uploader
            // stays in userId. A new record sends the caller as userId and carries no id.
            postJson.addProperty("currentUserId", userId);
            postJson.addProperty("userId", record.getUploaderId());
            postJson.addProperty("id", record.getId());
        } else {
            postJson.addProperty("userId", userId);
        }
        // A babyId of zero or below leaves the babyId key out of the body.
        if (babyId > 0) {
            postJson.addProperty("babyId", babyId);
        }
        JsonArray jsonArray = new JsonArray();
        // Each file object is added to the array as the caller built it. An empty fileList still
        // sends "files":[].
        for (JsonObject file : fileList) {
            jsonArray.add(file);
        }
        postJson.add("files", jsonArray);
        // Repeats the id > 0 test to choose the path: id 15 posts to the update path and id 0 to
        // the submit path. This test and the one that picks the body fields must stay in step.
        return new RequestParam(RequestType.POST, String.format("%s%s", API_DOMAIN,
                record.getId() > 0 ? API_UPDATE_GROWTH_RECORD : API_SUBMIT_GROWTH_RECORD), postJson.toString());
    }

    /**
     * Paging values are forwarded unchanged, exactly as in getMessageDetail.
     */
    public static RequestParam getGrowthRecordList(long userId, long babyId, int pageIdx, int pageSize) {
        return new RequestParam(RequestType.GET, String.format("%s%s?userId=%s&babyId=%s&pageIndex=%s&pageSize=%s", API_DOMAIN,
                API_GET_GROWTH_RECORD_LIST, userId, babyId, pageIdx, pageSize), null);
    }

    /**
     * The record id is sent as id and the caller as currentUserId.
     */
    public static RequestParam deleteGrowthRecord(long recordId, long userId) {
        return new RequestParam(RequestType.GET, String.format("%s%s?id=%s&currentUserId=%s", API_DOMAIN, API_DELETE_GROWTH_RECORD,
                recordId, userId), null);
    }

    public static RequestParam unbindToken(long userId, String token) {
        return new RequestParam(RequestType.GET, String.format("%s%s?userId=%s&token=%s&platform=android", API_DOMAIN, API_UNBIND_UMENG_TOKEN,
                userId, token), null);
    }

    /**
     * This is the only builder here that passes a value through Uri.encode. Uri.encode
     * percent-encodes reserved characters, so a token containing & or = remains a single query
     * value.
     */
    public static RequestParam loginToken(String token) {
        return new RequestParam(RequestType.GET, String.format("%s%s?token=%s&platform=android", API_DOMAIN, API_LOGIN_TOKEN, Uri.encode(token)), null);
    }

    /**
     * clientProgress is a String and is sent unchanged under the key progress.
     */
    public static RequestParam getCourseVideo(long userId, String clientProgress) {
        return new RequestParam(RequestType.GET, String.format("%s%s?userId=%s&progress=%s", API_DOMAIN, API_GET_COURSE_VIDEO, userId, clientProgress), null);
    }

    public static RequestParam getClassComment(long userId, long courseId) {
        return new RequestParam(RequestType.GET, String.format("%s%s?userId=%s&courseId=%s", API_DOMAIN, API_GET_COMMENT, userId, courseId), null);
    }

    /**
     * The configuration key is the fixed literal native_app_config.
     */
    public static RequestParam syncOpParam() {
        return new RequestParam(RequestType.GET, String.format("%s%s?key=%s", API_DOMAIN, API_SYNC_OP_PARAM, "native_app_config"), null);
    }

    /**
     * lessonId and progress go into the body as JSON numbers alongside userId.
     */
    public static RequestParam updateCourseProgress(long userId, long lessonId, int progress) {
        JsonObject postJson = new JsonObject();
        postJson.addProperty("userId", userId);
        postJson.addProperty("lessonId", lessonId);
        postJson.addProperty("progress", progress);
        return new RequestParam(RequestType.POST, String.format("%s%s", API_DOMAIN, API_UPDATE_COURSE_PROGRESS), postJson.toString());
    }

    public static RequestParam getExpanding() {
        return new RequestParam(RequestType.GET, String.format("%s%s", API_DOMAIN, API_GET_EXPANDING), null);
    }

    /**
     * The user id is read from LoginPersistence when the request is built rather than taken from
     * the caller.
     */
    public static RequestParam getMeasureRequest() {
        return new RequestParam(RequestType.GET, String.format("%s%s?userId=%s", API_DOMAIN, API_GET_MEASURE_REQUEST, LoginPersistence.getUserId()), null);
    }

    public static RequestParam getServerTime() {
        return new RequestParam(RequestType.GET, String.format("%s%s", API_DOMAIN, API_GET_SERVER_TIME), null);
    }

    /**
     * requestBody is null for every GET and for the multipart request built here. The three fields
     * are final, so only the multipart map can change after construction.
     */
    public RequestParam(HttpUtils.RequestType requestType, String url, String requestBody) {
        this.requestType = requestType;
        this.url = url;
        this.requestBody = requestBody;
    }

    /**
     * Stores the given map reference, replacing any earlier one, and returns this. That return
     * lets the call chain directly onto construction, as reportAttendance does.
     */
    public RequestParam attachParam(Map<String, String> map) {
        this.multipartPostParam = map;
        return this;
    }

    public HttpUtils.RequestType getRequestType() {
        return requestType;
    }

    public String getUrl() {
        return url;
    }

    public String getRequestBody() {
        return requestBody;
    }

    /**
     * Returns null unless attachParam has run on this instance.
     */
    public Map<String, String> getMultipartPostParam() {
        return multipartPostParam;
    }

    /**
     * Prints the full URL, the body and the multipart map, which is formatted through its own
     * toString. A null body or map appears as the text null.
     */
    @Override
    public String toString() {
        return "RequestParam{" +
                "requestType=" + requestType +
                ", url='" + url + '\'' +
                ", requestBody='" + requestBody + '\'' +
                ", multipartPostParam=" + multipartPostParam +
                '}';
    }
}
