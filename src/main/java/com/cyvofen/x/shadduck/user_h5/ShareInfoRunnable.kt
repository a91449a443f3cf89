/*
 * Copies the page's share URL, title, description and thumbnail URL onto the fragment, overwriting
 * any earlier values.
 */
package com.cyvofen.x.shadduck.user_h5

import androidx.fragment.app.FragmentActivity

class ShareInfoRunnable(private val h5ShareUrl: String,
                        private val h5ShareTitle: String,
                        private val h5ShareDesc: String,
                        private val h5ShareThumbnailUrl: String,
                        private val bridge: UserH5Fragment.CommonJsBridge,
                        private val activity: FragmentActivity
): Runnable {
  override fun run() {
    with(bridge.fragment) {
      shareUrl = h5ShareUrl
      shareTitle = h5ShareTitle
      shareDesc = h5ShareDesc
      shareThumbnailUrl = h5ShareThumbnailUrl
      // An empty URL still overwrites all four fields but does not call showShare.
      if (shareUrl.isNotEmpty()) {
        showShare()
      }
    }
  }
}
