/*
 * Shows VideoItem episodes either as cover cards or as a numbered text list, and tracks one
 * selected position. Clicks go through TagClickListener, which reads the position stored in each
 * root view's tag and calls selectPosition. That method sends partial updates with a Boolean
 * payload, scrolls the attached RecyclerView and notifies selectionListener. The payload overload
 * of onBindViewHolder then redraws only the selection look. The full bind redraws everything from
 * mode and selectedPosition.
 */
package app.video.listeners

import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.loader.R
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.album.VideoItem
import app.jump2.ImageLoader
import app.jump2.ResUtils
import app.ui.binding.LinearImageBinding
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView
import com.makeramen.roundedimageview.RoundedImageView

/**
 * The adapter for RecyclerViews showing episode list.
 * A click on an item selects its position.
 */
class EpisodeListAdapter(
    val items: MutableList<VideoItem> = mutableListOf()
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * One listener instance is shared by every item's root view; it relies on the root view's tag
     * holding the bound position.
     */
    private val itemClickListener = TagClickListener(this)
    /**
     * Set while attached so that selectPosition can scroll; while it is null, scrolling is
     * skipped.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * @see selectPosition
     */
    var selectionListener: VideoSelectListener? = null

    /**
     * 0 shows the items as cover cards, 1 as a numbered text list.
     */
    var mode : Int = 0

    /**
     * The position selected by [selectPosition], -1 if none
     */
    private var selectedPosition : Int = -1

    /**
     * Select the position [internalPosition]
     */
    fun selectPosition(internalPosition: Int) {
        // Out-of-range positions are ignored without notifying the listener, and so is any
        // position when items is empty.
        if (internalPosition < 0 || internalPosition >= items.size) {
            return
        }

        val formerSelection = selectedPosition
        // Reselecting the current position does nothing, so the listener is not called twice for
        // the same item.
        if (formerSelection == internalPosition) {
            return
        }

        if (formerSelection >= 0) {
            // The false payload makes the payload bind draw the old item as unselected; the true
            // payload below draws the new one as selected.
            notifyItemChanged(formerSelection, false)
        }
        notifyItemChanged(internalPosition, true)
        recyclerView?.scrollToPosition(internalPosition)

        // Stored once the checks pass; full binds compare against it, so recycled holders bound
        // later still show the right selection.
        selectedPosition = internalPosition
        selectionListener?.onItemSelected(internalPosition, items[internalPosition])
    }

    override fun getItemCount(): Int = items.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = viewHolder as EpisodeViewHolder
        val data = items[position]
        val viewMode = mode
        val isCurrent = selectedPosition == position

        // The tag carries the adapter position for the shared click listener. It is reset on every
        // full bind because holders are reused for other positions.
        viewHolder.binding.rootView.tag = position

        // Mode 0 uses the small side padding; any other mode uses the large one.
        val horizontalPadding = if (viewMode == 0) {
            EpisodeViewHolder.smallPadding
        } else {
            EpisodeViewHolder.largePadding
        }
        viewHolder.itemView.setPadding(
            horizontalPadding,
            viewHolder.itemView.paddingTop,
            horizontalPadding,
            viewHolder.itemView.paddingBottom
        )

        if (viewMode == 0) {
            with(viewHolder.binding) {
                frameHolder.visibility = View.VISIBLE
                ImageLoader.with(imageFirst.context)
                    .load(data.getCoverUrl())
                    .placeholder(2131165336)
                    .override(200, 0)
                    .into(imageFirst)

                // Only the selected cover gets a border; the others are reset to zero because the
                // holder may have been selected before.
                val strokeWidth = if (isCurrent) EpisodeViewHolder.selectedBorderWidth else 0f
                imageFirst.setBorderWidth(strokeWidth)

                textView.text = data.name
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                textView.setBold(false)

                imageSecond.visibility = if (data.isVerticalType) View.VISIBLE else View.GONE
            }
        } else {
            with(viewHolder.binding) {
                frameHolder.visibility = View.GONE

                // Positions are shown one-based, so position 0 with name A becomes "1.A".
                val title = "${position + 1}.${data.name}"

                // The tag holds the mutated left icon created in onCreateViewHolder; without it,
                // the compound drawables are left unchanged.
                val leftDrawable = textView.tag as? Drawable
                if (leftDrawable != null) {
                    val rightDrawable = if (data.isVerticalType) {
                        ResUtils.getDrawable(2131165678)
                    } else {
                        null
                    }
                    textView.setCompoundDrawablesWithIntrinsicBounds(
                        leftDrawable,
                        null,
                        rightDrawable,
                        null
                    )
                    // The selected item's icon is shown unfiltered; other items get the holder's
                    // clear filter, which hides the icon.
                    leftDrawable.colorFilter = if (isCurrent) {
                        null
                    } else {
                        viewHolder.clearFilter
                    }
                }

                textView.text = title
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                textView.setBold(isCurrent)
            }
        }
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Each bound view is looked up in turn, and missingId holds the id currently being looked
        // up, so the exception names the first view that was not found.
        val root = LayoutInflater.from(viewGroup.context)
            .inflate(2131427509, viewGroup, false)
        var missingId = 2131231124
        val imageFirst = ViewBindings.findChildViewById<RoundedImageView>(root, 2131231124)
        if (imageFirst != null) {
            missingId = 2131231129
            val frameHolder = ViewBindings.findChildViewById<FrameLayout>(root, 2131231129)
            if (frameHolder != null) {
                missingId = R.id.title
                val textView = ViewBindings.findChildViewById<FangZhengTextView>(root, R.id.title)
                if (textView != null) {
                    missingId = 2131232054
                    val imageSecond = ViewBindings.findChildViewById<RoundedImageView>(root, 2131232054)
                    if (imageSecond != null) {
                        val binding = LinearImageBinding(
                            root as LinearLayout,
                            imageFirst,
                            frameHolder,
                            textView,
                            imageSecond
                        )

                        with(binding) {
                            rootView.setOnClickListener(itemClickListener)
                            // The drawable is mutated so each holder can set its own color filter
                            // without changing other users of the same resource.
                            textView.tag = ResUtils.getDrawable(2131165390).mutate()
                        }
                        return EpisodeViewHolder(binding)
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + root.resources.getResourceName(missingId)
        )
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // The reference is cleared only when it points to the view being detached, so a different
        // RecyclerView attached in between keeps its reference.
        if (this.recyclerView == recyclerView) {
            this.recyclerView = null
        }
    }

    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val viewHolder = viewHolder as EpisodeViewHolder

        // Only a Boolean first payload, as sent by selectPosition, takes the partial path; any
        // other payload, or none, falls back to a full bind through the superclass.
        if (payloads.isNotEmpty() && payloads[0] is Boolean) {
            val mode = mode
            val isCurrent = payloads[0] as Boolean
            val strokeWidth = if (isCurrent) EpisodeViewHolder.selectedBorderWidth else 0f
            viewHolder.binding.imageFirst.setBorderWidth(strokeWidth)
            // Text is bold only in mode 1, matching the full bind, where mode 0 text is never
            // bold.
            viewHolder.binding.textView.setBold(mode == 1 && isCurrent)

            // Without a tagged drawable there is no icon to filter, so the update stops here.
            val leftDrawable = viewHolder.binding.textView.tag as? Drawable ?: return
            leftDrawable.colorFilter = if (isCurrent) {
                null
            } else {
                viewHolder.clearFilter
            }
        } else {
            super.onBindViewHolder(viewHolder, position, payloads)
        }
    }

}
