/*
 * Shows a dimmed overlay with a scrollable panel at the bottom that lists one card view for each
 * CardData item. The init block builds the panel once and keeps its inner vertical LinearLayout in
 * container. Setting data clears container, inflates and binds a CardBinding for each item, then
 * attaches click and touch listeners to each card image. removeFromParent detaches the overlay
 * from whatever ViewGroup holds it.
 */
package com.cyvofen.x.shadduck.homepagePhone.user

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.utils.DialogUtils.Dp
import databinding.CardBinding
import listener.DebouncedTouchListener
import app.jump2.ResUtils as ResourceUtils
import touch.CardTouchListener
import userinfo.CardBinder
import userinfo.CardClickListener
import userinfo.CardData

class UserCardPicker(
    context: Context,
) : FrameLayout(context) {

    /**
     * Vertical list inside the ScrollView; the data setter replaces all of its children.
     */
    private val container: LinearLayout

    init {
        setBackgroundResource(R.color.mask_color)
        setOnClickListener(DebouncedTouchListener(this))

        val sv = ScrollView(context)
        sv.isFillViewport = true

        // mutate keeps the corner change from affecting other users of the same drawable resource.
        val bg = ResourceUtils.getDrawable(R.drawable.share_card_dialog_bg).mutate()
        val br = ResourceUtils.getDimension(R.dimen.card_radius_8).toFloat()
        // Only a GradientDrawable gets corner radii. The array holds x,y pairs for top-left,
        // top-right, bottom-right and bottom-left, so the top corners are rounded and the bottom
        // ones stay square.
        when (bg) {
            is GradientDrawable -> bg
            else -> null
        }?.cornerRadii = floatArrayOf(br, br, br, br, 0F, 0F, 0F, 0F)
        sv.background = bg

        val margin = ResourceUtils.getDimension(R.dimen.card_padding_16).toInt()
        sv.setPadding(margin, margin, margin, margin)
        sv.isVerticalScrollBarEnabled = false

        // The panel is as tall as half of Dp.screenWidth(), e.g. 540 for a value of 1080, and is
        // pinned to the bottom of the overlay.
        val lp = LayoutParams(LayoutParams.MATCH_PARENT, Dp.screenWidth() / 2)
        lp.gravity = Gravity.BOTTOM
        addView(sv, lp)

        val ll = LinearLayout(context)
        ll.orientation = LinearLayout.VERTICAL
        sv.addView(ll, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        container = ll
    }

    fun removeFromParent() {
        (parent as? ViewGroup)?.removeView(this)
    }

    var data: List<CardData> = emptyList()
        set(value) {
            // An equal list skips the rebuild, so the same cards are not inflated twice.
            if (field != value) {
                field = value

                val context = container.context

                val total = mutableListOf<CardBinding>()

                if (context != null) {
                    container.removeAllViews()

                    val spaceHeight = ResourceUtils.getDimension(R.dimen.card_radius_8).toInt()
                    value.forEachIndexed { index, item ->
                        val b = CardBinding.inflate(LayoutInflater.from(context))
                        total.add(b)

                        with(b) {
                            CardBinder.bind(this, item)
                            val lp = ViewGroup.MarginLayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            // The first card has no top margin; each later card is spaced from the
                            // one above by card_radius_8.
                            lp.setMargins(0, if (index == 0) 0 else spaceHeight, 0, 0)
                            container.addView(this.root, lp)
                        }
                    }
                }

                cardBindings = total

                // bind events
                val onClick = CardClickListener(this)
                val onTouch = CardTouchListener
                cardBindings.forEachIndexed { index, item ->
                    with(item.ivCard) {
                        // The tag holds the card's position in data; the same listener instances
                        // are set on every card.
                        tag = index
                        setOnClickListener(onClick)
                        setOnTouchListener(onTouch)
                    }
                }
            }
        }
    var onCardSelected: ((CardData) -> Unit)? = null

    /**
     * Bindings of the cards currently shown, replaced as a whole on each data change.
     */
    private var cardBindings: List<CardBinding> = emptyList()

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
