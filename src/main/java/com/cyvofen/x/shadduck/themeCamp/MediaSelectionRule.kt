/*
 * Decides whether one more picked item may join the selection and returns a MediaPicker.Result
 * holding an allowed flag and a message, which is empty when the item is allowed. Images and
 * videos never mix, images stop at getMaxCount (9), only one video is allowed and it may last at
 * most 180,000 ms. Any other media type is accepted.
 */
package com.cyvofen.x.shadduck.themeCamp

import com.bilibili.boxing.model.entity.BaseMedia
import com.bilibili.boxing.model.entity.impl.ImageMedia
import com.bilibili.boxing.model.entity.impl.VideoMedia
import growth.MediaPicker

class MediaSelectionRule : MediaPicker {
    override fun getMaxCount(): Int = 9

    override fun isEnabled(): Boolean = false

    override fun select(selectedMedia: List<BaseMedia>, data: BaseMedia): MediaPicker.Result {
        val alertStr = "视频和图片无法同时上传喔~"
        if (data is ImageMedia) {
            // Only the first item is checked, because these rules keep the selection to one type.
            if (selectedMedia.isNotEmpty() && selectedMedia[0] is VideoMedia) {
                return MediaPicker.Result(false, alertStr)
            }

            // With 9 images already selected, size 9 >= 9, so a tenth image is refused.
            if (selectedMedia.size >= getMaxCount()) {
                return MediaPicker.Result(false, "最多精选9张照片喔~")
            }

            return MediaPicker.Result(true, "")
        } else if (data is VideoMedia) {
            return if (selectedMedia.isNotEmpty()) {
                val hintStr = if (selectedMedia[0] is ImageMedia) {
                    alertStr
                } else {
                    "只能选择一个视频哦~"
                }
                MediaPicker.Result(false, hintStr)
            } else if (data.durationInMillis > 180 * 1000L) {
                MediaPicker.Result(false, "单个视频时长不能超过3分钟喔~")
            } else {
                MediaPicker.Result(true, "")
            }
        } else {
            // others
            return MediaPicker.Result(true, "")
        }
    }
}
