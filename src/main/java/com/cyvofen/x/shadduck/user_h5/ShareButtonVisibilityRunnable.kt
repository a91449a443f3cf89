/*
 * Shows or hides the share button. Hiding uses INVISIBLE rather than GONE, so the button keeps its
 * space in the layout.
 */
package com.cyvofen.x.shadduck.user_h5

import android.view.View
import android.widget.ImageView
import com.cyvofen.x.shadduck.R

class ShareButtonVisibilityRunnable(private val bridge: UserH5Fragment.CommonJsBridge,
                                    private val isVisible: Boolean
): Runnable {
  override fun run() {
    bridge.fragment.requireView().findViewById<ImageView>(R.id.btnShare)?.apply {
      visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }
  }
}
