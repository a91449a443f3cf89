/*
 * Binds one bought-course row: it stores the item, hands it to the data binding, and styles the
 * dot and time text by whether the row is a current lesson. Clicking the row logs a click event. A
 * locked lesson then only shows a toast. An unlocked one opens CourseDetailActivity with the item
 * as JSON plus courseType. The listener reads the data field set in bind, so clicks do nothing
 * until bind has run.
 */
package com.cyvofen.x.shadduck.courses

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.databinding.ItemCourseBoughtBinding
import com.cyvofen.x.shadduck.model.bean.ClassListBean
import com.cyvofen.x.shadduck.ui.util.OnClickListenerProxy
import com.cyvofen.x.shadduck.utils.CommonUtil
import com.cyvofen.x.shadduck.utils.ResourceUtil
import com.cyvofen.x.shadduck.utils.StatisticsUtil
import com.cyvofen.x.shadduck.utils.UiUtils
import com.google.gson.Gson

/**
 * 已购课程列表项
 */
class DataViewHolder(private val binding: ItemCourseBoughtBinding, private val courseType: Int, itemView: View) :
    BaseViewHolder(itemView) {
    /**
     * Set by bind. While it is null, clicks are ignored.
     */
    private var data: ClassListBean? = null
    /**
     * Created once per holder and reused across binds, so it always acts on the most recently
     * bound item.
     */
    private val onClickListener = object : OnClickListenerProxy() {
        override fun doClick(v: View?) {
            if (data != null) {
                StatisticsUtil.getInstance().onRawEvent(
                    "clickClassItem",
                    mapOf("lessonId" to data?.lessonId.toString()),
                    StatisticsUtil.ActionType.CLICK
                )
                val classListBean = data
                // Locked lessons stop here with a toast and never reach the detail screen.
                if (classListBean!!.isLocked) {
                    v ?: return
                    var context = v.context
                    if (context != null) {
                        context = v.context
                        UiUtils.showToastSafe(context, "别着急，您还有课程没有上哦")
                        return
                    } else {
                        return
                    }
                }
                v ?: return
                var context = v.context
                if (context != null) {
                    val intent = Intent(v.context, CourseDetailActivity::class.java)
                    // The whole item travels as a JSON string under key_pass_data, so the detail
                    // screen must read the same field names.
                    intent.putExtra("key_pass_data", Gson().toJson(classListBean))
                    intent.putExtra("key_pass_type", courseType)
                    CommonUtil.startActivity(context, intent)
                }
            }
        }
    }

    init {
        val attendanceStatus = binding.attendanceStatus
        // Runs after every layout change, so the rotation follows any change in the view's size.
        attendanceStatus.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop,
            oldRight, oldBottom ->
            attendanceStatus.pivotX = (attendanceStatus.width / 2).toFloat()
            attendanceStatus.pivotY = (attendanceStatus.width / 2).toFloat()
            attendanceStatus.rotation = -45f
            attendanceStatus.translationX = -(attendanceStatus.width / 2).toFloat() / 2
            attendanceStatus.translationY = -(attendanceStatus.width / 2).toFloat() / 2
        }
    }

    override fun bind(data: ClassListBean, index: Int, dataList: List<ClassListBean>) {
        this.data = data
        binding.classItem = data
        // Applies the new item right away, so a recycled row is not drawn with the previous item's
        // values.
        binding.executePendingBindings()
        // Shown only when topic is non-null and non-empty.
        binding.desc.visibility =
            if (data.topic != null && data.topic.isNotEmpty()) View.VISIBLE else View.GONE
        // 点亮条件
        val condition = !data.isLocked
                && ((index < dataList.size - 1 && dataList[index + 1].isLocked) || index == dataList.size - 1)
        // 更改小圆点大小
        val layoutParams: ViewGroup.LayoutParams = binding.dot.layoutParams
        // The condition holds for each unlocked item whose next item is locked, and for the last
        // item if it is unlocked. With locks [false, false, true], only index 1 qualifies. With
        // none locked, only the final index qualifies.
        val dimen =
            if (condition) R.dimen.padding_normal5 else R.dimen.padding_small4
        // Width and height get the same pixel size. Assigning layoutParams back makes the view lay
        // out again.
        layoutParams.height = ResourceUtil.getDimensionPixelSize(dimen)
        layoutParams.width = ResourceUtil.getDimensionPixelSize(dimen)
        binding.dot.layoutParams = layoutParams

        binding.dot.setBackgroundResource(
            if (condition) R.drawable.drawable_dot_current else R.drawable.drawable_dot
        )

        // 上课时间文本颜色区分
        binding.classTime.setTextColor(
            if (condition) ResourceUtil.getColor(R.color.yellow10) else ResourceUtil.getColor(
                R.color.semi_black12
            )
        )
        // Reattached on each bind. The shared listener picks up the new item through data.
        binding.root.setOnClickListener(onClickListener)
    }
}
