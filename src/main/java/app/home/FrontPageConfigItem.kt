/*
 * Gson-mapped description of one home-page section: its id, texts, type, more-button mode and
 * items.
 */
package app.home

import com.google.gson.annotations.SerializedName

data class FrontPageConfigItem(
    @SerializedName("id")
    var id: Long = 0,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("desc")
    var desc: String? = null,
    @SerializedName("url")
    var url: String? = null,
    @SerializedName("type")
    var type: Int = 0,
    @SerializedName("showMore")
    var showMoreType: Int = 0,
    @SerializedName("data")
    var data: List<HomeItem> = emptyList(),
    @Transient
    var extra: FrontPageConfigItem? = null
) {

    /**
     * Only a showMore value of 1 counts as true; 0, the default when the field is absent, and
     * every other value count as false.
     */
    val isShowMore: Boolean
        get() = showMoreType == 1
}
