/*
 * Shows a titled section whose items scroll in a nested RecyclerView built entirely in code. bind
 * diffs the section's items against the adapter's current list and dispatches the changes, then
 * copies the new items into the adapter's own list. The adapter creates one kind of item view and
 * tags each with the item's url, click key and id for the shared tag click listener.
 */
package app.home

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.jump2.ImageLoader
import app.jump2.ResUtils
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView
import com.cyvofen.shadduck.utils.UiUtils
import com.makeramen.roundedimageview.RoundedImageView

/**
 * 媒材展示item. The items scroll in one line unless another layoutManager is given.
 */
open class HorizontalMaterialViewHolder(
    view: View,
    layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
) : BaseHomeViewHolder(view) {

    private val titleView: TextView = view.findViewById(R.id.title)

    private val materialList: RecyclerView = view.findViewById(R.id.list)

    /**
     * The adapter is created once per holder and reused for every bind.
     */
    init {
        materialList.adapter = MaterialAdapter()
        materialList.hasFixedSize()
        materialList.layoutManager = layoutManager
    }

    override fun bind(data: FrontPageConfigItem, dataList: List<FrontPageConfigItem>) {
        val mAdapter = materialList.adapter as MaterialAdapter
        val items = data.data
        // The diff is computed and dispatched while mAdapter.items still holds the previous list;
        // only then is that list's content replaced with items, so the adapter keeps its own list
        // rather than data.data itself.
        val diffResult = DiffUtil.calculateDiff(EntityDiffCallback(mAdapter, items))
        diffResult.dispatchUpdatesTo(mAdapter)
        mAdapter.items.clear()
        mAdapter.items.addAll(items)
        titleView.setText(data.title)
    }



    class MaterialItemViewHolder(
        view: View,
        val coverView: ImageView,
        val titleView: TextView,
        val descView: TextView
    ) : RecyclerView.ViewHolder(view) {

    }

    /**
     * items is the only data source for the count and for binding, and the outer bind mutates it
     * directly.
     */
    class MaterialAdapter(val items: MutableList<HomeItem> = mutableListOf()) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder returns only MaterialItemViewHolder,
            // whatever the viewType.
            val viewHolder = holder as MaterialItemViewHolder
            val item = items[position]

            viewHolder.titleView.text = item.title
            viewHolder.descView.text = item.description
            ImageLoader.with(viewHolder.itemView.context)
                .load(item.fullPicUrl)
                .override(LayoutConstants.gridSpan / 2, 0)
                .into(viewHolder.coverView)
            // The click key clickHomeVideoHorizontal is shared by every item; the id and url tags
            // identify which one was tapped.
            viewHolder.itemView.apply {
                setTag(R.id.tag_item_content, item.url)
                setTag(R.id.tag_click_key, "clickHomeVideoHorizontal")
                setTag(R.id.tag_item_id, item.itemId)
                setOnClickListener(ClickListeners.tagClickListener)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val context = parent.context
            // Each item is a vertical column of cover, title and description, with a right margin
            // of abc_marginSize separating it from the next item in the row.
            val itemRoot = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(0, 0, ResUtils.getDimensionPixelSize(R.dimen.abc_marginSize), 0)
                }
            }

            // The cover has a fixed 174 by 110 dp size with cropped scaling, and its corner radius
            // reuses the abc_marginSize dimension.
            val coverView = RoundedImageView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                        UiUtils.DisplayUtils.dpToPx(context, 174),
                        UiUtils.DisplayUtils.dpToPx(context, 110)
                )
                scaleType = ImageView.ScaleType.CENTER_CROP
                cornerRadius = ResUtils.getDimensionPixelSize(R.dimen.abc_marginSize).toFloat()
            }

            // Title and description are single-line and cut with an ellipsis at the end; the
            // description is smaller and gray, and sits closer below the title with the
            // abc_minMarginSize top margin.
            val titleView = FangZhengTextView(context).apply {
                textPercentage = 1f
                setTextSize(13f)
                setSingleLine()
                ellipsize = TextUtils.TruncateAt.END
                setTextColor(ResUtils.getColor(R.color.brand_black))
                layoutParams = ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.MATCH_PARENT,
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(0, ResUtils.getDimensionPixelSize(R.dimen.abc_marginSize), 0, 0)
                }
            }

            val descView = FangZhengTextView(context).apply {
                textPercentage = 1f
                setTextSize(11f)
                setSingleLine()
                ellipsize = TextUtils.TruncateAt.END
                setTextColor(ResUtils.getColor(R.color.brand_gray))
                layoutParams = ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.MATCH_PARENT,
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(0, ResUtils.getDimensionPixelSize(R.dimen.abc_minMarginSize), 0, 0)
                }

            }

            // Children are added in display order: cover, title, description. The same views are
            // handed to the holder so binding needs no lookups.
            itemRoot.addView(coverView)
            itemRoot.addView(titleView)
            itemRoot.addView(descView)
            return MaterialItemViewHolder(itemRoot, coverView, titleView, descView)
        }


    }
}
