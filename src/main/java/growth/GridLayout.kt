/*
 * Lays out image views as a grid of square cells inside a ConstraintLayout, between a view above
 * (prev) and a view below (next). layoutImageGrid moves each view into this layout and picks a
 * column count from the item count. It then hands off to connectGridViews, which writes every
 * constraint into one cloned ConstraintSet, and the set is applied once at the end. Each item's
 * position comes from its list index, so items must be ordered row by row, left to right.
 */
package growth

import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.jump2.ResUtils
import com.cyvofen.x.shadduck.R

/*
 [MEMO]
 请保证传入的View按照 左右/上下 的顺序出现!!!!!
 */
fun ConstraintLayout.layoutImageGrid(items: List<ImageView>, prev: Int, next: Int, prevMargin: Int) {
    // Cloning first keeps the layout's existing constraints, so applyTo only changes what is set
    // here.
    val cs = ConstraintSet().apply { clone(this@layoutImageGrid) }

    val margin = ResUtils.getDimensionPixelSize(R.dimen.grid_layout_margin)

    items.forEach { item ->
        if (item.parent != null && item.parent != this@layoutImageGrid) {
            val parent = item.parent as ViewGroup
            parent.removeView(item)
        }
        if (item.parent == null) addView(item)

        // A 1:1 ratio makes every cell square, so its height follows the width the column
        // constraints give it.
        cs.setDimensionRatio(item.id, "1:1")
    }

    // Column count: 1 item gives one column, 2 or 4 give two (a 2x2 square for 4), and 3 or 5 to 9
    // give three. Any other size matches no branch, so only the square ratios get applied.
    when (items.size) {
        1 -> {
            items.connectGridViews(cs, prev, next, 1,
                marginDimen = margin,
                prevMarginDimen = prevMargin)
        }
        2,4 -> {
            items.connectGridViews(cs, prev, next, 2,
                marginDimen = margin,
                prevMarginDimen = prevMargin)
        }
        3,5,6,7,8,9 -> {
            items.connectGridViews(cs, prev, next, 3, margin, prevMargin)
        }
    }

    cs.applyTo(this)
}

private fun List<ImageView>.connectGridViews(cs: ConstraintSet,
                                             prev: Int, next: Int,
                                             span: Int,
                                             marginDimen: Int,
                                             prevMarginDimen: Int) {
    val lastIndex = size - 1
    // cols is the index of the last column, for example 2 when span is 3.
    val cols = span - 1

    for(i in 0..lastIndex) {
        val select = get(i)
        val selectId = select.id

        // Indices below span form the first row and hang off prev. Every later item hangs off the
        // item span places earlier, which is the one directly above it.
        if(i < span) {
            when(i) {
                0 -> {
                    cs.connect(selectId, ConstraintSet.TOP, prev, ConstraintSet.BOTTOM, prevMarginDimen)
                    cs.connect(selectId, ConstraintSet.START, prev, ConstraintSet.START)

                    // 只有一行时
                    if(lastIndex < span) {
                        // The first item also ties its bottom to next, and next's top back to it,
                        // so next sits right under that single row.
                        cs.connect(selectId, ConstraintSet.BOTTOM, next, ConstraintSet.TOP)
                        cs.connect(next, ConstraintSet.TOP, selectId, ConstraintSet.BOTTOM)
                    }
                }
                else -> {
                    val left = get(i - 1)
                    val leftId = left.id

                    cs.connect(selectId, ConstraintSet.START, leftId, ConstraintSet.END)
                    // Neighbours are linked both ways, start to end. The gap between them comes
                    // from the margin on the left item's end.
                    cs.connect(leftId, ConstraintSet.END, selectId, ConstraintSet.START, marginDimen)

                    cs.connect(selectId, ConstraintSet.TOP, leftId, ConstraintSet.TOP)
                    cs.connect(selectId, ConstraintSet.BOTTOM, leftId, ConstraintSet.BOTTOM)
                }
            }

            // Pinning the last column's end to next's end makes the first row stretch from prev's
            // start to next's end.
            if(i == cols) {
                cs.connect(selectId, ConstraintSet.END, next, ConstraintSet.END)
            }
        } else {
            // Example with 5 items and span 3: item 3 sits under item 0 and item 4 sits under item
            // 1, each taking the width of the item above.
            val up = get(i - span)
            val upId = up.id

            cs.connect(selectId, ConstraintSet.START, upId, ConstraintSet.START)
            cs.connect(selectId, ConstraintSet.END, upId, ConstraintSet.END)

            cs.connect(selectId, ConstraintSet.TOP, upId, ConstraintSet.BOTTOM, marginDimen)
            cs.connect(upId, ConstraintSet.BOTTOM, selectId, ConstraintSet.TOP)

            // Only the final item links to next. With 5 items that is item 4, in the middle column
            // of the second row.
            if(i == lastIndex) {
                cs.connect(selectId, ConstraintSet.BOTTOM, next, ConstraintSet.TOP)
                cs.connect(next, ConstraintSet.TOP, selectId, ConstraintSet.BOTTOM)
            }
        }
    }
}
