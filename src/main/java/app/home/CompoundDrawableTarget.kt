/*
 * Loads a drawable into one label of a KongViewHolder and shows it above the text. When the load
 * is cleared, the placeholder goes in the same slot. The index must be within holder.labels.
 */
package app.home

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

internal class CompoundDrawableTarget(
    private val holder: BannerViewHolder.KongViewHolder,
    private val index: Int
) :
    CustomTarget<Drawable>() {
    override fun onResourceReady(
        resource: Drawable,
        transition: Transition<in Drawable>?
    ) {
        holder.labels[index].setCompoundDrawablesWithIntrinsicBounds(
            null,
            resource,
            null,
            null
        )
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        holder.labels[index].setCompoundDrawablesWithIntrinsicBounds(
            null,
            placeholder,
            null,
            null
        )
    }
}
