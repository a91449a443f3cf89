/*
 * Shows the user's collected videos in a list with a manage mode for selecting and deleting them.
 * CollectionFragment binds the refresh page layout in onViewCreated, wires the header and footer
 * buttons, and observes the activity-scoped HomeViewModel's collection list. VideoAdapter holds
 * the items and the set of selected ids, which both the fragment and the row checkboxes change.
 * Entering or leaving manage mode and select-all work by changing the adapter's fields and then
 * calling notifyItemRangeChanged with a payload, and selection changes are reported through
 * onSelectionChanged so the delete and select-all buttons can update. Returning from a video and
 * tapping the retry title both end in loadMyCollection.
 */
package app.album

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.babyinfo.CallbackAdapter
import app.ui.banner.ThrottledClickListener
import app.ui.binding.CheckCardBinding
import app.ui.binding.RefreshPageBinding
import com.cyvofen.shadduck.utils.UiUtils
import com.cyvofen.shadduck.video.KidsStyleVideoActivity
import com.bumptech.glide.Glide
import com.cyvofen.x.shadduck.R
import com.google.gson.Gson
import java.util.Collections

class CollectionFragment : Fragment(R.layout.refresh_page) {

    companion object {
        const val defaultIndex = 0
    }

    /**
     * Non-null only between onViewCreated and onDestroyView; toggleManageMode dereferences it with
     * !!, so it must only run while the view exists.
     */
    var binding: RefreshPageBinding? = null

    val viewModel: HomeViewModel by activityViewModels()

    /**
     * Whatever result the video screen returns, the collection is fetched again once the user
     * comes back from the activity started by onItemClick.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            viewModel.loadMyCollection()
        }

    /**
     * The callback enables delete only when at least one item is selected and flips the select-all
     * label: with 4 items, selecting the fourth swaps the select-all text for the deselect-all
     * text, and unchecking any one swaps it back. Assigning it here fires it once with 0 while
     * binding is still null, so those safe calls do nothing.
     */
    val adapter: VideoAdapter = VideoAdapter().also { videoAdapter ->
        videoAdapter.onSelectionChanged = {
            binding?.textOne?.isEnabled = (it > 0)
            binding?.textTwo?.apply {
                val selectAll = "全选"
                val deselectAll = "全不选"
                val selectedCount = it
                if (selectedCount == videoAdapter.itemCount && text == selectAll) {
                    setText(deselectAll)
                } else if (selectedCount < videoAdapter.itemCount && text == deselectAll) {
                    setText(selectAll)
                }
            }
        }
    }

    /**
     * Leaving manage mode also clears the selection and reports 0. The header text, both footer
     * buttons, the divider and pull-to-refresh are then set from the new mode, with refresh
     * disabled while managing.
     */
    private fun toggleManageMode() {
        val state = adapter.manageMode
        // 逻辑取反
        val manageMode = state.not()
        if (manageMode != adapter.manageMode) {
            adapter.manageMode = manageMode
            // A Boolean payload takes the partial-bind branch, which only shows or hides the
            // checkbox and unchecks it when hiding.
            adapter.notifyItemRangeChanged(0, adapter.itemCount, adapter.manageMode)
            if (!manageMode) {
                // Cleared here as well because rows that are not currently bound receive no
                // payload and so never uncheck themselves.
                adapter.selectedIds.clear()
                adapter.onSelectionChanged?.invoke(adapter.selectedIds.size)
            }
        }
        binding!!.wordItem.primaryText.text = if (adapter.manageMode) "完成" else "管理"
        val visibility = if (adapter.manageMode) View.VISIBLE else View.GONE
        binding!!.textTwo.visibility = visibility
        binding!!.textOne.visibility = visibility
        binding!!.divider.visibility = visibility
        binding!!.refreshLayout.isEnabled = !adapter.manageMode
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment holds no views after they are destroyed; the adapter's selection
        // callback uses safe calls and then becomes a no-op.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = RefreshPageBinding.bind(view).also { widget ->
            widget.headerBar.root.setBackgroundResource(2131034415)
            widget.contentItem.root.setBackgroundResource(2131034415)
            widget.wordItem.iconImage.setOnClickListener(object : ThrottledClickListener() {
                override fun onSafeClick(view: View) {
                    requireActivity().onBackPressed()
                }
            })
            widget.wordItem.titleText.text = "我的收藏"
            widget.wordItem.checkableIcon.visibility = View.GONE
            widget.wordItem.primaryText.run {
                visibility = View.VISIBLE
                text = "管理"
                setOnClickListener(object : ThrottledClickListener() {
                    override fun onSafeClick(view: View) {
                        toggleManageMode()
                    }
                })
            }
            widget.textTwo.setOnClickListener(object : ThrottledClickListener() {
                // When fewer ids are selected than there are items, every item id is added;
                // otherwise all are cleared. With 1 of 3 selected, one click gives 3 and a second
                // click gives 0. The selection set itself is the payload, so the Collection branch
                // of the partial bind sets each checkbox from it.
                override fun onSafeClick(view: View) {
                    // 全选和全不选
                    if (adapter.readonlySelectedIds.size < adapter.itemCount) {
                        adapter.selectedIds.addAll(adapter.items.map(VideoItem::getId))
                        adapter.notifyItemRangeChanged(0, adapter.itemCount, adapter.selectedIds)
                        adapter.onSelectionChanged?.invoke(adapter.selectedIds.size)
                    } else {
                        adapter.selectedIds.clear()
                        adapter.notifyItemRangeChanged(0, adapter.itemCount, adapter.selectedIds)
                        adapter.onSelectionChanged?.invoke(adapter.selectedIds.size)
                    }
                }
            })
            widget.textOne.setOnClickListener(object : ThrottledClickListener() {
                override fun onSafeClick(view: View) {
                    if (adapter.readonlySelectedIds.isNotEmpty()) {
                        // Confirmation is asked only when something is selected; the confirm
                        // listener does the delete, and the cancel action has no listener.
                        UiUtils.showAlertDialog(context, "确定要删除这些视频吗？", "", "确定", object : ThrottledClickListener() {
                            override fun onSafeClick(view: View) {
                                // toList() copies the ids before leaving manage mode, which clears
                                // the selection.
                                val ids = adapter.readonlySelectedIds.toList()
                                toggleManageMode()
                                // Only a failed delete is handled here, with a centered toast;
                                // this callback does not change the list itself.
                                viewModel.deleteCollections(ids) { success ->
                                    if (!success) UiUtils.showToastCentered(context, "网络崩溃啦~")
                                }
                            }
                        }, "取消", null, true)
                    }
                }
            })
            widget.recyclerList.apply {
                // The label is needed because inside apply a bare adapter would refer to the
                // RecyclerView's own property.
                adapter = this@CollectionFragment.adapter
                layoutManager = LinearLayoutManager(this@CollectionFragment.context)
            }
            widget.contentItem.textTitle.visibility = View.VISIBLE
            widget.contentItem.textTitle.setOnClickListener(object : ThrottledClickListener() {
                override fun onSafeClick(view: View) {
                    // Works as a retry: shows the loading indicator and fetches the collection
                    // again.
                    UiUtils.showLoading(context, "")
                    val defaultIndex = Companion.defaultIndex
                    viewModel.loadMyCollection()
                }
            })
            widget.refreshLayout.setOnRefreshListener(CallbackAdapter(this@CollectionFragment))
            // Receives the index that the adapter's click listener finds from the tapped item's
            // videoId. The launched screen gets the whole list as JSON, that index, a title, and
            // type 1 when the item uses the default display type or 0 otherwise.
            adapter.onItemClick = { position ->
                resultLauncher.launch(Intent(context, KidsStyleVideoActivity::class.java).apply {
                    putExtra("key_pass_data", Gson().toJson(adapter.readonlyItems))
                    putExtra("key_pass_idx", position)
                    putExtra("key_pass_ext", "我的收藏")
                    // for default display
                    putExtra("key_pass_type", (if (adapter.readonlyItems[position].isDefaultDisplay()) 1 else 0))
                })
            }

            // binding viewModel
            viewModel.collectionList.observe(viewLifecycleOwner, LiveDataObserver(this@CollectionFragment))
            // Initial load when the view is created; the result arrives through the observer
            // registered just above.
            UiUtils.showLoading(context, "")
            viewModel.loadMyCollection()
        }
    }

    /**
     * items is the live backing list; readonlyItems and readonlySelectedIds are unmodifiable views
     * over items and selectedIds, so they reflect every later change to them.
     */
    class VideoAdapter(val items: MutableList<VideoItem> = mutableListOf()) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var onItemClick: ((Int) -> Unit)? = null
        var manageMode = false
        // Reports the current selection size whenever a new callback is set
        var onSelectionChanged: ((Int) -> Unit)? = null
            set(value) {
                // Assigning the same lambda again does not invoke it a second time.
                if (field != value) {
                    field = value
                    value?.invoke(selectedIds.size)
                }
            }
        /**
         * Key under which each row's root view keeps a reference to its checkbox.
         */
        private val tagKey = 2131231339
        val readonlyItems: List<VideoItem> = Collections.unmodifiableList(items)
        val selectedIds = mutableSetOf<Long>()
        val readonlySelectedIds: Set<Long> = Collections.unmodifiableSet(selectedIds)
        /**
         * One listener shared by all rows: it reads the VideoItem stored on the root's tag during
         * bind and passes the index of the first item with that videoId, or -1 if none matches.
         */
        private val clickListener = View.OnClickListener { _view ->
            onItemClick?.let { block: (Int) -> Unit ->
                block((_view.getTag() as VideoItem).run {
                    val videoId = this.videoId
                    items.indexOfFirst { el: VideoItem -> el.videoId == videoId }
                })
            }
        }
        /**
         * One listener shared by all rows: the checkbox tag holds its item's id, so checking adds
         * it and unchecking removes it, then the new size is reported. It also fires when
         * isChecked is changed from code during binding.
         */
        private val checkListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
            button.run { isChecked.let {
                val videoId = (getTag() as Long)
                if (isChecked) {
                    selectedIds.add(videoId)
                } else {
                    selectedIds.remove(videoId)
                }
                onSelectionChanged?.invoke(selectedIds.size)
            }}
        }

        private class VideoViewHolder(val binding: CheckCardBinding) : RecyclerView.ViewHolder(binding.root)

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder as VideoViewHolder
            val item = items[position]
            val manageMode = manageMode
            val selectedIds = selectedIds
            Glide.with(holder.binding.iconB).load(item.getCoverUrl()).into(holder.binding.iconB)
            holder.binding.iconA.visibility = if (item.isDefaultDisplay()) View.VISIBLE else View.GONE
            holder.binding.subText.text = item.name ?: ""
            holder.binding.subText.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (item.isVerticalType) R.drawable.ic_certificate else 0, 0)
            holder.binding.titleText.text = item.description ?: ""
            holder.binding.root.tag = item
            holder.binding.root.setTag(tagKey, holder.binding.checkBox)
            // Set before isChecked on the next line so that, if a recycled checkbox changes state,
            // checkListener updates the set for this item and not for the one bound before.
            holder.binding.checkBox.tag = item.getId()
            holder.binding.checkBox.visibility = if (manageMode) View.VISIBLE else View.GONE
            holder.binding.checkBox.isChecked = selectedIds.contains(item.getId())
        }

        /**
         * Listeners are attached once per view holder; the data for each row reaches them through
         * the tags set in onBindViewHolder.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            VideoViewHolder(CheckCardBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply {
                root.setOnClickListener(clickListener)
                checkBox.setOnCheckedChangeListener(checkListener)
            })

        /**
         * 优化：传递 payload 以实现局部更新
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
            holder as VideoViewHolder
            // 空白则逻辑一致
            if (payloads.isEmpty()) {
                // RecyclerView.Adapter's default forwards to the two-argument onBindViewHolder, so
                // this runs the full bind.
                super.onBindViewHolder(holder, position, payloads)
                return
            }
            // payloads 一般传递数据手动做局部更新
            if (payloads[0] is Boolean) {
                // Only the first payload is inspected; a Boolean is the manage-mode flag sent by
                // toggleManageMode.
                val manageMode = (payloads[0] as Boolean)
                holder.binding.checkBox.visibility = if (manageMode) View.VISIBLE else View.GONE
                // Unchecking fires checkListener, which removes the id and reports the new size.
                if (!manageMode) holder.binding.checkBox.isChecked = false
                return
            }
            if (payloads[0] is Collection<*>) {
                // The payload is the adapter's own selectedIds, so membership is read as it stands
                // at bind time.
                val selected = (payloads[0] as Collection<*>).contains(items[position].getId())
                holder.binding.checkBox.isChecked = selected
                return
            }
            // Any other payload type gets a full bind.
            super.onBindViewHolder(holder, position, payloads)
        }
    }

}
