/*
 * Image view that implements Checkable by adding state_checked to its drawable state, so
 * state-list drawables can change with the checked flag.
 */
package com.cyvofen.x.shadduck.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageView

class CheckableImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : AppCompatImageView(context, attrs), Checkable {

    companion object {
        private val CHECKED_STATE = intArrayOf(android.R.attr.state_checked)
    }

    private var checked = false

    override fun isChecked() = checked

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is requested so mergeDrawableStates has room for state_checked.
        val size = extraSpace + 1
        val state = super.onCreateDrawableState(size)

        if (checked) {
            View.mergeDrawableStates(state, CHECKED_STATE)
        }

        return state
    }

    override fun setChecked(checked: Boolean) {
        // Unchanged values return early; otherwise refreshDrawableState calls
        // onCreateDrawableState again.
        if (checked == this.checked) {
            return
        }

        this.checked = checked
        refreshDrawableState()
    }

    override fun toggle() {
        // Assigning isChecked goes through setChecked.
        isChecked = !checked
    }
}
