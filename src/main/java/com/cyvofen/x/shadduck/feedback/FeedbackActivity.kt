/*
 * Shows the feedback layout, then builds a FeedbackView from this activity and its content root,
 * once per onCreate.
 */
package com.cyvofen.x.shadduck.feedback

import android.os.Bundle
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ui.activity.BaseActivity
import app.feedback.FeedbackView

class FeedbackActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)
        FeedbackView(this, findViewById(android.R.id.content))
    }
}
