package app.jump2

import android.net.Uri
import app.http.ApiConfig
import com.cyvofen.x.shadduck.ShadduckApp

object UrlBuilder {

    fun buildUrl(
        url: String,
        domain:String = ApiConfig.H5_SERVER_DOMAIN
    ): String{
        // Without user data the id becomes "-1". A domain with no authority removes the client-web
        // placeholder.
        val userId = (ShadduckApp.instance?.userInfo?.value?.data?.userId ?: -1).toString()

        // Fills the url placeholders with the domain authority, the user id and the student class domain
        return url
            .replace("_yzy_client_web_", Uri.parse(domain).authority.orEmpty())
            .replace("_uid_", userId)
            .replace("_student_class_", ApiConfig.STUDENT_CLASS_DOMAIN)
    }
}
