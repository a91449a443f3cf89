/*
 * Makes an address row swipe to the left to reveal a delete button behind its content. A
 * GestureDetector moves the content and delete views by the same amount, limited to between 0 and
 * -dist. When the finger lifts or the gesture is cancelled without a fling, the touch listener
 * snaps the row fully open or fully closed, whichever is nearer. A fast fling snaps the row
 * directly, and isFling stops the release handler from overriding that animation. bind resets the
 * slide because recycled holders would otherwise keep the previous item's slide position.
 */
package com.cyvofen.x.shadduck.address

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.recyclerview.widget.RecyclerView
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.databinding.ItemAddressListBinding
import com.cyvofen.x.shadduck.order.AddressBean
import com.cyvofen.x.shadduck.ui.util.OnClickListenerProxy
import com.cyvofen.x.shadduck.utils.ResourceUtil

class AddressViewHolder(
    val binding: ItemAddressListBinding,
    val onItemClick: (Long) -> Unit,
    val onItemDelete: (AddressBean) -> Unit,
    itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * The open width in pixels. It stays 0 until the first gesture because itemView.height is only
     * known after layout. For example, 16 px of padding plus a 120 px row gives 136.
     */
    private var dist = 0
    private var isFling = false

    private val delete = itemView.findViewById<View>(R.id.delete)
    private val contentContainer = itemView.findViewById<View>(R.id.contentContainer)
    private val gestureDetector = GestureDetector(itemView.context, object : GestureDetector.OnGestureListener {
        override fun onDown(e: MotionEvent?): Boolean {
            // Returning true for the down event lets the detector receive the rest of the gesture.
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
            if (dist == 0) dist = ResourceUtil.getDimensionPixelSize(R.dimen.padding_normal) + itemView.height
            isFling = false
            // finger moves left: slide open, at most to -dist
            val scrollValue = when {
                // A positive distanceX means the finger moved left. With dist 136 and translation
                // -100, only 36 px of room is left, so a 50 px move is cut to 36 and the row ends
                // at -136.
                distanceX > 0 && -contentContainer.translationX < dist -> distanceX.coerceAtMost(dist.toFloat() + contentContainer.translationX)
                // finger moves right while open: slide back, at most to 0
                distanceX < 0 && contentContainer.translationX < 0 -> distanceX.coerceAtLeast(contentContainer.translationX)
                else -> 0f
            }
            contentContainer.translationX -= scrollValue
            delete.translationX -= scrollValue
            return true
        }

        override fun onSingleTapUp(e: MotionEvent?): Boolean {
            return false
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
            if (dist == 0) dist = ResourceUtil.getDimensionPixelSize(R.dimen.padding_normal) + itemView.height
            // Velocity is in pixels per second, and a negative value means leftward. Speeds
            // between -500 and 500 leave isFling false, so the release handler snaps the row
            // instead.
            if (velocityX < -500) {
                contentContainer.animate().translationX(-dist.toFloat()).setInterpolator(interpolator)
                delete.animate().translationX(-dist.toFloat()).setInterpolator(interpolator)
                isFling = true
            } else if (velocityX > 500) {
                contentContainer.animate().translationX(0f)
                delete.animate().translationX(0f)
                isFling = true
            }
            return true
        }

        override fun onShowPress(e: MotionEvent?) {}

        override fun onLongPress(e: MotionEvent?) {}

    })

    private lateinit var address: AddressBean

    fun bind(address: AddressBean) {
        this.address = address
        // Stops any animation left over from the previously bound item before resetting the slide,
        // so it cannot move the reused row.
        contentContainer.animate().cancel()
        delete.animate().cancel()
        contentContainer.translationX = 0f
        delete.translationX = 0f
        binding.setAddress(address)
        binding.editClickHandler = editClickHandler
        binding.deleteClickHandler = deleteClickHandler
        binding.executePendingBindings()
        itemView.setOnTouchListener { _, event ->
            val processed = gestureDetector.onTouchEvent(event)
            // A cancelled gesture snaps the row the same way a lifted finger does.
            if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                if (!isFling) {
                    if (contentContainer.translationX != 0f
                        && contentContainer.translationX != -dist.toFloat()) {
                        // With dist 136 the midpoint is -68: a row at -80 opens fully, and a row
                        // at -50 closes.
                        if (contentContainer.translationX < -dist.toFloat() / 2) {
                            contentContainer.animate().translationX(-dist.toFloat()).setInterpolator(interpolator)
                            delete.animate().translationX(-dist.toFloat()).setInterpolator(interpolator)
                        } else {
                            contentContainer.animate().translationX(0f).setInterpolator(interpolator)
                            delete.animate().translationX(0f).setInterpolator(interpolator)
                        }
                    }
                }
            }
            processed
        }
    }


    /**
     * Reads address when clicked, so it always refers to the item most recently bound. bind must
     * run before any click because address is lateinit.
     */
    private val editClickHandler = object : OnClickListenerProxy() {
        override fun doClick(v: View?) {
            onItemClick(address.id)
        }

    }

    private val deleteClickHandler = object : OnClickListenerProxy() {
        override fun doClick(v: View?) {
            onItemDelete(address)
        }
    }
    companion object {
        /**
         * One interpolator instance is shared by every holder.
         */
        private val interpolator = DecelerateInterpolator(1.0f)
    }
}
