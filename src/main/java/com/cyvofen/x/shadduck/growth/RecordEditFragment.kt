/*
 * Edits one growth record in place: it reads the record object held by GrowthRecordAddActivity,
 * binds its text, time and media to the views, and writes every edit straight back into that same
 * object. updatePhotoView builds a grid of media tiles at runtime through a ConstraintSet, and
 * taps on tiles hand control back to the activity. onConfirm runs a coroutine that compresses and
 * uploads each local media item, gathers JSON metadata for local and remote items, and submits the
 * record. It then reports through onProgress, onFailed or onFinished on the main thread, and the
 * last two finish the activity with a result.
 */
package com.cyvofen.x.shadduck.growth

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.databinding.FragmentRecordEditBinding
import com.cyvofen.x.shadduck.model.login.LoginPersistence
import com.cyvofen.x.shadduck.ui.util.OnClickListenerProxy
import com.cyvofen.x.shadduck.ui.widget.RecordSelectedImageView
import com.cyvofen.x.shadduck.utils.ActivityCodes
import com.cyvofen.x.shadduck.utils.FileUtil
import com.cyvofen.x.shadduck.utils.LogHelper
import com.cyvofen.x.shadduck.utils.ResourceUtil
import com.cyvofen.x.shadduck.utils.StatisticsUtil
import com.cyvofen.x.shadduck.utils.UiUtils
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bilibili.boxing.model.entity.BaseMedia
import com.bilibili.boxing.model.entity.impl.ImageMedia
import com.bilibili.boxing.model.entity.impl.VideoMedia
import com.bumptech.glide.Glide
import com.contrarywind.view.WheelView
import com.google.gson.JsonObject
import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke
import java.io.File
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The hosting activity must be a GrowthRecordAddActivity, because the fragment reads its
 * currentRecord, originalRecord and currentBabyId and calls its onBackClick, onEditImage and
 * onAddImage.
 */
class RecordEditFragment : Fragment(R.layout.fragment_record_edit) {

    companion object {
        const val TAG = "RecordEditFragment"
    }

    /**
     * Corner radius for every grid tile, resolved once when the fragment is constructed.
     */
    private val imageBorderRadius = ResourceUtil.getDimensionPixelSize(R.dimen.padding_small1)

    private var _binding: FragmentRecordEditBinding? = null

    /**
     * Valid only between onViewCreated and onDestroyView; reading it outside that window throws on
     * the null backing field.
     */
    private val binding get() = _binding!!

    /**
     * The same instance as the activity's currentRecord, so edits here change the activity's copy
     * directly; it stays uninitialized if onViewCreated returns early.
     */
    private lateinit var data: GrowthRecord

    /**
     * Its value is used as both the width and the height of the Glide decode size.
     */
    private val screenType = UiUtils.ScreenTool.getScreenType()

    /**
     * Assigned only when onConfirm starts an upload; onBackClick checks isInitialized before
     * cancelling it.
     */
    private lateinit var job: Job

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive by the fragment.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentRecordEditBinding.bind(view)

        // Without a record, no listeners are set and data stays unset, so later clicks would have
        // nothing to edit.
        val record = (activity as? GrowthRecordAddActivity)?.currentRecord ?: return

        data = record

        with(binding) {
            // A negative id marks a record not yet saved on the server: the button reads publish
            // instead of save, and the delete action is hidden.
            bottomContainer.btnConfirm.text =
                if (data.id < 0) ResourceUtil.getString(R.string.publish) else ResourceUtil.getString(R.string.save)
            titleContainer.btnOperation.visibility = if (data.id < 0) GONE else VISIBLE
            // Delete does not remove anything here; after confirmation it returns RESULT_DELETED
            // with the record id under key_pass_id and finishes the activity.
            titleContainer.btnOperation.setOnClickListener(object : OnClickListenerProxy()  {
                override fun doClick(v: View?) {
                    UiUtils.showSimpleAlertDialogSafe(
                        context, "确定删除此条记录吗？", "",
                        "确定",
                        object: OnClickListenerProxy() {
                            override fun doClick(v: View?) {
                                activity?.let {
                                    val i = Intent().apply {
                                        putExtra("key_pass_id", data.id)
                                    }
                                    it.setResult(ActivityCodes.RESULT_DELETED, i)
                                    it.finish()
                                }
                            }
                        },
                        "取消", null, true
                    )
                }
            })
            // SRC_ATOP tints only the drawn pixels of the background; the safe call skips the tint
            // when there is no background.
            bottomContainer.btnConfirm.background?.colorFilter =
                PorterDuffColorFilter(ResourceUtil.getColor(R.color.yellow10), PorterDuff.Mode.SRC_ATOP)

            // Back and cancel share one listener, so both go through the unsaved-changes check in
            // onBackClick.
            val backOrCancelListener = object : OnClickListenerProxy() {
                override fun doClick(v: View?) {
                    onBackClick()
                }
            }

            titleContainer.btnBack.setOnClickListener(backOrCancelListener)
            bottomContainer.btnCancel.setOnClickListener(backOrCancelListener)

            bottomContainer.btnConfirm.setOnClickListener(object : OnClickListenerProxy() {
                override fun doClick(v: View?) = onConfirm()
            })

            // The text is set before the watcher is attached, so this initial fill is not copied
            // back into data.
            content.setText(data.content)
            content.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    s ?: return
                    // At 150 or more characters only a toast appears; the full text is still
                    // stored below.
                    if (s.length >= 150) {
                        UiUtils.showToastSafe(context, "不能超过150个字喔~")
                    }
                    // Every change is written into the shared record, which is what onBackClick
                    // later compares against originalRecord.
                    data.content = s.toString()
                }
            })

            // time selection
            recordTime.text = data.time
            // The title shows the same time string as recordTime and is refreshed whenever the
            // time changes.
            updateTitle()
            val onAddTimeTagListener = object : OnClickListenerProxy() {
                override fun doClick(v: View?) {
                    onChangeRecordTime()
                }
            }

            // Both the label and the time value open the same picker.
            timeText.setOnClickListener(onAddTimeTagListener)
            recordTime.setOnClickListener(onAddTimeTagListener)

            // uri list
            updatePhotoView()
        }
    }

    private fun onChangeRecordTime() {
        // A null date is ignored; otherwise the millis are stored and data.time is read back again
        // for both the field and the title.
        val picker = TimePickerBuilder(context) { date: Date?, _ ->
            if (date == null) return@TimePickerBuilder

            data.timeInMillis = date.time
            binding.recordTime.text = data.time

            updateTitle()
        }.setDividerType(WheelView.DividerType.WRAP)
            .setDividerColor(ResourceUtil.getColor(R.color.semi_black11))
            .setTitleBgColor(ResourceUtil.getColor(R.color.white2))
            .setBgColor(Color.WHITE)
            .setCancelColor(ResourceUtil.getColor(R.color.semi_black10))
            .setSubmitColor(ResourceUtil.getColor(R.color.yellow10))
            .setContentTextSize(18)
            .setLineSpacingMultiplier(2.0f)

        // endDate, four years before now, is passed as the first (earliest) bound and startDate,
        // the current moment, as the latest.
        val endDate = Calendar.getInstance().apply {
            set(Calendar.YEAR, get(Calendar.YEAR) - 4)
        }
        val startDate = Calendar.getInstance()

        picker.setRangDate(endDate, startDate).also { dialog ->
            if (data.timeInMillis > 0) {
                val calendar = Calendar.getInstance().apply {
                    this.timeInMillis = data.timeInMillis
                }
                dialog.setDate(calendar)
            }
        }.build().show()
    }

    /**
     * Adds the tiles as new children each time it runs, lays them out in rows of three, and shows
     * remote media first, then local media, then an add tile for images.
     */
    private fun updatePhotoView() {
        val localMediaList = data.localMedias
        val remoteMediaList = data.remoteMedias
        // Cloning copies the container's existing constraints, so applyTo at the end keeps the
        // static layout and adds the tiles.
        val constraintSet = ConstraintSet().apply {
            clone(binding.contentContainer)
        }

        val viewList = ArrayList<ImageView>()
        var previousView: ImageView? = null

        val parentId = binding.contentContainer.id
        val defaultMargin = ResourceUtil.getDimensionPixelSize(R.dimen.padding_small4)

        (localMediaList.firstOrNull() as? VideoMedia)?.updateRotation()
        // Only the first item decides the mode; a video switches off the add tile and makes the
        // tile full width.
        val isVideo = localMediaList.firstOrNull() is VideoMedia ||
                (remoteMediaList.firstOrNull()?.isVideo == true)

        val numRemoteMedias = remoteMediaList.size
        val numMedias = numRemoteMedias + localMediaList.size
        // Example: 2 remote plus 3 local images give 5 + 1 = 6 tiles; 9 images give 10, capped to
        // 9, so no add tile; one video gives 1.
        val numViews = (numMedias + (if (isVideo) 0 else 1)).coerceAtMost(9)
        for (i in 0 until numViews) {
            // A null context returns from the whole method, so tiles added so far stay without the
            // constraints being applied.
            val imageView = RecordSelectedImageView(context ?: return)
            imageView.setCornerRadius(imageBorderRadius)
            imageView.id = View.generateViewId()
            // Zero width and height (match-constraint) let the percent width and the 1:1 ratio
            // below set the size.
            imageView.layoutParams = ConstraintLayout.LayoutParams(0, 0)
            imageView.background =
                ResourceUtil.getDrawable(R.drawable.feedback_image_add_bg)
            imageView.setShowVideoPlayIcon(isVideo)

            viewList += imageView
            // Inserting at index 1 puts each new tile before the ones added earlier in child
            // order.
            binding.contentContainer.addView(imageView, 1)

            // At 31% each, three image tiles fit across one row, with the gaps coming from the
            // chain spread.
            constraintSet.constrainPercentWidth(imageView.id, if (isVideo) 1f else .31f)
            constraintSet.setDimensionRatio(imageView.id, "1:1")

            // Tiles 0 to 2 form the first row, hung below the content field with six times the
            // default margin.
            if (i < 3) {
                // First row
                LogHelper.d("LayoutTest", "aligning parent top")
                constraintSet.connect(
                    imageView.id,
                    ConstraintSet.TOP,
                    R.id.content,
                    ConstraintSet.BOTTOM,
                    6 * defaultMargin
                )

                when (i) {
                    0 -> {
                        // align with parent on the left
                        constraintSet.connect(
                            imageView.id,
                            ConstraintSet.START,
                            parentId,
                            ConstraintSet.START
                        )
                        // A video tile is pinned to both parent edges, which centres its
                        // full-width square.
                        if (isVideo) constraintSet.connect(imageView.id, ConstraintSet.END, parentId, ConstraintSet.END)
                    }

                    else -> {
                        // align with previous image on the left
                        constraintSet.connect(
                            imageView.id,
                            ConstraintSet.START,
                            previousView!!.id,
                            ConstraintSet.END,
                            if (numMedias == 1) defaultMargin else 0
                        )

                        // Linking the previous tile's end back to this tile's start makes the pair
                        // a horizontal chain.
                        constraintSet.connect(
                            previousView.id,
                            ConstraintSet.END,
                            imageView.id,
                            ConstraintSet.START,
                        )
                        LogHelper.d("LayoutTest", "aligning with peer horizontally")

                        when (i) {
                            // Only the third tile closes the chain to the parent end; a row of two
                            // has no end anchor.
                            2 -> {
                                // last image in this row
                                constraintSet.connect(
                                    imageView.id,
                                    ConstraintSet.END,
                                    parentId,
                                    ConstraintSet.END
                                )
                            }

                            else -> {}
                        }
                    }
                }

            } else {
                LogHelper.d("LayoutTest", "aligning with peer vertically")
                // align with the view above
                val peer = viewList[i - 3]
                constraintSet.connect(
                    imageView.id,
                    ConstraintSet.TOP,
                    peer.id,
                    ConstraintSet.BOTTOM,
                    defaultMargin
                )

                // The back link from the peer's bottom forms a vertical chain between the rows.
                constraintSet.connect(
                    peer.id,
                    ConstraintSet.BOTTOM,
                    imageView.id,
                    ConstraintSet.TOP
                )

                constraintSet.connect(
                    imageView.id,
                    ConstraintSet.START,
                    peer.id,
                    ConstraintSet.START
                )

                constraintSet.connect(
                    imageView.id,
                    ConstraintSet.END,
                    peer.id,
                    ConstraintSet.END
                )

            }

            // The last tile and the separator are tied to each other both ways with six times the
            // default margin, so the separator moves down as rows are added.
            if (i == numViews - 1) {
                LogHelper.d("LayoutTest", "aligning parent bottom")
                // last image, align with parent bottom
                constraintSet.connect(
                    imageView.id,
                    ConstraintSet.BOTTOM,
                    R.id.sep,
                    ConstraintSet.TOP,
                    6 * defaultMargin
                )
                constraintSet.connect(
                    R.id.sep,
                    ConstraintSet.TOP,
                    imageView.id,
                    ConstraintSet.BOTTOM,
                    6 * defaultMargin
                )
            }

            // Index mapping: with 2 remote items, i 0 and 1 read remote paths and i 3 reads
            // localMediaList[1].
            if (i < numMedias) {
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                val url = if (i < numRemoteMedias) {
                    remoteMediaList[i].path
                } else {
                    localMediaList[i - numRemoteMedias].path
                }

                // The decode size is the same square for every tile; the placeholder colour shows
                // while loading.
                Glide.with(imageView)
                    .load(url)
                    .override(screenType.value, screenType.value)
                    .placeholder(R.color.semi_black11)
                    .into(imageView)
                // The index passed on counts remote items first, matching the grid order.
                imageView.setOnClickListener(
                    object : OnClickListenerProxy() {
                        override fun doClick(v: View?) {
                            val edit = activity as? GrowthRecordAddActivity
                            edit?.onEditImage(i)
                        }
                    }
                )
            } else {
                // Tiles past the media count are add tiles with a centred icon.
                imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
                imageView.setImageResource(R.drawable.ic_image_add)
                imageView.setOnClickListener(object : OnClickListenerProxy() {
                    override fun doClick(v: View?) {
                        val edit = activity as? GrowthRecordAddActivity
                        edit?.onAddImage()
                    }
                })
            }

            // The next tile in the row chains to this one.
            previousView = imageView
        }

        // Must run after every tile has been added, since constraints refer to their generated
        // ids.
        constraintSet.applyTo(binding.contentContainer)
    }

    private fun updateTitle() {
        binding.titleContainer.title.apply {
            text = data.time
        }
    }

    private fun onConfirm() {
        // At least one local or remote item is required before anything is uploaded.
        if (data.localMedias.isEmpty() && data.remoteMedias.isEmpty()) {
            UiUtils.showToastSafe(context, "需要上传一张照片才能发布喔~")
            return
        }

        UiUtils.showSimpleProgressDialogSafe(context, "正在上传...")
        binding.mask.visibility = VISIBLE
        // The empty listener makes the mask consume taps so the form cannot be edited during
        // upload.
        binding.mask.setOnClickListener { }
        binding.uploadProgress.visibility = VISIBLE
        binding.bottomContainer.btnConfirm.isEnabled = false
        binding.bottomContainer.btnConfirm.background.colorFilter =
            PorterDuffColorFilter(ResourceUtil.getColor(R.color.gray1), PorterDuff.Mode.SRC_ATOP)

        // Runs on Dispatchers.Default inside lifecycleScope; UI changes go through the suspend
        // helpers that switch to Main.
        job = lifecycleScope.launch(context = Dispatchers.Default) {
            val uid = LoginPersistence.getUserId()
            val id = uid.toString()
            val uploadHelper = MediaUploadHelper()
            if (!isActive) return@launch

            val localMedias = data.localMedias
            val mediaInfo = ArrayList<JsonObject>()
            // Each local item has three progress steps plus one for submission; with 2 items the
            // total is 7, and after item 1 is compressed the bar shows (1*3+1)*100/7 = 57.
            val total = localMedias.size * 3 + 1

            for (i in localMedias.indices) {
                if (!isActive) return@launch
                val media = localMedias[i]
                // Images go through the helper, whose result may be null; videos are re-encoded
                // with ffmpeg.
                val file = if (media is ImageMedia) {
                    uploadHelper.compressImage(File(media.path))
                } else {
                    val width = media.width.toInt()
                    val height = media.height.toInt()
                    // reduceCo divides by the longer side: 3840x2160 gives 3840/1080 = 3;
                    // 1920x1080 gives 1; 800x600 gives 0, raised to 1; a zero dimension gives 1.
                    var originReso = width.coerceAtLeast(height)
                    // decrease coefficient
                    val reduceCo = if (width == 0 || height == 0) {
                        1
                    } else {
                        (originReso / 1080).coerceAtLeast(1)
                    }

                    // The output goes to the download cache under the current millis with an .mp4
                    // name.
                    var targetFile = FileUtil.connect(
                        FileUtil.getDownloadCacheDir(),
                        "${System.currentTimeMillis()}.mp4"
                    )

                    // Input path, bitrate 1500000 through -b, a scale filter dividing both
                    // dimensions by reduceCo, preset veryfast, then the output path.
                    val cmd = RxFFmpegCommandList()
                        .append("-i")
                        .append(media.path)
                        .append("-b")
                        .append(1_500_000.toString())
                        .append("-vf")
                        // 缩小分辨率
                        .append("scale=iw/$reduceCo:ih/$reduceCo")
                        // 设置编码速度, 尽可能快
                        .append("-preset")
                        .append("veryfast")
                        .append(targetFile.absolutePath)
                        .build()
                    LogHelper.d(TAG, "cmd: $cmd")
                    // If ffmpeg throws or returns an error code, the original file is uploaded
                    // instead. The delete check below then sees the source path and leaves it alone.
                    try {
                        val ret = RxFFmpegInvoke.getInstance().runCommand(cmd, null)
                        // A non-zero return is turned into an exception so it takes the same
                        // fallback path as a thrown error.
                        if (ret != 0) throw IllegalStateException("ffmpeg returned $ret")
                    } catch (e: Exception) {
                        LogHelper.w(TAG, "Failed to compress video", e)
                        targetFile = File(media.path)
                    }
                    targetFile
                }

                // Only the image branch can produce null; the video branch always yields a file.
                if (file == null) {
                    onFailed("文件压缩失败")
                    cancel()
                    return@launch
                }

                onProgress((i * 3 + 1) * 100 / total)
                val contentType = media.type.value
                // The returned map supplies "host" for the upload and "key" as the stored
                // fileName; a missing or empty host ends the upload.
                val uploadValue = uploadHelper.getUploadUrlAndFilename(contentType, id)
                val domain = uploadValue["host"] ?: ""
                if (domain.isEmpty()) {
                    onFailed("图片/视频上传失败, 图片路径错误")
                    cancel()
                    return@launch
                }

                onProgress((i * 3 + 2) * 100 / total)

                val uploadSuccess = uploadHelper.uploadFile(file, domain, contentType, uploadValue)
                if (!uploadSuccess) {
                    onFailed("图片/视频上传失败")
                    cancel()
                    return@launch
                }

                onProgress((i * 3 + 3) * 100 / total)
                // Duration is added only for local videos; remote entries below always carry one.
                val jsonObject = JsonObject().apply {
                    addProperty("fileName", uploadValue["key"])
                    addProperty("contentType", media.type.value)
                    addProperty("width", media.width)
                    addProperty("height", media.height)
                    if (media is VideoMedia) {
                        addProperty("duration", media.durationInMillis)
                    }
                }

                mediaInfo += jsonObject

                // File equality compares paths, so only a compressed copy is deleted and the
                // user's original is kept.
                if (File(media.path) != file) {
                    FileUtil.deleteFileQuiet(file)
                }
            }

            // Remote items are not uploaded again; their stored fileName and metadata are appended
            // after all local entries.
            if (data.remoteMedias.isNotEmpty()) {
                for (media in data.remoteMedias) {
                    val jsonObject = JsonObject().apply {
                        addProperty("fileName", media.fileName)
                        addProperty("contentType", media.contentType)
                        addProperty("width", media.width)
                        addProperty("height", media.height)
                        addProperty("duration", media.duration)
                    }
                    mediaInfo += jsonObject
                }
            }


            // -1 is sent when the activity does not provide a current baby id.
            val curBabyId = (activity as? GrowthRecordAddActivity)?.currentBabyId ?: -1L
            val wrapper = uploadHelper.submitRecord(uid, curBabyId, data, mediaInfo)
            // Only a successful submission reaches onFinished; any other result reports both codes
            // through onFailed.
            if (wrapper.isSuccessful) {
                onFinished()
            } else {
                onFailed("code ${wrapper.code}-${wrapper.serverCode}")
                cancel()
            }
        }
    }

    /**
     * An existing record still equal to originalRecord exits at once; new or changed records
     * always ask for confirmation first.
     */
    fun onBackClick() {
        val originData = (activity as? GrowthRecordAddActivity)?.originalRecord
        if (data.id >= 0 && originData == data) {
            (context as? GrowthRecordAddActivity)?.onBackClick()
        } else {
            UiUtils.showSimpleAlertDialogSafe(
                context, "新动态还未" + (if (data.id < 0) "发布" else "保存") + "，确认要退出?", "",
                "确定",
                object: OnClickListenerProxy() {
                    override fun doClick(v: View?) {
                        // Confirming while an upload runs cancels the job, which stops at its next
                        // isActive check.
                        if (::job.isInitialized) {
                            job.cancel()
                        }
                        (context as? GrowthRecordAddActivity)?.onBackClick()
                    }
                },
                "取消", null, true
            )
        }
    }

    /**
     * Views may only be touched on Main, so progress updates hop there from the upload coroutine.
     */
    private suspend fun onProgress(progress: Int) {
        withContext(Dispatchers.Main) {
            binding.uploadProgress.progress = progress
        }
    }

    /**
     * Resets the bar, closes the progress dialog, finishes the activity with RESULT_CANCELED and
     * logs a failed event in which fileNum counts only local items.
     */
    private suspend fun onFailed(reason: String) {
        withContext(Dispatchers.Main) {
            binding.uploadProgress.progress = 0
            UiUtils.dismissSimpleProgressDialogSafe(context)
            UiUtils.showToastSafe(context, "${if (data.id < 0) "发布" else "保存"}失败: " + reason)
            (context as? GrowthRecordAddActivity)?.run {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
            StatisticsUtil.getInstance().onRawEvent(
                "growNewSubmit",
                mutableMapOf(
                    "success" to "false",
                    "contentType" to if (data.localMedias.firstOrNull()?.type == BaseMedia.TYPE.VIDEO) "video" else "image",
                    "fileNum" to data.localMedias.size.toString(),
                ),
                StatisticsUtil.ActionType.CLICK
            )
        }
    }

    /**
     * Sets the bar to 100, finishes with RESULT_OK and logs the same event with success true;
     * contentType is video only when the first local item is one.
     */
    private suspend fun onFinished() {
        withContext(Dispatchers.Main) {
            binding.uploadProgress.progress = 100
            UiUtils.dismissSimpleProgressDialogSafe(context)
            UiUtils.showToastSafe(context, "${if (data.id < 0) "发布" else "保存"}成功")
            (context as? GrowthRecordAddActivity)?.run {
                setResult(Activity.RESULT_OK)
                finish()
            }
            StatisticsUtil.getInstance().onRawEvent(
                "growNewSubmit",
                mutableMapOf(
                    "success" to "true",
                    "contentType" to if (data.localMedias.firstOrNull()?.type == BaseMedia.TYPE.VIDEO) "video" else "image",
                    "fileNum" to data.localMedias.size.toString(),
                ),
                StatisticsUtil.ActionType.CLICK
            )
        }
    }
}
