/*
 * Gson-mapped navigation bar settings for the H5 page. Colors are Int values that default to
 * white, the title defaults to empty, and both flags default to false, so any field missing from
 * the JSON keeps its default.
 */
package app.userh5

import android.graphics.Color
import com.google.gson.annotations.SerializedName

data class NavBarConfig(
    @SerializedName("navigationBarBackgroundColor")
    val navigationBarBackgroundColor: Int = Color.parseColor("#ffffff"),
    @SerializedName("autoGradientColor")
    val autoGradientColor:Int=Color.parseColor("#ffffff"),
    @SerializedName("backgroundColor")
    val backgroundColor:Int=Color.parseColor("#ffffff"),
    @SerializedName("navigationBarTitleText")
    val navigationBarTitleText: String = "",
    @SerializedName("canShare")
    val canShare:Boolean=false,
    @SerializedName("useH5NavBar")
    val useH5NavBar:Boolean=false,
)
