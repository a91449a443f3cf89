/*
 * Closes a dropdown when its backdrop is tapped, by removing bg from the root held in a Ref, but
 * only if that root is a ViewGroup.
 */
package com.cyvofen.x.shadduck.utils

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.cyvofen.x.shadduck.ui.util.OnClickListenerProxy
import kotlin.jvm.internal.Ref

internal class DropdownRootClickListener(
    val root: Ref.ObjectRef<View?>,
    val bg: FrameLayout
) : OnClickListenerProxy() {
    override fun doClick(v: View) {
        (root.element as? ViewGroup)?.removeView(bg)
    }
}
