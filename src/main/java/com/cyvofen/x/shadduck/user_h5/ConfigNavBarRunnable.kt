/*
 * When run, applies the given NavBarConfig to the bridge's fragment through configNavBar.
 */
package com.cyvofen.x.shadduck.user_h5

import androidx.fragment.app.FragmentActivity

class ConfigNavBarRunnable(private val config: NavBarConfig,
                           private val bridge: UserH5Fragment.CommonJsBridge,
                           private val activity: FragmentActivity): Runnable {
  override fun run() {
    bridge.fragment.configNavBar(config)
  }
}
