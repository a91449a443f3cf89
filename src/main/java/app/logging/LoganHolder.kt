package app.logging

import callback.BaseHomeViewHolder
import com.dianping.logan.a_2

/** The app's Logan writer once ShadduckApp.initLogan has set it up. */
object LoganHolder {
    @JvmStatic
    var manager: a_2? = null

    @JvmStatic
    var initialized = false

    /** Told of each Logan command and its result code. */
    @JvmStatic
    var commandLogger: BaseHomeViewHolder? = null
}
