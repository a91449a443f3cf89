/*
 * One-shot pre-draw listener: after layout it scrolls the picker's list to the row's top offset,
 * then removes itself and lets drawing continue.
 */
package com.cyvofen.x.shadduck.homepagePhone.box.widget

import android.view.View
import android.view.ViewTreeObserver

class ScrollToViewOnPreDraw(private val view:View, private val picker: MonthAgePicker) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        view.viewTreeObserver.removeOnPreDrawListener(this)
        picker.scrollView.scrollTo(0, view.top)
        return true
    }
}
