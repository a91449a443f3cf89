/*
 * Sets the fragment's title text view to the page-supplied string. Nothing happens if the view is
 * not found.
 */
package com.cyvofen.x.shadduck.user_h5

import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView

class SetTitleTextRunnable(private val bridge: UserH5Fragment.CommonJsBridge,
                           private val title: String
): Runnable {
  override fun run() {
    bridge.fragment.requireView().findViewById<FangZhengTextView>(R.id.txtTitle)?.let { it.text = title }
  }
}
