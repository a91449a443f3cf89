package com.cyvofen.x.shadduck.model.bean

/**
 * 客户端读取服务器的运营参数
 */
data class OpParam(
    val classReviewDelayHour: Int?,//上课后提醒发表课评的延迟小时数
    val androidVersion: AppNewVersion?// 安卓最新的版本信息
)
