/*
 * Holder for the placeholder row that ClassListAdapter adds after the last course card.
 */
package app.courses

import android.view.View

class PlaceholderViewHolder(itemView: View) : BaseListViewHolder(itemView)
