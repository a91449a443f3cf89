package com.cyvofen.x.shadduck.user_h5

import android.graphics.Color

/**
 * Every color defaults to opaque white and both flags to false, the same fallbacks NavBarUtil
 * applies when a key is absent.
 */
data class NavBarConfig(
    /**
     * Color int, parsed from a hex string, 顶部导航栏背景色
     */
    val navigationBarBackgroundColor: Int = Color.parseColor("#ffffff"),

    /**
     * Color int, parsed from a hex string, 顶部导航栏自动渐变色
     */
    val autoGradientColor: Int = Color.parseColor("#ffffff"),

    /**
     * Color int, parsed from a hex string, 页面容器的背景色
     */
    val backgroundColor: Int = Color.parseColor("#ffffff"),

    /**
     * String, 顶部导航栏标题文字
     */
    val navigationBarTitleText: String = "",

    /**
     * Boolean, 当前页面是否显示分享按钮, defaults to false
     */
    val canShare: Boolean = false,

    /**
     * Boolean, 是否使用H5导航栏, defaults to false
     */
    val useH5NavBar: Boolean = false
)
