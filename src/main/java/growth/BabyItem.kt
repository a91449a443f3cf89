package growth

import com.google.gson.annotations.SerializedName

/**
 * 宝宝信息数据类
 */
data class BabyItem(
    @SerializedName("babyId")
    val babyId: Long = -1,

    @SerializedName("avatar")
    val avatar: String? = "",

    @SerializedName("nickName")
    val nickName: String? = "",

    @SerializedName("gender")
    val gender: String? = "",

    @SerializedName("birthday")
    val birthday: String? = "",

    @SerializedName("level")
    val level: Int = 0, // 宝宝等级

    @SerializedName("footprintCount")
    val footprintCount: Int = 0, // 记录的数量

    @SerializedName("permission")
    val permission: Int = 1 // 权限
)
