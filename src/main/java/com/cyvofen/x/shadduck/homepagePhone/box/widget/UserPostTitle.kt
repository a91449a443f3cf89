/*
 * Builds a header row with a bold title at the start and three type selectors at the end,
 * separated by thin vertical dividers, with a divider line under the title. Tapping a selector
 * sets currentType, whose setter notifies onTypeSelected and then activates and bolds only the
 * matching view. Clicks also raise userTriggered, which a listener can read and clear through
 * getAndResetUserTriggerState to tell taps apart from assignments made in code.
 */
package com.cyvofen.x.shadduck.homepagePhone.box.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.RelativeLayout
import app.ui.banner.DebouncedClickListener
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView
import app.jump2.ResUtils as ResourceUtils

class UserPostTitle(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    companion object {
        const val TYPE_ONE = 1
        const val TYPE_TWO = 2
        const val TYPE_THREE = 3
    }

    /**
     * Set by every selector tap, even a tap on the current type, which changes nothing else and
     * leaves the flag true until the next read.
     */
    private var userTriggered = false

    var onTypeSelected: ((Int) -> Unit)? = null
        get() {
            return field
        }
        set(value) {
            field = value
        }

    /**
     * The finally block clears the flag after its value has been taken as the result, so each tap
     * is reported at most once.
     */
    fun getAndResetUserTriggerState(): Boolean {
        try {
            return userTriggered
        } finally {
            userTriggered = false
        }
    }

    private val typeOneView: FangZhengTextView
    private val typeTwoView: FangZhengTextView
    private val typeThreeView: FangZhengTextView

    /**
     * Starts as TYPE_THREE without running the setter. onTypeSelected runs before the views are
     * restyled. Each selector is matched by comparing its Int tag with the new value, so a value
     * with no matching tag deactivates all three.
     */
    var currentType: Int = TYPE_THREE
        set(value) {
            if (field != value) {
                field = value
                onTypeSelected?.invoke(value)
                arrayOf(typeThreeView, typeTwoView, typeOneView).forEach { view ->
                    view.isActivated = view.tag == value
                    view.setBold(view.isActivated)
                }
            }
        }



    /**
     * The text colour follows the activated state, so restyling a selector only needs isActivated
     * to change.
     */
    fun createTypeView(s: String, context: Context): FangZhengTextView {
        return FangZhengTextView(context).apply {
            setTextPercentage(1f)
            text = s
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            val stateListColor = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_activated),
                    intArrayOf(-android.R.attr.state_activated)
                ),
                intArrayOf(
                    ResourceUtils.getColor(2131034372),
                    ResourceUtils.getColor(2131034367)
                )
            )
            setTextColor(stateListColor)
        }
    }

    /**
     * Adds a vertical divider to this layout on the start side of the view whose id is before,
     * with equal horizontal margins. It returns the divider so the next selector can be placed
     * against its id.
     */
    fun createSeparator(context: Context, before: Int): View {
        val paddingHor = ResourceUtils.getDimensionPixelSize(2131100142)

        return View(context).apply {
            setBackgroundColor(ResourceUtils.getColor(2131034374))
            id = generateViewId()

            val lp = LayoutParams(
                ResourceUtils.getDimensionPixelSize(2131099823),
                ResourceUtils.getDimensionPixelSize(R.dimen.user_post_item_divider_height)
            )
            lp.addRule(START_OF, before)
            lp.addRule(CENTER_VERTICAL)
            lp.setMargins(paddingHor, 0, paddingHor, 0)
            this@UserPostTitle.addView(this, lp)
        }
    }

    init {
        val paddingHor = ResourceUtils.getDimensionPixelSize(2131100131)
        setPadding(paddingHor, ResourceUtils.getDimensionPixelSize(R.dimen.dialog_button_padding_top), paddingHor, 0)

        // Selectors are chained from the end, giving three | two | one: typeOneView sits at the
        // parent's end, and each later view sits at the start side of a divider placed at the
        // start side of the previous view. Each id must exist before the next divider refers to
        // it, so this order matters.
        typeOneView = createTypeView("", context).apply {
            id = generateViewId()
            tag = TYPE_ONE

            val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            lp.addRule(CENTER_VERTICAL)
            lp.addRule(ALIGN_PARENT_END)
            addView(this, lp)
        }

        typeTwoView = createTypeView("", context).apply {
            val separator = createSeparator(context, typeOneView.id)
            id = generateViewId()
            tag = TYPE_TWO

            val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            lp.addRule(START_OF, separator.id)
            lp.addRule(CENTER_VERTICAL)
            this@UserPostTitle.addView(this, lp)
        }

        typeThreeView = createTypeView("", context).apply {
            val separator = createSeparator(context, typeTwoView.id)
            id = generateViewId()
            tag = TYPE_THREE
            // Marked here by hand because the initial currentType never runs the setter.
            isActivated = true
            setBold(isActivated)

            val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            lp.addRule(START_OF, separator.id)
            lp.addRule(CENTER_VERTICAL)
            this@UserPostTitle.addView(this, lp)
        }

        setBackgroundResource(R.drawable.white_bottom_radius_bg)


        val titleView = FangZhengTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setTextColor(ResourceUtils.getColor(2131034372))
            setTextPercentage(1f)
            setBold(true)
            text = ""
            id = generateViewId()
        }

        run {
            val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            lp.addRule(CENTER_VERTICAL)
            lp.addRule(ALIGN_PARENT_START)
            this@UserPostTitle.addView(titleView, lp)
        }

        // Full-width divider placed under the title through the BELOW rule on titleView's id.
        View(context).apply {
            setBackgroundResource(2131034374)
            this@UserPostTitle.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, ResourceUtils.getDimensionPixelSize(2131099823)).apply {
                addRule(BELOW, titleView.id)
                setMargins(0, ResourceUtils.getDimensionPixelSize(2131100133), 0, 0)
            })
        }

        val onClickListener = object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                // Raised before currentType changes, so onTypeSelected, called from the setter,
                // already sees the tap as user-made.
                userTriggered = true
                when (view) {
                    typeOneView -> {
                        currentType = TYPE_ONE
                    }
                    typeTwoView -> {
                        currentType = TYPE_TWO
                    }
                    typeThreeView -> {
                        currentType = TYPE_THREE
                    }
                    else -> {
                    }
                }
            }
        }
        typeOneView.setOnClickListener(onClickListener)
        typeTwoView.setOnClickListener(onClickListener)
        typeThreeView.setOnClickListener(onClickListener)
    }
}
