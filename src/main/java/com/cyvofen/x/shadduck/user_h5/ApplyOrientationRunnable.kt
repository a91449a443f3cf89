/*
 * Switches the H5 page between a full-screen landscape mode and a portrait mode that has the nav
 * bar. Any orientation value other than "port" counts as landscape. It re-anchors the web
 * container, saves or restores the system UI flags through the layout's tag, locks the activity
 * orientation, and toggles the nav bar. On return to portrait it reapplies the saved portrait nav
 * bar configuration.
 */
package com.cyvofen.x.shadduck.user_h5

import android.content.pm.ActivityInfo
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.FragmentActivity
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ui.widget.LollipopFixedWebView

class ApplyOrientationRunnable(
  private val bridge: UserH5Fragment.CommonJsBridge,
  private val activity: FragmentActivity,
  private val orientation: String
) : Runnable {
  override fun run() {
    bridge.fragment.requireView().findViewById<LollipopFixedWebView>(R.id.web)?.apply {
      // If the web view's parent is not a ConstraintLayout, nothing changes, including the
      // activity orientation.
      val constraintLayout = parent as? ConstraintLayout ?: return@apply
      // The set is cloned from the live layout, so only the web_container top constraint differs
      // when it is applied.
      val constraintSet = ConstraintSet().apply { clone(constraintLayout) }

      /**
       * lock orientation, remove navbar, hide status bar
       */
      val landscape: Boolean
      if (orientation != "port") {
        landscape = true
        constraintSet.connect(R.id.web_container, ConstraintSet.TOP, constraintLayout.id, ConstraintSet.TOP)

        // save tag for restore
        if (constraintLayout.tag !is Int) {
          constraintLayout.tag = constraintLayout.systemUiVisibility
        }
        // hide visibility systemui
        constraintLayout.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
      } else { // regain orientation, add navbar, restore status bar
        landscape = false
        constraintSet.connect(R.id.web_container, ConstraintSet.TOP, R.id.navBar, ConstraintSet.BOTTOM)

        // restore visibility systemui
        val oldUI = constraintLayout.tag as? Int ?: -1
        if (oldUI >= 0) {
          constraintLayout.systemUiVisibility = oldUI
          constraintLayout.tag = null
        }
      }
      activity.requestedOrientation = if (landscape) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
      constraintSet.applyTo(constraintLayout)

      // show/dismiss navbar ui
      bridge.fragment.requireView().findViewById<ConstraintLayout>(R.id.navBar).apply {
        visibility = if (orientation != "port") View.GONE else View.VISIBLE
      }

      // if regain portrait orientation, restore users navbar configuration
      if (orientation == "port") {
        // Nothing is reapplied if no portrait config was stored.
        bridge.fragment.portNavBarConfig?.also { navBarConfig ->
          bridge.fragment.configNavBar(navBarConfig)
        }
      }
    }
  }
}
