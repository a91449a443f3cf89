package app.home

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvofen.x.shadduck.R

/**
 * 媒材展示item in two columns (type 4); the horizontal row (type 5) shows the same items in one
 * scrolling line.
 */
class MaterialViewHolder(view: View) : BaseHomeViewHolder(view) {

    private val titleView: TextView = view.findViewById(R.id.title)

    private val materialList: RecyclerView = view.findViewById(R.id.list)

    init {
        materialList.adapter = HorizontalMaterialViewHolder.MaterialAdapter()
        materialList.layoutManager = GridLayoutManager(view.context, 2)
    }

    override fun bind(data: FrontPageConfigItem, dataList: List<FrontPageConfigItem>) {
        val mAdapter = materialList.adapter as HorizontalMaterialViewHolder.MaterialAdapter
        val items = data.data
        // The callback reads the adapter's previous items, so they are replaced only afterwards.
        DiffUtil.calculateDiff(EntityDiffCallback(mAdapter, items)).dispatchUpdatesTo(mAdapter)
        mAdapter.items.clear()
        mAdapter.items.addAll(items)
        titleView.text = data.title
    }
}
