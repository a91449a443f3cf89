/*
 * Data-binding adapters used by the course item layouts: they load the cover image, format the
 * start time, and style the action button by course status. Each method is static so that
 * generated binding code can call it from XML attributes.
 */
package com.cyvofen.x.shadduck.homepagePhone.courses

import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.utils.ResourceUtil
import com.squareup.picasso.Picasso
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object CourseBoughtDataBinder {

    /*加载图片：地址为空时直接显示占位图*/
    @JvmStatic
    @BindingAdapter(value = ["app:imgUrl", "app:placeHolder"], requireAll = false)
    fun setImgUrl(image: ImageView, imgUrl: String?, placeHolder: Drawable?) {
        // Only a null URL skips Picasso. With requireAll false, an attribute left out of the
        // layout arrives here as null.
        if (imgUrl == null) {
            image.setImageDrawable(placeHolder)
        } else {
            Picasso
                .get()
                .load(imgUrl)
                .apply {
                    if (placeHolder != null) {
                        placeholder(placeHolder)
                    }
                }.into(image)
        }
    }

    /**
     * Reads startTime as epoch milliseconds and formats it in the device's default time zone. A
     * new formatter is built on every call.
     */
    @JvmStatic
    @BindingAdapter("app:startTime")
    fun bindStartTime(textView: TextView, startTime: Long) {
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
        val text = String.format("时间：%s", formatter.format(Date(startTime)))
        textView.text = text
    }

    /**
     * Status 1 and status 2 get fixed labels and backgrounds, and every other value falls through
     * to the green style. Only status 2 uses yellow text; all others use white text.
     */
    @JvmStatic
    @BindingAdapter("app:status")
    fun bindBtnText(
        textView: TextView,
        status: Int
    ) {
        val (title, entry) = when (status) {
            1 -> "进入教室" to R.drawable.class_item_enter_bg_yellow
            2 -> "课前指南" to R.drawable.class_item_enter_bg_yellow_stroke
            else -> "课后拓展" to R.drawable.class_item_enter_bg_green
        }
        textView.text = title
        textView.setTextColor(if (status == 2) ResourceUtil.getColor(R.color.yellow3) else ResourceUtil.getColor(
            R.color.white1))
        textView.setBackgroundResource(entry)
    }
}
