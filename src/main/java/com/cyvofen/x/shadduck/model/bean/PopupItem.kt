package com.cyvofen.x.shadduck.model.bean

/**
 * userTypes holds USER_TYPE_NEW (10) and USER_TYPE_NO_ORDER (20).
 */
data class PopupItem(
    val id: Long,//弹框id
    val running: Boolean,//是否开启
    val type: Int,//弹框类型
    val period: Int,//周期
    val timeUnit: Int,//弹出频率的时间单位
    val cover: String?,//图片url
    val button: String?,//按钮文本
    val target: String?,//直达
    val priority: Int,//优先级
    val userTypes: List<Int>?//用户类型，可多选: 10-新用户, 20-未买课用户
)
