package app.message.ui

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import app.jump2.CommonUtil
import app.ui.banner.ThrottledClickListener

/**
 * "Open" in the notifications-disabled prompt: opens the system notification settings of this
 * app (the app's details page before Android 8).
 */
class TitleClickListener(private val fragment: NotificationListFragment) : ThrottledClickListener() {
    override fun onSafeClick(v: View) {
        val context = fragment.context ?: return
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        } else {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", context.packageName, null))
        }
        CommonUtil.startActivitySafely(context, intent)
    }
}
