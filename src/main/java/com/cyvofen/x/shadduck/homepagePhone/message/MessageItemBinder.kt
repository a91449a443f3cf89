/*
 * Data-binding adapters for message items: one turns a millisecond timestamp into a relative day
 * plus HH:mm, and the other loads an image URL with Picasso or falls back to a placeholder
 * drawable.
 */
package com.cyvofen.x.shadduck.homepagePhone.message

import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.squareup.picasso.Picasso
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic

object MessageItemBinder {

    @BindingAdapter("app:time")
    @JvmStatic
    fun TextView.setText(time: Long) {
        // Counts whole 24-hour periods, not calendar days: a message from 23:00 yesterday viewed
        // at 08:00 today gives 0 and shows only its time, while a future timestamp gives a
        // negative value and falls to the month-day branch.
        val diffDay = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - time)
        val calendar = Calendar.getInstance().also {
            it.timeInMillis = time
        }
        this.text = when {
            diffDay == 0L -> forgeTime(calendar)
            diffDay == 1L -> "昨天 ${forgeTime(calendar)}"
            else -> "${calendar.get(Calendar.MONTH) + 1}月${calendar.get(Calendar.DAY_OF_MONTH)}日 ${forgeTime(calendar)}"
        }
    }

    @BindingAdapter(value = ["app:imgUrl", "app:placeHolder"], requireAll = false)
    @JvmStatic
    fun ImageView.setImgUrl(imgUrl: String?, placeHolder: Drawable?) {
        // Because requireAll is false, either attribute may be absent; a null URL shows the
        // placeholder, which may itself be null.
        if (imgUrl == null) {
            this.setImageDrawable(placeHolder)
        } else {
            val creator = Picasso.get().load(imgUrl)
            if (placeHolder != null) {
                creator.placeholder(placeHolder)
            }
            creator.into(this)
        }
    }

    private fun forgeTime(calendar: Calendar): String {
        return String.format("%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE))
    }
}
