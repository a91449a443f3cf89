/*
 * Glide target that saves a loaded bitmap to storage and reports success or failure to the page
 * via host.evaluateJs. If write-storage permission is missing, it stores the bitmap in
 * host.cachedBitmap and launches host.storagePermissionLauncher rather than saving. A failed load
 * reports false.
 */
package app.userh5

import android.Manifest.permission
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import app.util.JsBridgeUtils
import com.cyvofen.shadduck.utils.ImageUtils

class ImageSaveTarget(private val activity: FragmentActivity,private val host: UserH5Fragment) : CustomTarget<Bitmap>() {
    override fun onResourceReady(bitmap: Bitmap, glideAnimation: Transition<in Bitmap>?) {
        if (JsBridgeUtils.hasPermission(activity,permission.WRITE_EXTERNAL_STORAGE)){
            // The millisecond timestamp gives saves made in different milliseconds distinct file
            // names.
            val success=ImageUtils.saveBitmap(bitmap,"h5_img_${System.currentTimeMillis()}")
            host.evaluateJs(JsBridgeUtils.saveImageResultJson(success))
        }else{
            // Keeps the bitmap until the storage permission is granted
            host.cachedBitmap=bitmap
            host.storagePermissionLauncher.launch(permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        host.evaluateJs(JsBridgeUtils.saveImageResultJson(false))
    }

    override fun onLoadCleared(drawable: Drawable?) {
        // Glide no longer guarantees the bitmap here, so the host drops its cached reference.
        host.cachedBitmap=null
    }
}
