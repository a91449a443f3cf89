package banner

import android.app.Activity

/**
 * Made by UserH5Page once its content view is set. The code gives it the page and no listener
 * and calls nothing on it, so it only holds them.
 */
class BannerHelper(val activity: Activity, val listener: Any?)
