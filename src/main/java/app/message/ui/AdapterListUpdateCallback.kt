/*
 * Forwards each ListUpdateCallback event unchanged to the matching RecyclerView.Adapter notify
 * call, so a computed diff can be applied to the wrapped adapter with per-item animations.
 */
package app.message.ui

import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

class AdapterListUpdateCallback(private val adapter: RecyclerView.Adapter<*>) :
    ListUpdateCallback {
    override fun onInserted(position: Int, count: Int) {
        adapter.notifyItemRangeInserted(position, count)
    }

    override fun onRemoved(position: Int, count: Int) {
        adapter.notifyItemRangeRemoved(position, count)
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        adapter.notifyItemMoved(fromPosition, toPosition)
    }

    /**
     * The payload is passed through as is, so the adapter's bind can apply a partial update
     * instead of a full rebind.
     */
    override fun onChanged(position: Int, count: Int, payload: Any?) {
        adapter.notifyItemRangeChanged(position, count, payload)
    }
}
