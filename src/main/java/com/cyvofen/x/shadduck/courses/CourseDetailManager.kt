package com.cyvofen.x.shadduck.courses

import com.cyvofen.x.shadduck.model.bean.ClassListBean

/**
 * Gives access to a current ClassListBean, possibly null, and a way to refresh it.
 */
interface CourseDetailManager {

    val currentCourse: ClassListBean?

    fun refreshCurrentCourse()

}
