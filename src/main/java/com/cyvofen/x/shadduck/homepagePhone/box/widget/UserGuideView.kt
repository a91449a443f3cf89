/*
 * Shows a sequence of guide images as a full-view overlay. Setting guideStepResList restarts at
 * the first image, each debounced tap advances one step, and a tap on the last step removes the
 * view from its parent.
 */
package com.cyvofen.x.shadduck.homepagePhone.box.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import app.ui.banner.DebouncedClickListener

class UserGuideView(context: Context) : AppCompatImageView(context) {
    var guideStepResList: List<Int> = listOf()
        set(value) {
            if (field != value) {
                field = value
                stepIndex = 0
                if (field.isNotEmpty()) {
                    setImageResource(field[stepIndex])
                }
            }
        }
    private var stepIndex = 0


    fun dismiss() {
        (parent as? ViewGroup)?.removeView(this)
    }

    init {
        scaleType = ImageView.ScaleType.CENTER_CROP
        setOnClickListener(object : DebouncedClickListener(500) {
            override fun onDebouncedClick(view: View?) {
                // With an empty list, size - 1 is -1, so the first tap dismisses at once. With
                // three steps, taps show indices 1 and 2, and the third tap dismisses.
                if (stepIndex < guideStepResList.size - 1) {
                    setImageResource(guideStepResList[++stepIndex])
                } else {
                    dismiss()
                }
            }
        })
    }
}
