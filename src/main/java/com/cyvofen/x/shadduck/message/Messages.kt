package com.cyvofen.x.shadduck.message

// 资源（视频/图片）类型的定义
const val TYPE_VIDEO = 1
const val TYPE_IMAGE = 2

// 消息状态定义 未读0/已读1
const val STATUS_UNREAD = 0
const val STATUS_READ = 1

// 消息交互类型 评论1/点赞2
const val INTERACT_COMMENT = 1
/**
 * Interaction types reuse the values 1 and 2 from the resource types, so compare each only within
 * its own field.
 */
const val INTERACT_LIKE = 2
