/*
 * Skips the base activity's requested-orientation step on Android 8.0 (API 26) only and keeps it
 * on every other version.
 */
package app.jump

import android.os.Build
import com.cyvofen.x.shadduck.ui.activity.BaseActivity

open class Api26SafeActivity : BaseActivity() {

    override fun applyRequestedOrientation() {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // Do nothing.
        } else {
            super.applyRequestedOrientation()
        }
    }
}
