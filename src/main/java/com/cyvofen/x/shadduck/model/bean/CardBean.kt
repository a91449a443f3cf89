package com.cyvofen.x.shadduck.model.bean

/**
 * 卡片数据
 */
data class CardBean(val action: Int, val courseName: String, val courseType: Int, val cover: String, val jumpUrl: String)
