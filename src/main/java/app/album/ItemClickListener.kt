/*
 * Handles throttled clicks on list items. In manage mode it toggles the checkbox stored under the
 * adapter's tag key, so selection goes through that checkbox. Otherwise it reports the clicked
 * item's position.
 */
package app.album

import android.view.View
import android.widget.CheckBox
import app.ui.banner.ThrottledClickListener

/**
 * 列表项点击事件处理类
 */
class ItemClickListener(private val holder: VideoAdapter) : ThrottledClickListener() {
    override fun onSafeClick(v: View?) {
        if(v == null) return

        if (this.holder.manageMode) {
            // 在编辑模式，通过tag取出选择框对象，模拟选择框点击动作触发多选事件
            val cb = v.getTag(holder.tagKey) as? CheckBox
            if(cb == null) return
            cb.toggle()
        } else {
            // 通过tag取出视频对象，触发视频点击事件
            val item = v.tag as? VideoItem
            if(item == null) return

            // indexOf compares by equality, so the first equal item in readonlyItems gives the
            // position; a miss returns -1 and nothing is reported.
            val position = this.holder.readonlyItems.indexOf(item)
            if(position < 0) return // 无法找到对应的VideoItem

            this.holder.onItemClick?.invoke(position)
        }
    }
}
