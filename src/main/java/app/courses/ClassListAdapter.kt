/*
 * Shows bought course cards in a RecyclerView followed by one trailing placeholder row, or a
 * single empty-state row when there are no courses. getItemViewType picks the row kind from the
 * position and the data size, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder binds course cards from data; every other holder gets the measure requests and
 * the onListChanged callback.
 */
package app.courses

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.model.ClassLesson
import app.ui.binding.ProfileItemBinding
import com.cyvofen.x.shadduck.R

class ClassListAdapter(
        private val measureRequest: List<MeasureRequest> = ArrayList(),
        private val data: List<ClassLesson> = ArrayList(),
        private val measureWidth: Int) : RecyclerView.Adapter<BaseListViewHolder>() {

    /**
     * Handed to every non-card holder on each bind, so set it before rows are bound or those
     * holders receive null.
     */
    var onListChanged: ((List<MeasureRequest>) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseListViewHolder {
        return when (viewType) {
            0 -> {
                val binding = DataBindingUtil.inflate<ProfileItemBinding>(
                        LayoutInflater.from(parent.context), R.layout.item_course_bought, parent, false)
                // The card holder also receives measureWidth.
                CourseCardViewHolder(binding, measureWidth, binding.root)
            }
            1 -> {
                val root: View = LayoutInflater.from(parent.context).inflate(R.layout.item_holder_empty_courses, parent, false)
                EmptyCourseViewHolder(root)
            }
            2 -> {
                val root: View = LayoutInflater.from(parent.context).inflate(R.layout.item_try_measure_request, parent, false)
                MeasureRequestViewHolder(root)
            }
            3 -> {
                val root: View = LayoutInflater.from(parent.context).inflate(R.layout.item_holder_placeholder, parent, false)
                PlaceholderViewHolder(root)
            }
            else -> {
                val root: View = LayoutInflater.from(parent.context).inflate(R.layout.item_holder_empty_courses, parent, false)
                EmptyCourseViewHolder(root)
            }
        }
    }

    override fun onBindViewHolder(holder: BaseListViewHolder, position: Int) {
        if (holder is CourseCardViewHolder) {
            holder.bind(data[position], position, data)
        } else holder.bindMeasureRequests(measureRequest, onListChanged)
    }

    override fun getItemCount(): Int {
        // There is always one extra row. With 3 courses the count is 4 (cards at 0 to 2,
        // placeholder at 3); with no courses it is 1 (empty state).
        return if (data.isNotEmpty()) data.size + 1 else 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (data.isNotEmpty()) {
            // With data.size 3, positions 0 to 2 give type 0 (card) and position 3 gives type 3
            // (placeholder).
            if (position < data.size) {
                0
            } else {
                3
            }
        } else {
            1
        }
    }
}
