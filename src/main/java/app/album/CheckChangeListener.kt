/*
 * Keeps the adapter's selected-id set in step with checkbox state and reports the new selection
 * count after each change.
 */
package app.album

import android.widget.CompoundButton

/**
 * 选择变更监听
 */
class CheckChangeListener(private val adapter: VideoAdapter) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // 获取相关联的Adapter对象，并取出对应的Item ID
        val id = buttonView?.tag as? Long
        // A missing or non-Long tag leaves the selection untouched and sends no callback.
        if(id == null) return

        if (isChecked) {
            this.adapter.selectedIds.add(id)
        } else {
            this.adapter.selectedIds.remove(id)
        }

        this.adapter.onSelectionChanged?.invoke(this.adapter.selectedIds.size)
    }
}
