/*
 * Handles three kinds of LiveData emissions for the home fragment, chosen by kind. Kind 0 reloads
 * the front-page config and retries once a non-null result arrives. Kind 1 drives the count label
 * on the image. Every other kind applies a config result, toggling the empty view and either
 * diffing or fully replacing the adapter's items.
 */
package app.home

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import app.http.HttpResultWrapper
import com.cyvofen.shadduck.utils.UiUtils

/**
 * The same class is registered once per source, and kind must match that source's value type,
 * because each branch casts t directly and throws on a mismatch.
 */
class FrontPageObserver(private val owner: HomeFragment2, private val kind: Int) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> {
                // A null emission is ignored, while any non-null result, successful or not,
                // triggers the reload and retry.
                val result = t as HttpResultWrapper<*>?
                if (result != null) {
                    owner.vipViewModel.loadFrontPageConfig()
                    owner.onRetry()
                }
            }
            1 -> {
                val count = t as Int
                // For example, a count of 3 shows the label with text 3, while 0 or a negative
                // count hides it and clears the text.
                owner.binding!!.imageLabel.showLabel = count > 0
                owner.binding!!.imageLabel.labelText = if (count > 0) count.toString() else ""
            }
            else -> {
                val result = t as HttpResultWrapper<*>
                // The loading dialog and the refresh indicator are both ended on every result,
                // whether it succeeded or failed, before any content changes.
                UiUtils.dismissLoading(owner.context)
                owner.binding!!.refreshLayout.finishRefresh()
                if (!result.isBusinessSuccess()) {
                    // On failure only the empty view appears; the adapter keeps whatever items it
                    // already had.
                    owner.binding!!.emptyBinding.root.visibility = View.VISIBLE
                } else {
                    owner.binding!!.emptyBinding.root.visibility = View.GONE
                    val adapter = owner.binding!!.recyclerView.adapter as HomeFragment2.CourseAdapter
                    @Suppress("UNCHECKED_CAST")
                    val list = result.data as List<FrontPageConfigItem>? ?: emptyList()
                    // Diff only when both the old and the new list have items
                    if (adapter.items.isNotEmpty() && list.isNotEmpty()) {
                        // The diff reads the old items from adapter.items, so it runs before
                        // that list is replaced.
                        val diff = DiffUtil.calculateDiff(FrontPageDiffCallback(adapter, list))
                        adapter.items.clear()
                        adapter.items.addAll(list)
                        diff.dispatchUpdatesTo(adapter)
                    } else {
                        adapter.items.clear()
                        adapter.items.addAll(list)
                        // This full refresh covers the case where either list is empty, such as
                        // the first load into an empty adapter or a result with no sections.
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }
}
