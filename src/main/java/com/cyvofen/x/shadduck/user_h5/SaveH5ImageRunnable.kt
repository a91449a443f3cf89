/*
 * Downloads a page-supplied image with Picasso, saves it to the gallery and reports the outcome to
 * the page through callJsMethod. Picasso holds targets weakly, so each anonymous Target stays in
 * the shared pendingTargets set until one of its callbacks removes it. Without write permission,
 * the bitmap is stored on the fragment and a permission request is launched. The permission result
 * handler then does the save.
 */
package com.cyvofen.x.shadduck.user_h5

import android.Manifest
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.fragment.app.FragmentActivity
import com.cyvofen.x.shadduck.utils.ImageUtils
import com.cyvofen.x.shadduck.utils.PermissionUtils
import com.cyvofen.x.shadduck.utils.forgeSaveImageResultMsg
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

class SaveH5ImageRunnable(private val bridge: UserH5Fragment.CommonJsBridge,
                          private val url: String,
                          private val activity: FragmentActivity
): Runnable {
  override fun run() {
    Picasso.get()
      .load(url)
      .into(object : Target {
        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
          // The target is removed first, so it is released whatever happens to the save.
          pendingTargets.remove(this)
          if (PermissionUtils.isPermissionGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // The timestamp suffix keeps the file names distinct across saves.
            val result = ImageUtils.saveImageToGallery(bitmap, "h5_img_${System.currentTimeMillis()}")
            bridge.fragment.callJsMethod(forgeSaveImageResultMsg(result))
          } else {
            // No result reaches the page from this branch. The permission callback must use this
            // bitmap.
            bridge.fragment.bitmap = bitmap
            bridge.fragment.requestPermissionForSaveBitmap.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
          }
        }

        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
          pendingTargets.remove(this)
          // A failed load sends the same save-result message as a failed save.
          bridge.fragment.callJsMethod(forgeSaveImageResultMsg(false))
        }

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
        }
      }.also { pendingTargets.add(it) })
  }

  private companion object {
    // Strong references to targets until their load ends.
    val pendingTargets = mutableSetOf<Target>()
  }
}
