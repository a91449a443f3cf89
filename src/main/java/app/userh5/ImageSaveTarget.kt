package app.userh5

import android.Manifest.permission
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.fragment.app.FragmentActivity
import app.util.hasPermission
import app.util.saveImageResultJson
import com.cyvofen.shadduck.utils.ImageUtils

class ImageSaveTarget(private val activity: FragmentActivity,private val host: UserH5Fragment) : n3.c_2<Bitmap>() {
    /**
     * The millisecond timestamp keeps saved file names distinct.
     */
    override fun b(bitmap: Bitmap, glideAnimation: o3.b_2<in Bitmap>?) {
        if (hasPermission(activity,permission.WRITE_EXTERNAL_STORAGE)){
            val success=ImageUtils.saveBitmap(bitmap,"h5_img_${System.currentTimeMillis()}")
            host.evaluateJs(saveImageResultJson(success))
        }else{
            // Keeps the bitmap until the storage permission is granted
            host.cachedBitmap=bitmap
            host.permissionLauncher.launch(permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    /**
     * Reports failure to the page.
     */
    override fun g(errorDrawable: Drawable?) {
        host.evaluateJs(saveImageResultJson(false))
    }

    /**
     * Drops the cached bitmap.
     */
    override fun i(drawable: Drawable?) {
        host.cachedBitmap=null
    }
}
