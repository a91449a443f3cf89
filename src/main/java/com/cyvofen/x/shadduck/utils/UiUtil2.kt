/*
 * Shows a dropdown menu under an anchor view as a full-size FrameLayout overlay added to the
 * activity's content view. The anchor's offset in that view is summed from its ancestors. A
 * vertical panel of text items and a triangle pointer are then measured and placed by margins
 * inside the overlay. DropdownItemClickListener and DropdownRootClickListener each remove that
 * overlay, closing the menu.
 */
package com.cyvofen.x.shadduck.utils

import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.cyvofen.x.shadduck.R
import kotlin.jvm.internal.Ref

object UiUtil2 {

    private const val TAG = "UiUtil2"

    /**
     * Show global dropdown menu with the given [itemMap] as operator to its [anchor]
     * Notice that the anchor must be added to the view tree. Nothing is shown
     * otherwise
     */
    fun showSimpleGlobalDropdownMenu(anchor: View, itemMap: Map<String, (() -> Unit)?>) {
        if (itemMap.isEmpty()) {
            LogHelper.w(TAG, "Show global dropdown with empty map")
            return
        }

        val width = anchor.width
        anchor.height
        var ofx = 0.0f
        var ofy = 0.0f
        var root: View? = anchor
        // x and y are relative to each parent, so summing them up the chain gives the anchor's
        // offset in the content view; the content view's own x and y are not added.
        while (root != null && root.id != android.R.id.content) {
            ofx += root.x
            ofy += root.y
            root = root.parent as View?
        }
        // A null root means no ancestor of the anchor has the content view's id.
        if (root == null) {
            LogHelper.w(TAG, "Invalid anchor, is it attached to the view tree?")
            return
        }
        // Wraps the offsets into the root's size; for example, ofx 1300 in a 1080 px wide root
        // becomes 220.
        ofx %= root.width
        ofy %= root.height

        val context = anchor.context
        val bg = FrameLayout(context)
        bg.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        val panel = LinearLayout(context)
        panel.orientation = LinearLayout.VERTICAL
        val typeface = Typeface.createFromAsset(ResourceUtil.getAssets(), "fonts/fangzheng_bold.TTF")
        val sidePadding = context.resources.getDimensionPixelSize(R.dimen.padding_normal1)
        val verticalPadding = context.resources.getDimensionPixelSize(R.dimen.padding_small4)
        // Rows follow the map's iteration order, and an item with a null action gets no click
        // listener of its own.
        itemMap.forEach { (text, function) ->
            val item = TextView(context)
            item.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            item.setTextColor(context.resources.getColor(R.color.white1))
            item.typeface = typeface
            item.textSize = 11.0f
            item.gravity = Gravity.CENTER
            item.setPadding(sidePadding, verticalPadding, sidePadding, verticalPadding)
            item.text = text
            if (function != null) {
                item.setOnClickListener(DropdownItemClickListener(function, item, bg))
            }
            panel.addView(item)
        }
        panel.background = ResourcesCompat.getDrawable(context.resources, R.drawable.global_dropdown_menu_bg, context.theme)
        // UNSPECIFIED specs give the panel and pointer their natural sizes, which are read below
        // to place them before any layout pass.
        val unspecifiedSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        panel.measure(unspecifiedSpec, unspecifiedSpec)

        val pointer = ImageView(context)
        pointer.setBackgroundResource(R.drawable.ic_triangle)
        pointer.measure(unspecifiedSpec, unspecifiedSpec)

        // The panel extends to the right of the anchor when there is more room there,
        // otherwise it is aligned with the anchor's right edge
        val alignLeft = ofx < root.width - ofx - width
        // Example: root 1080, anchor at 800, width 200, panel 300: 800 < 80 fails, so ofx becomes
        // 700 and the panel ends at the anchor's right edge, 1000.
        if (!alignLeft) {
            ofx = ofx + width - panel.measuredWidth
        }
        // Both branches centre the pointer under the anchor, since in the second ofx plus the
        // panel width is the anchor's right edge.
        val pointerX = if (alignLeft) {
            // Example: pointer 40, anchor 200 puts the pointer 80 px from the panel's left edge.
            // The other branch puts it 120 px from the right edge.
            ofx + (width - pointer.measuredWidth) / 2
        } else {
            ofx + panel.measuredWidth - (pointer.measuredWidth + width) / 2
        }
        val pointerY = ofy + anchor.height

        val pointerLayoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        pointerLayoutParams.setMargins(pointerX.toInt(), pointerY.toInt(), 0, 0)
        bg.addView(pointer, pointerLayoutParams)

        val panelLayoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        // The panel starts just below the pointer's bottom edge and 20 px right of ofx.
        panelLayoutParams.setMargins(ofx.toInt() + 20, pointerY.toInt() + pointer.measuredHeight, 0, 0)
        bg.addView(panel, panelLayoutParams)
        val rootRef = Ref.ObjectRef<View?>().apply {
            element = root
        }

        // bg fills the content view, so a tap that no item consumes reaches this listener and
        // closes the menu.
        bg.setOnClickListener(DropdownRootClickListener(rootRef, bg))
        LogHelper.d(TAG, "Prepare to add bg to root")
        if (rootRef.element is ViewGroup) {
            (rootRef.element as ViewGroup).addView(bg, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            (rootRef.element as ViewGroup).requestLayout()
        } else {
            LogHelper.w(TAG, "Invalid root %s", rootRef.element)
        }
    }
}
