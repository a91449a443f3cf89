/*
 * Describes a media picker: whether it is enabled, how many items it allows, and a check that
 * returns a Result when one item is added to the current selection.
 */
package growth

import com.bilibili.boxing.model.entity.BaseMedia
import com.google.gson.annotations.SerializedName

interface MediaPicker {
    fun isEnabled(): Boolean
    fun getMaxCount() : Int

    fun select(selection: List<BaseMedia>, selected: BaseMedia): Result

    /**
     * The status flag and error message are serialized under the Gson names status and errMsg.
     */
    data class Result(
            @SerializedName("status")
            val status: Boolean,
            @SerializedName("errMsg")
            val errMsg: String)
}
