package com.cyvofen.x.shadduck.homepagePhone.courses

import android.content.Context
import com.cyvofen.x.shadduck.model.bean.ClassListBean

/**
 * Picks the holder for the course section from the user status, tested in order. For example,
 * userStatus 12 on the unfinished tab, with every course at status 3, gives
 * NormalBeforePurchaseViewHolder.
 */
fun getViewHolder(
    userStatus: Int,
    context: Context,
    courses: List<ClassListBean>,
    finished: Boolean,
    handler: (ClassListBean, CourseBoughtAdapter.Companion.HandlerType) -> Unit
): BaseCourseViewHolder {
    when {
        // Statuses 1 and 4 win before the course list is checked, even when courses exist.
        userStatus == 1 -> return MeasureViewHolder(context)
        userStatus == 4 -> return SelectClassViewHolder(context)
        userStatus != 0 && courses.isNotEmpty() -> {
            // No unfinished course left (status 3 counts as finished)
            if (!finished && courses.firstOrNull { it.status != 3 } == null) {
                return NormalBeforePurchaseViewHolder(context)
            }
            return when (userStatus) {
                // The predicate keeps status-3 courses on the finished tab and all other courses
                // on the unfinished tab.
                12, 14, 10 -> BoughtClassViewHolder(context, finished, handler) {
                    if (finished) it.status == 3 else it.status != 3
                }
                else -> TrialBeforePurchaseViewHolder(context)
            }
        }
        else -> {
            // Status 0 or an empty course list ends here.
            return TrialBeforePurchaseViewHolder(context)
        }
    }
}
