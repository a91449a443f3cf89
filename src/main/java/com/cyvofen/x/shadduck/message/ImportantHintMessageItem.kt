/*
 * Gson-mapped message model in which the JSON keys id and detail fill msgId and desc, and the
 * other keys match property names.
 */
package com.cyvofen.x.shadduck.message

import com.cyvofen.x.shadduck.utils.DateFormatter
import com.google.gson.annotations.SerializedName

data class ImportantHintMessageItem(

        @SerializedName("id")
        var msgId: Long,

        var msgType: Int,

        var title: String,

        @SerializedName("detail")
        var desc: String,

        var optionText: String,

        var optionTarget: String,

        var createTime: String,

        var updateTime: String,

        var msgStatus: Int) {

        /**
         * Formatted on each read from the current createTime, with no stored value.
         */
        val createTimeDisplay: String get() = DateFormatter.format(createTime)
}
