/*
 * Closes a dropdown menu after one of its items is tapped, running that item's action first.
 */
package com.cyvofen.x.shadduck.utils

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.cyvofen.x.shadduck.ui.util.OnClickListenerProxy

internal class DropdownItemClickListener(
    val function: () -> Unit,
    val text: TextView,
    val bg: FrameLayout,
) : OnClickListenerProxy() {
    override fun doClick(v: View) {
        function.invoke()
        (bg.parent as? ViewGroup)?.removeView(bg)
    }

}
