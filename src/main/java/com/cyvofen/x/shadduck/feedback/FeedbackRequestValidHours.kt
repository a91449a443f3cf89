package com.cyvofen.x.shadduck.feedback

import app.jump2.CommonConfigs

/**
 * Hours after a class's end during which the app asks for its review: the operation parameter
 * classReviewDelayHour, 0 when the server has sent none.
 */
val feedbackRequestValidHours: Long
    get() = (CommonConfigs.getOpParam()?.classReviewDelayHour ?: 0).toLong()
