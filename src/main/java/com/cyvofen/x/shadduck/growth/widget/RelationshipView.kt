package com.cyvofen.x.shadduck.growth.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.banner.ThrottledClickListener
import com.cyvofen.shadduck.utils.UiUtils

/**
 * Full-screen overlay with a backdrop and a bottom sheet in which the user enters their
 * relationship to the baby. It is added to an activity's content root with [attachTo]; confirming
 * a non-empty entry hands it to [onRelationshipSelected] and closes the overlay.
 */
class RelationshipView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Whether a tap on the backdrop or on the cancel button closes the overlay without a choice.
     */
    var cancellable: Boolean = true
        set(value) {
            field = value
            cancelButton.visibility = if (value) View.VISIBLE else View.GONE
        }

    /**
     * Whether the sheet shows the line asking the user to set the relationship.
     */
    var showHint: Boolean = false
        set(value) {
            field = value
            hintText.visibility = if (value) View.VISIBLE else View.GONE
        }

    /**
     * The entry the sheet opens with.
     */
    var relationship: String = ""
        set(value) {
            field = value
            input.setText(value)
            input.setSelection(value.length)
        }

    var onRelationshipSelected: ((String) -> Unit)? = null

    private val backdrop: View
    private val sheet: LinearLayout
    private val hintText: TextView
    private val input: EditText
    private val cancelButton: TextView

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        val padding = UiUtils.dpToPx(context, 16)

        backdrop = View(context).apply {
            setBackgroundColor(0x80000000.toInt())
            alpha = 0f
        }
        addView(backdrop, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        sheet = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            setPadding(padding, padding, padding, padding)
            isClickable = true
        }
        addView(sheet, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))

        hintText = TextView(context).apply {
            text = "请设置你与宝宝的关系"
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            visibility = View.GONE
        }
        sheet.addView(hintText)

        input = EditText(context).apply {
            hint = "与宝宝的关系"
            setSingleLine(true)
        }
        sheet.addView(input, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        val buttons = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.END
        }
        sheet.addView(buttons, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        cancelButton = TextView(context).apply {
            text = "取消"
            setPadding(padding, padding, padding, padding)
        }
        buttons.addView(cancelButton)

        val confirmButton = TextView(context).apply {
            text = "确定"
            setPadding(padding, padding, padding, padding)
        }
        buttons.addView(confirmButton)

        val cancelAction = object : ThrottledClickListener() {
            override fun onSafeClick(v: View?) {
                if (cancellable) {
                    dismiss()
                }
            }
        }
        backdrop.setOnClickListener(cancelAction)
        cancelButton.setOnClickListener(cancelAction)
        confirmButton.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View?) {
                val value = input.text?.toString()?.trim().orEmpty()
                // An empty entry is not a choice; the sheet stays open.
                if (value.isEmpty()) {
                    return
                }
                relationship = value
                onRelationshipSelected?.invoke(value)
                dismiss()
            }
        })
    }

    /**
     * Adds the overlay to [activity]'s content root; a view that already has a parent stays where
     * it is.
     */
    fun attachTo(activity: Activity) {
        val container = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        if (parent == null) {
            container.addView(this)
        }
    }

    fun dismiss() {
        val container = parent as? ViewGroup ?: return
        backdrop.animate().alpha(0f).setInterpolator(DecelerateInterpolator())
        sheet.animate()
            .translationY(sheet.height.toFloat())
            .setInterpolator(DecelerateInterpolator())
            .withEndAction { container.removeView(this) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The entry animation is restarted on every attach, once the sheet is laid out, whatever the last dismiss left.
        val observer = sheet.viewTreeObserver
        observer.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                if (observer.isAlive) observer.removeOnPreDrawListener(this) else sheet.viewTreeObserver.removeOnPreDrawListener(this)
                sheet.translationY = sheet.height.toFloat()
                backdrop.animate().alpha(1f).setInterpolator(DecelerateInterpolator())
                sheet.animate().translationY(0f).setInterpolator(DecelerateInterpolator())
                return true
            }
        })
    }
}
