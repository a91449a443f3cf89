/*
 * Holds one process-wide mutable Long in the companion, starting at zero.
 */
package com.cyvofen.x.shadduck.utils

/**
 * 保存服务器时间与本地时间的差值（秒）
 * */
class ServerTimeHelper {
    companion object {
        var serverTimeSecDiff: Long = 0
    }
}
