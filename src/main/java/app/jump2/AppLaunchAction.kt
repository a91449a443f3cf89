package app.jump2

import com.cyvofen.shadduck.utils.Logger

/**
 * Run by CyaStatsHelper.refreshToken when ShadduckApp.initServices has fetched the stats log
 * credentials at launch.
 */
object AppLaunchAction : () -> Unit {
    override fun invoke() {
        Logger.info("StatisticsUtil", "Log credentials ready")
    }
}
