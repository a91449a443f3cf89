/*
 * Shows a composing panel with a text field, a grid of up to nine media slots filled from the
 * activity's MediaContainer, and a confirm button that starts publishing. onViewCreated binds the
 * views, lays out the grid, and registers back handling; picking, removing and publishing go
 * through the activity as PublishHost, and those clicks do nothing if it is not one. Confirm locks
 * the screen and launches upload on a background dispatcher, which hands the work to
 * UploadMediaCoroutine; updateProgress moves back to Main to draw progress. Back presses and the
 * footer icon both lead to showExitConfirm, whose confirm button uses ExitClickListener to leave.
 */
package app.publish

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import app.ui.banner.ThrottledClickListener
import app.ui.binding.RecordPanelBinding
import app.jump2.ResUtils
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ui.widget.RecordSelectedImageView
import com.cyvofen.shadduck.utils.UiUtils
import com.bilibili.boxing.model.entity.BaseMedia
import com.bilibili.boxing.model.entity.impl.VideoMedia
import com.bumptech.glide.Glide
import com.google.gson.JsonObject
import growth.MediaContainer
import growth.NoOpClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.lifecycleScope

/**
 * The constructor argument is the layout resource this fragment inflates.
 */
class PublishFragment : Fragment(2131427469) {

    /**
     * Enabled from the start, so every back press opens the exit dialog until ExitClickListener
     * turns it off for one press.
     */
    val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            showExitConfirm()
        }
    }

    /**
     * Set in onViewCreated and cleared in onDestroyView; the footer code below dereferences it
     * with !!, so it is only valid while the view exists.
     */
    var binding: RecordPanelBinding? = null

    lateinit var btnConfirm: View
    lateinit var mask: View
    lateinit var contentContainer: ConstraintLayout
    lateinit var contentEdit: TextView
    /**
     * Holds the nine grid slots in order, so a position in this list equals the media index stored
     * in each slot's tag.
     */
    val imageViews = mutableListOf<RecordSelectedImageView>()

    lateinit var uploadProgress: ProgressBar
    lateinit var progressContainer: ViewGroup
    lateinit var mainProgress: ProgressBar
    lateinit var progressHintText: TextView

    /**
     * Runs inside lifecycleScope, so it is cancelled when the fragment's lifecycle is destroyed.
     */
    var uploadJob: Job? = null

    val addImageListener = object : ThrottledClickListener() {
        override fun onSafeClick(v: View?) {
            (context as? PublishHost)?.openPicker()
        }
    }

    val imageClickListener = object : ThrottledClickListener() {
        override fun onSafeClick(v: View?) {
            // The tag is the media index set when the grid is filled; a view without an Int tag is
            // ignored.
            val index = v?.tag as? Int ?: return
            (context as? PublishHost)?.removeImage(index)
        }
    }

    /**
     * Implemented by the activity; context is cast to this on each use rather than stored.
     */
    interface PublishHost {
        fun openPicker()
        fun removeImage(index: Int)
        suspend fun saveDraft(content: String)
        suspend fun publish(content: String, mediaList: List<JsonObject>)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // Without clearing, a recreated view would append nine more slots after the stale ones and
        // index the old views.
        imageViews.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each lateinit view is assigned here before any listener below can use it; note the
        // confirm button is titleText and the mask is divider.
        binding = RecordPanelBinding.bind(view).also { recordPanelBinding ->
            btnConfirm = recordPanelBinding.titleText
            contentContainer = recordPanelBinding.root.findViewById(R.id.grid_layout)
            mask = recordPanelBinding.divider
            contentEdit = recordPanelBinding.inputText
            uploadProgress = recordPanelBinding.loadingBar
            mainProgress = recordPanelBinding.progressBar
            progressHintText = recordPanelBinding.hintText
            progressContainer = recordPanelBinding.bottomBar

            progressContainer.background?.colorFilter = PorterDuffColorFilter(ResUtils.getColor(2131034372), PorterDuff.Mode.SRC_IN)
            // Order matters: recordImage1 through recordImage9 become media indexes 0 through 8.
            imageViews.addAll(
                listOf(
                    recordPanelBinding.recordImage1,
                    recordPanelBinding.recordImage2,
                    recordPanelBinding.recordImage3,
                    recordPanelBinding.recordImage4,
                    recordPanelBinding.recordImage5,
                    recordPanelBinding.recordImage6,
                    recordPanelBinding.recordImage7,
                    recordPanelBinding.recordImage8,
                    recordPanelBinding.recordImage9
                )
            )
            val radius = ResUtils.getDimension(2131100136)
            imageViews.forEach { it.cornerRadius = radius }

            recordPanelBinding.countText.background?.colorFilter = PorterDuffColorFilter(ResUtils.getColor(2131034415), PorterDuff.Mode.SRC_IN)


            recordPanelBinding.titleText.background?.colorFilter = PorterDuffColorFilter(ResUtils.getColor(2131034419), PorterDuff.Mode.SRC_ATOP)

            btnConfirm.setOnClickListener(object : ThrottledClickListener() {
                override fun onSafeClick(v: View?) {
                    // Read at click time, so it reflects any items added or removed since the view
                    // was created.
                    val mediaList = (context as? MediaContainer)?.items ?: emptyList()

                    if (mediaList.isEmpty()) {
                        UiUtils.showToastCentered(context, "需要上传一张照片才能发布喔~")
                        return
                    }

                    val publishHost = context as? PublishHost ?: return

                    // The button is disabled and the mask gets a do-nothing click listener, so
                    // repeated taps cannot start a second upload.
                    btnConfirm.isEnabled = false
                    btnConfirm.background.colorFilter = PorterDuffColorFilter(ResUtils.getColor(2131034232), PorterDuff.Mode.SRC_ATOP)
                    progressContainer.visibility = View.VISIBLE
                    mask.visibility = View.VISIBLE
                    mask.setOnClickListener(NoOpClickListener.INSTANCE)
                    uploadProgress.visibility = View.VISIBLE

                    // Runs on Dispatchers.Default; any view change from the upload has to go
                    // through updateProgress, which switches to Main.
                    uploadJob = lifecycleScope.launch(Dispatchers.Default) {
                        upload(mediaList, publishHost)
                    }
                }
            })

            // return@also leaves only this block, so back handling and the footer below are still
            // set up when there is no MediaContainer.
            val mediaList = (context as? MediaContainer)?.items ?: return@also

            // Only the first item decides the layout; an empty list counts as images.
            val isVideo = mediaList.getOrNull(0) is VideoMedia
            // A video makes the first slot span the full width, while a photo slot takes 31% of
            // the width.
            ConstraintSet().apply {
                clone(contentContainer)
                constrainPercentWidth(
                    imageViews[0].id, if (isVideo) 1f else 0.31f
                )
            }.applyTo(contentContainer)

            // Each item goes into the slot at its own index, and the tag lets imageClickListener
            // pass that index to removeImage.
            for (i in mediaList.indices) {
                imageViews[i].apply {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    visibility = View.VISIBLE
                    background = null
                    Glide.with(requireContext()).load(mediaList[i].path).into(this)

                    if (mediaList[i] is VideoMedia) {
                        showVideoPlayIcon = true
                    }

                    tag = i
                    setOnClickListener(imageClickListener)
                }
            }

            // All nine slots hold media, so there is no add slot and nothing to hide.
            if (mediaList.size == imageViews.size) return@also

            val index = mediaList.size

            // The add slot appears only when the list is empty or starts with a photo; after a
            // video the next slot is hidden instead, so no more items can be added.
            if (mediaList.isEmpty() || mediaList[0] !is VideoMedia) {
                imageViews[index].apply {
                    scaleType = ImageView.ScaleType.CENTER_INSIDE
                    setImageResource(2131165535)
                    setOnClickListener(addImageListener)
                    visibility = View.VISIBLE
                    background = ResUtils.getDrawable(2131165369)
                }
            } else {
                imageViews[index].visibility = View.GONE
            }

            // For images, keep the first row filled with invisible placeholders
            val start = if (isVideo) {
                // For a video the slot after it is already GONE, so hiding starts one past it.
                index + 1
            } else when (index + 1) {
                // With no media, index is 0: the add slot is 0, slots 1 and 2 become invisible
                // placeholders, and hiding starts at 3.
                1 -> {
                    imageViews[index + 1].visibility = View.INVISIBLE
                    imageViews[index + 2].visibility = View.INVISIBLE
                    index + 3
                }
                // With one photo, the add slot is 1, slot 2 is an invisible placeholder, and
                // hiding starts at 3.
                2 -> {
                    imageViews[index + 1].visibility = View.INVISIBLE
                    index + 2
                }
                else -> {
                    // With three or more slots in use, the first row is already full; for example
                    // four photos put the add slot at 4 and hide slots 5 through 8.
                    index + 1
                }
            }

            // With eight photos the add slot is 8 and start is 9, so nothing is hidden.
            if (start < imageViews.size) {
                (start until imageViews.size).forEach { i ->
                    imageViews[i].visibility = View.GONE
                }
            }
        }

        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed and
        // added again on recreation.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backCallback
        )

        // The title comes from the "title" argument and is empty when that argument is missing.
        binding!!.footer.apply {
            titleText.text = arguments?.getString("title") ?: ""
            secondaryText.visibility = View.GONE
            checkableIcon.visibility = View.GONE
            primaryText.visibility = View.GONE
            // The footer icon leads to the same confirm dialog as a back press.
            iconImage.setOnClickListener(object : ThrottledClickListener() {
                override fun onSafeClick(v: View?) {
                    showExitConfirm()
                }
            })
        }
    }

    fun showExitConfirm() {
        // Only the confirm button acts, through ExitClickListener; the cancel button has a null
        // listener.
        UiUtils.showAlertDialog(
            context,
            "打卡还未完成，确认要退出?",
            "",
            "确定",
            ExitClickListener(this),
            "取消",
            null,
            true
        )
    }

    // Shows upload progress on the main thread
    suspend fun updateProgress(index: Int, text: String) {
        // upload runs on Dispatchers.Default, so view changes must move to Main; index is written
        // directly as the bar's progress value.
        withContext(Dispatchers.Main) {
            mainProgress.progress = index
            progressHintText.text = text
        }
    }

    /**
     * Uploads each media item, then publishes the text with the uploaded files (UploadMediaCoroutine).
     */
    private suspend fun upload(mediaList: List<BaseMedia>, publishHost: PublishHost) = coroutineScope {
        // coroutineScope hands UploadMediaCoroutine a scope whose child coroutines all finish
        // before upload returns, and a failure in one cancels the rest.
        UploadMediaCoroutine(mediaList, publishHost, this@PublishFragment).uploadAll(this)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
