@file:JvmName("PopupItemKt")

package com.cyvofen.x.shadduck.model.bean

//弹框配置列表中的用户类型
/**
 * 新用户
 */
const val USER_TYPE_NEW = 10

/**
 * 未买课用户
 */
const val USER_TYPE_NO_ORDER = 20
