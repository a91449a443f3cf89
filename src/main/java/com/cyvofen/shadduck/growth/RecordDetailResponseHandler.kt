/*
 * Handles the result of a growth-record request for RecordDetailActivity. If the business result
 * fails, or the record is null, it shows a toast and finishes the activity. Otherwise it stores
 * the record on the activity and fills the title, footer, name and avatar views. It then chooses
 * the image views: the single recordImage for cardType 1, or one new RecordSelectedImageView per
 * file placed in a grid in contentLayout. It loads each file into a view with a preview or video
 * listener from the activity, hides leftover views, and hands the comments to updateComments.
 */
package com.cyvofen.shadduck.growth

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ui.widget.RecordSelectedImageView
import com.cyvofen.shadduck.utils.UiUtils
import growth.CloseClickListener
import growth.GrowthRecord
import growth.layoutImageGrid
import app.jump2.ImageLoader
import app.jump2.ResUtils
import app.jump2.TimeFormatter
import app.http.HttpResultWrapper

class RecordDetailResponseHandler(private val activity: RecordDetailActivity) : (HttpResultWrapper<GrowthRecord?>) -> Unit {
    override fun invoke(res: HttpResultWrapper<GrowthRecord?>) {
        if (!res.isBusinessSuccess()) {
            UiUtils.showToastCentered(activity, "网络崩溃了~")
            activity.finish()
        } else {
            val record = res.data

            if (record == null) {
                UiUtils.showToastCentered(activity, "该内容已被删除")
                activity.finish()
            } else {
                // The dialog is dismissed only on the success path; the two failure paths finish
                // the activity instead.
                UiUtils.dismissDialog(activity)

                val activity = this.activity

                activity.currentRecord = record

                val binding = activity.binding
                binding.footer.iconImage.setOnClickListener(CloseClickListener(activity))

                // This reads back the record stored on the line above, so every binding below uses
                // the fresh response.
                val data = activity.currentRecord
                binding.titleText.text = data.remark
                binding.footer.titleText.text = data.dateText

                binding.footer.secondaryText.visibility = View.VISIBLE
                binding.footer.secondaryText.text = data.monthAge

                binding.footer.primaryText.visibility = View.GONE

                // The title is hidden for cardType 1 even when a remark exists, and for any card
                // whose remark is null or empty.
                binding.titleText.visibility = if (data.cardType == 1 || data.remark.isNullOrEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }

                // roleName is preferred and nickname is the fallback when roleName is null or
                // empty.
                binding.dateText.text = if (data.roleName.isNullOrEmpty()) {
                    data.nickname
                } else {
                    data.roleName
                }

                binding.nameText.text = TimeFormatter.format(data.updateTime, true)

                val files = data.files

                val f = UiUtils.DisplayUtils.ScreenSize.NORMAL.value
                ImageLoader.with(binding.avatarView.context)
                    .load(data.avatar)
                    .placeholder(2131165335)
                    .override(f, f)
                    .into(binding.avatarView)

                // For cardType 1, only one view exists, so at most the first file is drawn even if
                // the record has several.
                var drawingList = if (data.cardType == 1) {
                    listOf(binding.recordImage)
                } else {
                    val expectCount = files.count()
                    val imageList = (0 ..< expectCount).map {
                        RecordSelectedImageView(activity, null).apply {
                            id = View.generateViewId()
                            // The views start with zero-sized layout params, and the grid call
                            // below receives them along with the divider size.
                            layoutParams = ViewGroup.LayoutParams(0, 0)
                            scaleType = ImageView.ScaleType.CENTER_CROP
                            cornerRadius = ResUtils.getDimensionPixelSize2(2131100136).toFloat()
                        }
                    }

                    val divider = ResUtils.getDimensionPixelSize2(2131100131)
                    binding.contentLayout.layoutImageGrid(imageList, 2131231956, com.huawei.updatesdk.R.id.divider, divider)

                    imageList
                }
                // The count is capped by both sides. For example, cardType 1 with 4 files gives
                // min(1, 4) = 1, and a grid card with 0 files gives 0.
                val drawableCount = minOf(drawingList.count(), files.count())
                // Image size depends on how many images are shown
                val ss = (if (drawableCount in arrayOf(3, 5, 6, 7, 8, 9)) {
                    UiUtils.DisplayUtils.ScreenSize.NORMAL
                } else {
                    UiUtils.DisplayUtils.ScreenSize.LARGE
                }).value
                // A cardType 1 image is requested at twice the chosen size in width, with
                // Int.MIN_VALUE as height. Grid images are square at the chosen size.
                val w = if (data.cardType == 1) ss * 2 else ss
                val h = if (data.cardType == 1) Int.MIN_VALUE else w

                if (drawableCount > 0) {
                    for (i in 0 ..< drawableCount) {
                        // Video files load a cover URL built from the file name, and images load a
                        // download URL that also uses localIndex.
                        val fullResPath = if (files[i].isVideo) {
                            GrowthRecord.buildCoverUrl(files[i].fileName)
                        } else {
                            GrowthRecord.buildDownloadUrl(files[i].fileName, files[i].localIndex)
                        }
                        drawingList[i].visibility = View.VISIBLE
                        // Each view carries its file index under R.id.idx, because the same
                        // activity listener object is attached to every view.
                        drawingList[i].setTag(R.id.idx, i)
                        ImageLoader.with(drawingList[i].context)
                            .asBitmap()
                            .load(fullResPath)
                            .override(w, h)
                            .into(drawingList[i])

                        if (!files[i].isVideo) {
                            drawingList[i].setOnClickListener(activity.onPreviewClick)
                            drawingList[i].showVideoPlayIcon = false
                        } else {
                            drawingList[i].setOnClickListener(activity.onVideoClick)
                            drawingList[i].showVideoPlayIcon = true
                        }
                    }
                }
                // The range is empty when every view got a file. For example, cardType 1 with no
                // files hides recordImage.
                val invisibleRange = drawableCount ..< drawingList.count()
                for (i in invisibleRange) {
                    drawingList[i].visibility = View.GONE
                }

                binding.checkBox.setOnClickListener(activity.onLikeClick)

                binding.avatarImage.setOnClickListener(activity.onCommentClick)

                binding.commentView.onLongClickListener = activity.onCommentTouch

                // A null comment list is passed as an empty list.
                activity.updateComments(data.comments ?: listOf(), false)
            }
        }
    }
}
