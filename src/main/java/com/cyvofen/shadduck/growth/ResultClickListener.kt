/*
 * On a throttled click, serializes the BabyItem to JSON with Gson under key_pass_data, returns it
 * as RESULT_OK and finishes the activity.
 */
package com.cyvofen.shadduck.growth

import android.app.Activity
import android.content.Intent
import android.view.View
import app.ui.banner.ThrottledClickListener
import com.google.gson.Gson
import growth.BabyItem

class ResultClickListener(private val activity: BabyListActivity, private val data: BabyItem) : ThrottledClickListener() {
    override fun onSafeClick(v: View?) {
        val intent = Intent().apply {
            putExtra("key_pass_data", Gson().toJson(this@ResultClickListener.data))
        }
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }
}
