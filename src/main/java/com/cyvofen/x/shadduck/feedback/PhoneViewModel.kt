/*
 * Drives a feedback form with a text box, three image slots with remove buttons, a back button and
 * a submit button. Picked image Uris collect in imageFiles, and updateImage redraws every slot
 * from that list after each add or remove. On submit, each distinct image is decoded, written to a
 * temporary JPEG and uploaded, one after another. The Uri-to-file and file-to-URL maps are kept
 * between attempts, so images uploaded by an earlier attempt are skipped when the user retries.
 * The text and URLs go to the host activity only when every image has a URL.
 */
package com.cyvofen.x.shadduck.feedback

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.model.net.HttpUtils
import com.cyvofen.x.shadduck.ui.activity.BaseViewModel
import com.cyvofen.x.shadduck.ui.util.OnClickListenerProxy
import com.cyvofen.x.shadduck.utils.FileUtil
import com.cyvofen.x.shadduck.utils.LogHelper
import com.cyvofen.x.shadduck.utils.PicassoUtil
import com.cyvofen.x.shadduck.utils.ResourceUtil
import com.cyvofen.x.shadduck.utils.UiUtils
import com.squareup.picasso.Picasso
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType

class PhoneViewModel(private val hostActivity: FeedbackActivity, contentView: View) : BaseViewModel {

    /**
     * Registered while the view model is constructed, because registerForActivityResult must run
     * before the activity reaches STARTED. A returned Uri is appended without a duplicate check,
     * so one image can fill two slots.
     */
    val addImageRequest = hostActivity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            if (data?.data != null) {
                imageFiles.add(data.data!!)
                updateImage()
            }
        }
    }

    val feedbackInput: EditText = contentView.findViewById(R.id.feedbackInput)
    val btnSubmit: TextView = contentView.findViewById(R.id.btnSubmit)

    /**
     * Index-aligned with imageRemoves and with imageFiles, which allows at most three images.
     */
    private val imageViews = arrayOf<ImageView>(
            contentView.findViewById(R.id.image1),
            contentView.findViewById(R.id.image2),
            contentView.findViewById(R.id.image3)
    )

    private val imageRemoves = arrayOf(
            contentView.findViewById(R.id.imageRemove1),
            contentView.findViewById<ImageView>(R.id.imageRemove2),
            contentView.findViewById(R.id.imageRemove3)
    )

    val imageFiles = mutableListOf<Uri>()

    /**
     * Maps each Uri to the temp file made for it on its last upload attempt.
     */
    val imageTmpFileMap = mutableMapOf<Uri, File>()
    /**
     * Maps a temp file to its uploaded URL; kept across submit attempts.
     */
    val imageFileUrlMap = mutableMapOf<File, String>()

    init {
        // 点击返回时，若内容不为空则弹窗提示
        contentView.findViewById<View>(R.id.imgBack).setOnClickListener(object : OnClickListenerProxy() {
            override fun doClick(v: View?) {
                // Asks for confirmation only if there is text or at least one image; otherwise the
                // screen closes at once.
                if (feedbackInput.text.isNotEmpty() || imageFiles.isNotEmpty()) {
                    UiUtils.showSimpleAlertDialogSafe(hostActivity, ResourceUtil.getString(R.string.editing_abort_confirm_hint), "", ResourceUtil.getString(R.string.ok), object : OnClickListenerProxy() {
                        override fun doClick(v: View?) {
                            hostActivity.finish()
                        }
                    }, ResourceUtil.getString(R.string.cancel), null, true)
                } else {
                    hostActivity.finish()
                }
            }
        })

        // 点击提交时，若内容不为空则执行提交事件
        btnSubmit.setOnClickListener(object : OnClickListenerProxy() {
            override fun doClick(v: View?) {
                onSubmitClick()
            }
        })

        imageViews.forEachIndexed { index, imageView ->
            imageView.setOnClickListener(object : OnClickListenerProxy() {
                override fun doClick(v: View?) {
                    // Only the first empty slot opens the picker. With one image, only slot 1
                    // reacts, and taps on filled slot 0 do nothing.
                    if (index != imageFiles.size) {
                        return
                    }

                    val intent = Intent(Intent.ACTION_GET_CONTENT)
                    intent.type = "image/*"
                    addImageRequest.launch(intent)
                }
            })
        }

        imageRemoves.forEachIndexed { index, imageView ->
            imageView.setOnClickListener(object : OnClickListenerProxy() {
                override fun doClick(v: View?) {
                    // Guards against a tap on the remove button of a slot with no image.
                    if (index >= imageFiles.size) {
                        LogHelper.w(TAG, "Invalid image remove operation at $index with ${imageFiles.size} images")
                        return
                    }

                    // Later images shift down one slot, and updateImage redraws them in their new
                    // positions.
                    imageFiles.removeAt(index)
                    updateImage()
                }
            })
        }

        updateImage()

        feedbackInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Shows the toast on every edit while the length is 120 or more. The text itself
                // is not cut.
                if ((s?.length ?: 0) >= 120) {
                    val message = String.format(ResourceUtil.getString(R.string.input_limit_reached), 120)
                    UiUtils.showToastSafe(hostActivity, message, Gravity.CENTER, 0, 0)
                }
            }

        })
    }

    fun updateImage() {
        val current = imageFiles.size

        for (i in imageViews.indices) {
            // With one image, slots 0 and 1 are visible and slot 2 is hidden. With three images,
            // all slots show pictures and no add slot remains.
            imageViews[i].visibility = if (i <= current) View.VISIBLE else View.INVISIBLE

            imageRemoves[i].visibility = if (i < current) View.VISIBLE else View.INVISIBLE

            if (i < current) {
                PicassoUtil.loadImageSafe(imageViews[i], imageFiles[i])
            } else {
                imageViews[i].setImageResource(R.drawable.ic_image_add)
            }
        }
    }

    private fun onSubmitClick() {
        val text = feedbackInput.text
        // Whitespace-only text is rejected even if images are attached.
        if (text.trim().isEmpty()) {
            UiUtils.showToastSafe(hostActivity, ResourceUtil.getString(R.string.invalid_feedback), Gravity.CENTER, 0, 0)
            return
        }

        hostActivity.lifecycleScope.launch {
            // Keeps the original label so it can be restored if an upload fails.
            val submitText = btnSubmit.text
            btnSubmit.isEnabled = false
            btnSubmit.text = ResourceUtil.getString(R.string.please_wait)
            btnSubmit.background?.colorFilter = PorterDuffColorFilter(ResourceUtil.getColor(R.color.gray1), PorterDuff.Mode.SRC_IN)

            // The set removes duplicate Uris, so an image placed in two slots is uploaded once.
            val realImageSet = mutableSetOf<Uri>()
            realImageSet.addAll(imageFiles)
            for (imageUri in realImageSet) {
                // Skips an image whose temp file already has a URL from an earlier attempt.
                if (imageTmpFileMap.containsKey(imageUri) && imageFileUrlMap.containsKey(imageTmpFileMap[imageUri])) {
                    continue
                }

                // Decoding, file writing and the blocking upload run off the main thread, one
                // image at a time.
                withContext(Dispatchers.Default) {
                    var bitmap: Bitmap? = null
                    try {
                        // Picasso's blocking get is allowed here because this code runs off the
                        // main thread. A width of 0 scales the image to 1080 pixels high and keeps
                        // its aspect ratio.
                        bitmap = Picasso.get()
                                .load(imageUri)
                                .config(Bitmap.Config.RGB_565)
                                .resize(0, 1080)
                                .get()
                    } catch (e: IOException) {
                        LogHelper.w(TAG, "Error loading bitmap")
                    }

                    // A failed decode leaves this image with no URL, so the count check after the
                    // loop reports an error.
                    if (bitmap == null) {
                        return@withContext
                    }

                    val tmpImageFile = FileUtil.createTmpFile("feedback_${System.currentTimeMillis()}.jpg")
                    if (tmpImageFile == null) {
                        LogHelper.w(TAG, "Error creating tmp file %s")
                        return@withContext
                    } else {
                        // On a retry, the new temp file replaces the one recorded on the earlier
                        // attempt.
                        imageTmpFileMap[imageUri] = tmpImageFile
                    }

                    if (FileOutputStream(tmpImageFile).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }) {
                        val url = uploadImage(tmpImageFile)
                        if (url != null) {
                            imageFileUrlMap[tmpImageFile] = url
                        }
                    }
                    // The temp file is deleted once the upload attempt is over.
                    FileUtil.deleteFileQuiet(tmpImageFile)
                }
            }

            // Drops URLs whose temp files no longer belong to a current image, such as images
            // removed since an earlier attempt. Example: with two images where one upload fails,
            // the set holds 2 and the map holds 1, so the user sees an error, and a retry uploads
            // only the failed image.
            imageFileUrlMap.keys.retainAll(realImageSet.mapNotNull { imageTmpFileMap[it] })
            if (realImageSet.size != imageFileUrlMap.size) {
                UiUtils.showToastLongSafe(hostActivity, R.string.error_uploading_image)
                btnSubmit.isEnabled = true
                btnSubmit.text = submitText
                btnSubmit.background?.colorFilter = null
            } else {
                // The URLs are passed in the map's insertion order, which can differ from slot
                // order after retries.
                hostActivity.onSubmit(feedbackInput.text.toString(), imageFileUrlMap.values)
            }
        }
    }

    /**
     * Makes a blocking network call and returns the response data as a String on success, or null
     * otherwise.
     */
    fun uploadImage(imageFile: File): String? {
        val uploadResult = HttpUtils.uploadFileMultipart(hashMapOf(), imageFile, "https://public-tools.example/api/upload/common", "image/jpeg".toMediaType())
        LogHelper.d(TAG, "upload image result: $uploadResult")
        return if (uploadResult.isSuccessful) uploadResult.data as String? else null
    }

    companion object {
        private const val TAG = "PhoneFeedback"
    }

}
