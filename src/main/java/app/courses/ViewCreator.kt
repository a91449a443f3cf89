package app.courses

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Inflates a row as `LayoutInflater.from(parent.context).inflate(layout, root, attachToRoot)`;
 * [expression] is that call as the caller wrote it, named when the inflater gives no view.
 */
object ViewCreator {
    @JvmStatic
    fun inflate(parent: ViewGroup, layout: Int, root: ViewGroup?, attachToRoot: Boolean, expression: String): View {
        val view: View? = LayoutInflater.from(parent.context).inflate(layout, root, attachToRoot)
        return checkNotNull(view) { expression }
    }
}
