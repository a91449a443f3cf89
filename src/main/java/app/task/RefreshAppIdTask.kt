/*
 * Fetches the app id in the background and then, on the main thread, either restarts the app's
 * background work and carries on into the activity, or closes the activity with an error toast.
 * doInBackground sends the request through AppIdJsonCallback, which stores the id. onPostExecute
 * then branches on the response's business success flag.
 */
package app.task

import androidx.core.app.ActivityCompat
import app.devicecheck.ActivityCallback
import app.http.ApiRequest
import app.http.HttpUtils
import com.cyvofen.x.shadduck.utils.PermissionUtils
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ShadduckApp
import com.cyvofen.shadduck.utils.UiUtils
import java.util.ArrayList

class RefreshAppIdTask(private val holder: RefreshCallback) : BaseAsyncTask<Void, Void, Boolean>() {

    interface RefreshCallback

    override fun doInBackground(vararg objects: Void?): Boolean {
        return HttpUtils.executeRequest(ApiRequest.create(), AppIdJsonCallback(),
            "RefreshAppIdTask").isBusinessSuccess()
    }

    override fun onPostExecute(success: Boolean) {
        super.onPostExecute(success)
        if (success) {
            // holder must also be an ActivityCallback: RefreshCallback declares nothing, so this
            // cast throws ClassCastException otherwise.
            val callback = holder as ActivityCallback
            UiUtils.dismissDialog(callback.activity)
            // Releasing first clears both worker fields, so startBackgroundWork creates a new
            // LiveRtcManager and a new SdkWorker instead of keeping the old ones.
            if (ShadduckApp.instance?.backgroundThread != null) {
                ShadduckApp.instance?.release()
            }
            ShadduckApp.instance?.startBackgroundWork()
            val activity = callback.activity
            if (PermissionUtils.isPermissionsGranted(activity, activity.requiredPermissions)) {
                activity.addFragments()
            } else {
                // Only the permissions that are still denied are requested, and the result reaches
                // the activity with request code 16.
                val missing = ArrayList<String>()
                for (permission in activity.requiredPermissions) {
                    if (!PermissionUtils.isPermissionGranted(activity, permission)) {
                        missing.add(permission)
                    }
                }
                if (missing.isNotEmpty()) {
                    ActivityCompat.requestPermissions(activity, missing.toTypedArray(), 16)
                }
            }
        } else {
            val callback = holder as ActivityCallback
            UiUtils.dismissDialog(callback.activity)
            UiUtils.showToast(callback.activity, R.string.data_error)
            callback.activity.finish()
        }
    }
}
