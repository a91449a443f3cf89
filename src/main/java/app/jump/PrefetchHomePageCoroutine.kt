/*
 * Loads the front-page config only when CommonConfigs holds no homepage config or an empty one.
 */
package app.jump

import app.home.loadFrontPageConfig
import app.jump2.CommonConfigs

suspend fun prefetchHomePageCoroutine() {
    val config = CommonConfigs.getHomepageConfig()
    if (config == null || config.isEmpty()) {
        loadFrontPageConfig(null)
    }

}
