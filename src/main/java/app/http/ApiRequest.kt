package app.http

import app.config.AppConfig
import growth.GrowthRecord
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * One HTTP call of the app stack: a method, a full URL with its query and, for POST, a JSON body.
 * A MULTIPART_POST carries its form fields in [params]. The factories mirror the old stack's
 * RequestParam, on the host of [ApiConfig.baseUrl].
 */
class ApiRequest(
    val method: HttpUtils.HttpMethod,
    val url: String,
    val requestBody: String?
) {
    var params: Map<String, String>? = null

    fun build(): String = url

    companion object {
        private fun get(pathAndQuery: String) =
            ApiRequest(HttpUtils.HttpMethod.GET, ApiConfig.baseUrl + pathAndQuery, null)

        private fun post(path: String, body: JsonObject) =
            ApiRequest(HttpUtils.HttpMethod.POST, ApiConfig.baseUrl + path, body.toString())

        /** The Agora app id. */
        @JvmStatic
        fun create() = get("/api/yzy/account/appId")

        /** One page of the messages of one type. */
        @JvmStatic
        fun create(userId: Long, typeId: Int, pageIndex: Int, pageSize: Int) = get(
            "/api/yzy/msg/getPage?userId=$userId&typeId=$typeId&pageIndex=$pageIndex&pageSize=$pageSize"
        )

        @JvmStatic
        fun buildRequest(userId: Long, typeId: Int, pageIndex: Int, pageSize: Int) =
            create(userId, typeId, pageIndex, pageSize)

        @JvmStatic
        fun activityNotificationList(userId: Long, typeId: Int, pageIndex: Int, pageSize: Int) =
            create(userId, typeId, pageIndex, pageSize)

        /** The signed-in user's profile. */
        @JvmStatic
        fun userInfo() = get("/api/yzy/account/query?userId=${AppConfig.getUserId()}")

        /** A negative pretermWeeks leaves the key out; an empty roleName too. */
        @JvmStatic
        fun updateBabyInfo(
            nickname: String?,
            gender: String?,
            birthday: String?,
            roleName: String?,
            pretermWeeks: Int
        ) = post("/api/yzy/account/baby/update", JsonObject().apply {
            addProperty("nickName", nickname)
            addProperty("gender", gender)
            addProperty("birthDate", birthday)
            if (!roleName.isNullOrEmpty()) {
                addProperty("growRoleName", roleName)
            }
            if (pretermWeeks >= 0) {
                addProperty("pretermWeeks", pretermWeeks)
            }
            addProperty("userId", AppConfig.getUserId().toString())
        })

        /**
         * A box task's post (BoxTaskActivity): the text and the uploaded files of task taskId in
         * box boxId, by the signed-in user.
         */
        @JvmStatic
        fun submitBoxTask(
            uid: Long,
            boxId: Long,
            taskId: Long,
            userId: Long,
            isDraft: Boolean,
            isPublic: Boolean,
            content: String,
            files: List<JsonObject>
        ) = post("/api/yzy/box/task/submit", JsonObject().apply {
            addProperty("uid", uid)
            addProperty("boxId", boxId)
            addProperty("taskId", taskId)
            addProperty("userId", userId)
            addProperty("isDraft", isDraft)
            addProperty("isPublic", isPublic)
            addProperty("content", content)
            add("files", JsonArray().apply { files.forEach { add(it) } })
        })

        /** A theme-camp task's post, as a box task's without the draft flag. */
        @JvmStatic
        fun submitCampTask(
            userId: Long,
            campId: Long,
            taskId: Long,
            isPublic: Boolean,
            content: String,
            files: List<JsonObject>
        ) = post("/api/yzy/camp/task/submit", JsonObject().apply {
            addProperty("userId", userId)
            addProperty("campId", campId)
            addProperty("taskId", taskId)
            addProperty("isPublic", isPublic)
            addProperty("content", content)
            add("files", JsonArray().apply { files.forEach { add(it) } })
        })

        /** The user's course cards (courses tab). */
        @JvmStatic
        fun cardList(userId: Long) = get("/api/yzy/class/my-card/list/v2?userId=$userId")

        /** Unread counts of the given message types, e.g. [3, 7] as "3,7". */
        @JvmStatic
        fun forMessageTypes(typeIds: List<Int>) =
            get("/api/yzy/msg/getTotalCount?typeIds=${typeIds.joinToString(",")}")

        /**
         * A record with an id above 0 is an update: the caller goes in currentUserId and the
         * uploader stays in userId. A babyId of 0 or below leaves the key out.
         */
        @JvmStatic
        fun forRecordSubmit(userId: Long, babyId: Long, record: GrowthRecord, files: List<JsonObject>) =
            post(
                if (record.recordId > 0) "/api/yzy/grow-footprint/update" else "/api/yzy/grow-footprint/list/submit",
                JsonObject().apply {
                    addProperty("remark", record.remark)
                    addProperty("fileTime", record.fileTime)
                    if (record.recordId > 0) {
                        addProperty("currentUserId", userId)
                        addProperty("userId", record.strUserId.toLongOrNull() ?: -1L)
                        addProperty("id", record.recordId)
                    } else {
                        addProperty("userId", userId)
                    }
                    if (babyId > 0) {
                        addProperty("babyId", babyId)
                    }
                    add("files", JsonArray().apply { files.forEach { add(it) } })
                })
    }
}
