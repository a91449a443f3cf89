/*
 * Handles a tapped push notification. It reads the JSON string in the intent's "body" extra and
 * picks a branch from extra.key_push_msg_type. It then opens PhoneHomepageActivity with flags or a
 * URL saying where to land, and finishes itself. Pushes of type key_push_before_class also log an
 * analytics event.
 */
package com.cyvofen.x.shadduck.push

import android.content.Intent
import com.cyvofen.x.shadduck.homepagePhone.PhoneHomepageActivity
import com.cyvofen.shadduck.utils.CyaStatsHelper
import com.cyvofen.shadduck.utils.Logger as LogUtils
import com.cyvofen.shadduck.utils.VideoHeatmapStats
import com.google.gson.JsonParser
import com.umeng.message.UmengNotifyClickActivity
import app.pay.util.asJsonObjectOrNull
import app.pay.util.asStringOrNull
import java.util.HashMap

class PushEntryActivity : UmengNotifyClickActivity() {
    override fun onMessage(intent: Intent?) {
        super.onMessage(intent)
        // With no intent, nothing is started and this activity is not finished.
        intent ?: return
        val payload = intent.extras?.getString("body").orEmpty()
        LogUtils.info("PushEntryActivity", "payload is $payload")
        val target = Intent(this, PhoneHomepageActivity::class.java)
        // If any step yields null, such as a payload that is not a JSON object or one with no
        // object under "extra", the branches are skipped and the homepage opens with no extras.
        JsonParser.parseString(payload)?.asJsonObjectOrNull()?.get("extra")?.asJsonObjectOrNull()
            ?.let { extra ->
                when (extra.get("key_push_msg_type")?.asStringOrNull().orEmpty()) {
                    "key_push_before_class" -> {
                        VideoHeatmapStats.HeatmapAction.ENTER.toEventType()
                            .let {
                                CyaStatsHelper.logEvent(
                                    "open_class_list_by_push",
                                    HashMap<String, Any>(),
                                    it
                                )
                            }
                        target.putExtra("push_jump_to_class", true)
                    }

                    "key_push_box" -> {
                        target.apply {
                            putExtra("push_expand_box", true)
                            putExtra("push_jump_to_class", true)
                        }
                    }

                    else -> {
                        // Unknown or missing message types land here, and a missing jump_url is
                        // passed on as an empty string.
                        val url = extra.get("jump_url")?.asStringOrNull().orEmpty()
                        target.putExtra("key_pass_url", url)
                    }
                }

            }

        startActivity(target)
        finish()
    }

}
