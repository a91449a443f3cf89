/*
 * Binds the feedback screen: a text input, a submit button, a close button and three image slots,
 * each slot with an add and a remove button. Picked image URIs go into selectedImages, and
 * refreshImages redraws every slot from that list after each add or remove. Submit launches
 * submitFeedback in the host's lifecycleScope, which reads input and selectedImages and fills
 * copiedFiles and fileNames on this object. The constructor registers the image picker, so it has
 * to run while the host activity may still register for results.
 */
package app.feedback

import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.feedback.FeedbackActivity
import com.cyvofen.shadduck.utils.Logger
import com.cyvofen.shadduck.utils.UiUtils as ToastUtil
import app.jump2.ImageLoader
import app.jump2.ResUtils
import kotlinx.coroutines.launch
import app.ui.banner.ThrottledClickListener
import java.io.File

class FeedbackView(host: FeedbackActivity, view: View) {

    /**
     * Used as the exit button of the confirm dialog that the close button shows.
     */
    class CloseClickListener(private val feedback: FeedbackView) : ThrottledClickListener() {
        override fun onSafeClick(v: View) {
            feedback.host.finish()
        }
    }

    class AddImageClickListener(
        private val index: Int,
        private val feedback: FeedbackView
    ) : ThrottledClickListener() {
        override fun onSafeClick(v: View) {
            // Only the first empty slot opens the picker. With one image, index 1 launches it,
            // while index 0 (showing an image) and index 2 (hidden) do nothing.
            if (index != feedback.selectedImages.size) {
                return
            }
            val fileIntent = Intent(Intent.ACTION_GET_CONTENT)
            fileIntent.type = "image/*"
            feedback.imagePicker.launch(fileIntent)
        }
    }

    class RemoveImageClickListener(
        private val index: Int,
        private val feedback: FeedbackView
    ) : ThrottledClickListener() {
        override fun onSafeClick(v: View) {
            // A tap on a slot with no image returns here, because removeAt would otherwise throw.
            if (index >= feedback.selectedImages.size) {
                Logger.error(
                    "PhoneFeedback",
                    "Invalid image remove operation at $index with ${feedback.selectedImages.size} images"
                )
                return
            }
            // Later images shift down one index, and refreshImages redraws so each slot's fixed
            // index matches the list again. copiedFiles and fileNames keep this URI's entries, so
            // picking it again reuses its copy and upload key.
            feedback.selectedImages.removeAt(index)
            feedback.refreshImages()
        }
    }

    val host: FeedbackActivity = host
    /**
     * Assigned in init by registerForActivityResult.
     */
    val imagePicker: ActivityResultLauncher<Intent>
    val input: EditText = view.findViewById(R.id.feedbackInput)
    val submitButton: TextView = view.findViewById(R.id.btnSubmit)

    val addButtons: Array<ImageView> = arrayOf(
        view.findViewById(R.id.image1),
        view.findViewById(R.id.image2),
        view.findViewById(R.id.image3)
    )
    val removeButtons: Array<ImageView> = arrayOf(
        view.findViewById(R.id.imageRemove1),
        view.findViewById(R.id.imageRemove2),
        view.findViewById(R.id.imageRemove3)
    )

    /**
     * URIs in slot order. Only the first empty slot of three opens the picker, so the UI adds at
     * most three. The same URI picked twice is kept twice, and submitFeedback reduces the list
     * with toSet.
     */
    val selectedImages: MutableList<Uri> = mutableListOf()
    /**
     * Filled by submitFeedback and kept across retries, so a URI is copied once.
     */
    val copiedFiles: MutableMap<Uri, File> = mutableMapOf()
    /**
     * Upload key per copied file. A file already holding a key is not uploaded again on retry.
     */
    val fileNames: MutableMap<File, String> = mutableMapOf()

    init {
        imagePicker = host.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != android.app.Activity.RESULT_OK) {
                return@registerForActivityResult
            }
            val imageUri = result.data?.data
            if (imageUri == null) {
                return@registerForActivityResult
            }

            // The size is not checked here; the add listener's index test limits the count.
            selectedImages.add(imageUri)
            refreshImages()
        }

        view.findViewById<View>(R.id.close).setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View) {
                // Close finishes at once only when the text is empty and no image is picked;
                // otherwise it asks first. Whitespace-only text still counts as entered here.
                if (input.text.isEmpty() && selectedImages.size <= 0) {
                    this@FeedbackView.host.finish()
                    return
                }
                // Ask before leaving when something was already entered
                ToastUtil.showDialog(
                    this@FeedbackView.host,
                    ResUtils.getString(R.string.feedback_exit_title),
                    "",
                    ResUtils.getString(R.string.exit),
                    CloseClickListener(this@FeedbackView),
                    ResUtils.getString(R.string.cancel),
                    null,
                    true
                )
            }
        })

        submitButton.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View) {
                // The text is trimmed, so whitespace-only feedback shows the hint instead of being
                // sent.
                if (input.text.trim().isEmpty()) {
                    ToastUtil.showToastWithGravity(
                        this@FeedbackView.host,
                        ResUtils.getString(R.string.feedback_input_hint),
                        Gravity.CENTER,
                        0,
                        0
                    )
                    return
                } else {
                    // A tap that arrives while a submit is running is dropped by the Mutex in
                    // submitFeedback.
                    this@FeedbackView.host.lifecycleScope.launch {
                        submitFeedback(this@FeedbackView)
                    }
                }
            }
        })

        addButtons.forEachIndexed { index, imageView ->
            imageView.setOnClickListener(AddImageClickListener(index, this))
        }
        removeButtons.forEachIndexed { index, imageView ->
            imageView.setOnClickListener(RemoveImageClickListener(index, this))
        }
        // Draws the first state: with no images, slot 0 shows the add icon and the other slots are
        // hidden.
        refreshImages()

        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

            override fun afterTextChanged(s: Editable?) {
                // This check does not truncate the text. The toast repeats on every change that
                // leaves 120 or more characters.
                if ((s?.length ?: 0) >= 120) {
                    ToastUtil.showToastWithGravity(
                        this@FeedbackView.host,
                        String.format(ResUtils.getString(R.string.input_limit_reached), 120),
                        Gravity.CENTER,
                        0,
                        0
                    )
                }
            }
        })
    }

    fun refreshImages() {
        val validImages = selectedImages.size
        for (i in 0 .. addButtons.lastIndex) {
            // With two images, slots 0 and 1 show images with their remove buttons, and slot 2
            // shows the add icon without one. With three images, no add slot is left.
            addButtons[i].visibility = if (i <= validImages) View.VISIBLE else View.INVISIBLE
            removeButtons[i].visibility = if (i < validImages) View.VISIBLE else View.INVISIBLE
            if (i < validImages) {
                ImageLoader.with(addButtons[i].context)
                    .asDrawable()
                    .load(selectedImages[i])
                    .centerCrop()
                    .into(addButtons[i])
            } else {
                // Resets the slot to the add icon, replacing an image still shown there after a
                // removal.
                addButtons[i].setImageResource(R.drawable.img_add)
            }
        }
    }
}
