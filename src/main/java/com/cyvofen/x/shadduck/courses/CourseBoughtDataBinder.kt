/*
 * Data-binding adapters for the bought-course row, each static method serving one custom layout
 * attribute: Picasso loads the cover, the start time is formatted with a Chinese weekday, and an
 * attendance badge, a lock tint and a visibility toggle are set on their views.
 */
package com.cyvofen.x.shadduck.courses

import android.graphics.PorterDuff
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.utils.ResourceUtil
import com.squareup.picasso.Picasso
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object CourseBoughtDataBinder {

    /**
     * The view tag holds the last loaded URL, so rebinding the same URL skips a reload; an empty
     * or null URL shows the default cover and clears the tag, so any later URL loads again.
     */
    @JvmStatic
    @BindingAdapter("app:cover")
    fun setImgUrl(image: ImageView, imgUrl: String?) {
        if (!TextUtils.isEmpty(imgUrl)) {
            val tag = image.tag as? String ?: ""
            if (tag == imgUrl) {
                return
            }
            Picasso.get().load(imgUrl).into(image)
            image.tag = imgUrl
        } else {
            image.setImageResource(R.drawable.default_cover)
            image.tag = null
        }
    }

    @JvmStatic
    @BindingAdapter("app:startTime")
    fun bindStartTime(textView: TextView, startTime: Long) {
        // Calendar reports Sunday as 1 through Saturday as 7, so index dayOfWeek - 1 maps to this
        // array; a Wednesday gives 4 and index 3, "三".
        val weekArray = arrayOf("日", "一", "二", "三", "四", "五", "六")
        // The underscore is not a pattern letter, so it passes through the formatter unchanged and
        // is swapped for the weekday afterwards.
        val simpleDateFormat = SimpleDateFormat("MM月dd日周_（HH:mm）", Locale.CHINA)
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = startTime
        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        var format = String.format("%s", simpleDateFormat.format(Date(startTime)))
        format = format.replace("_", weekArray[dayOfWeek - 1])
        textView.text = format
    }

    /**
     * Status 1 hides the label but keeps its space; any other value besides 2 and 3 leaves
     * visibility, text and background as they were.
     */
    @JvmStatic
    @BindingAdapter("app:attendanceStatus")
    fun bindAttendanceStatus(textView: TextView, status: Int) {
        when (status) {
            1 -> {
                textView.visibility = View.INVISIBLE
            }
            2 -> {
                textView.visibility = View.VISIBLE
                textView.setText(R.string.class_left)
                textView.setBackgroundColor(ResourceUtil.getColor(R.color.green5))
            }
            3 -> {
                textView.visibility = View.VISIBLE
                textView.setText(R.string.class_makeup)
                textView.setBackgroundColor(ResourceUtil.getColor(R.color.yellow16))
            }
        }
    }

    @JvmStatic
    @BindingAdapter("app:locked")
    fun bindLockState(cover: ImageView, locked: Boolean) {
        // SRC_ATOP draws the semi-black color over the image's own pixels only; a null filter
        // removes the tint.
        if (locked) {
            cover.setColorFilter(ResourceUtil.getColor(R.color.semi_black12), PorterDuff.Mode.SRC_ATOP)
        } else {
            cover.colorFilter = null
        }
    }

    @JvmStatic
    @BindingAdapter("app:visible")
    fun bindVisible(lock: ImageView, visible: Boolean) {
        // GONE also frees the layout space, unlike INVISIBLE.
        lock.visibility = if (visible) View.VISIBLE else View.GONE
    }

}
