package app.home

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager

/**
 * 媒材展示item in two columns (type 4); the horizontal row (type 5) shows the same items in one
 * scrolling line.
 */
class MaterialViewHolder(view: View) : HorizontalMaterialViewHolder(view, GridLayoutManager(view.context, 2))
