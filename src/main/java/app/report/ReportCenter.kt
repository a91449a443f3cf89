package app.report

import android.content.Context

/**
 * The app-wide report settings: the application context and the parameters sent with every report
 * (ShadduckApp.initServices sets project_name, app_name and bcz_id).
 */
class ReportCenter private constructor() {

    var context: Context? = null

    val commonParams: MutableMap<String, String> = HashMap()

    object Holder {
        val instance = ReportCenter()
    }
}
