/*
 * Lets the user compose or edit a growth record made of a remark, a date and a grid of photos or
 * one video, then publish or delete it. onViewCreated takes the shared GrowthRecord from the host
 * GrowthRecordAddActivity's formData, binds it into the LoadingFormBinding views, and writes edits
 * such as the remark straight back into that object. Publishing shows a blocking overlay and
 * launches ConfirmRecordCoroutine on the IO dispatcher, keeping the Job so a confirmed exit can
 * cancel it. The companion helpers switch to the main thread before running the progress and
 * failure updaters. The back press, the icon and the top text all route through confirmExit.
 */
package growth

import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.babyinfo.CallbackAdapter
import app.jump2.ResUtils
import app.ui.banner.ThrottledClickListener
import app.ui.binding.LoadingFormBinding
import com.cyvofen.shadduck.growth.GrowthRecordAddActivity
import com.cyvofen.x.shadduck.ui.widget.RecordSelectedImageView
import com.cyvofen.x.shadduck.utils.ActivityCodes
import com.cyvofen.shadduck.utils.Logger
import com.cyvofen.shadduck.utils.UiUtils
import com.bilibili.boxing.model.entity.impl.VideoMedia
import com.bumptech.glide.Glide
import com.contrarywind.view.WheelView
import com.umeng.umverify.R
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.bigkoo.pickerview.configure.PickerOptions
import com.bigkoo.pickerview.view.TimePickerView

class GrowthRecordAddFragment : Fragment(2131427467) {
    /**
     * Assigned only in onViewCreated, and only when the host is GrowthRecordAddActivity, so every
     * member that reads it depends on that host.
     */
    lateinit var data: GrowthRecord
    /**
     * The running publish coroutine. It is null until the first publish and is cancelled when the
     * user confirms leaving.
     */
    var publishJob: Job? = null

    /**
     * Set in onViewCreated and cleared in onDestroyView, so the !! accesses are valid only while
     * the view exists.
     */
    var binding: LoadingFormBinding? = null

    /**
     * Enabled from construction, so every back press reaches confirmExit until it is toggled off.
     */
    val onBackPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                this@GrowthRecordAddFragment.confirmExit()
            }
        }

    /**
     * An existing record (recordId >= 0) that still equals the activity's draftData leaves at
     * once. A new record, or one that differs from draftData, first asks for confirmation.
     */
    fun confirmExit() {
        val activity = activity as? GrowthRecordAddActivity
        if (data.recordId >= 0 && activity?.draftData == data) {
            // The callback must be off while onBackPressed runs, or the dispatcher would hand the
            // press back to this same callback and call confirmExit again instead of doing the
            // default back action.
            onBackPressedCallback.isEnabled = false // do exit anyway
            activity?.onBackPressed()
            onBackPressedCallback.isEnabled = true // recover if will not exit
        } else {
            UiUtils.showAlertDialog(
                context,
                "${if (data.recordId < 0) "" else ""}，确认要退出?",
                "",
                "",
                object : ThrottledClickListener() {
                    override fun onSafeClick(v: View?) {
                        // Stops an in-flight publish before the screen is left.
                        publishJob?.cancel(null)
                        onBackPressedCallback.isEnabled = false // do exit anyway
                        this@GrowthRecordAddFragment.activity?.onBackPressed()
                        onBackPressedCallback.isEnabled = true // recover if will not exit
                    }
                },
                "",
                null,
                true
            )
        }
    }

    fun showTitle() {
        // Needs both binding and data, so it can only run after onViewCreated has assigned them.
        this.binding!!.wordItem.titleText.text = this.data.dateText
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so dropping the binding here stops it from holding
        // the destroyed hierarchy.
        this.binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = LoadingFormBinding.bind(view)
        binding!!.buttonRow.background?.colorFilter = PorterDuffColorFilter(
            ResUtils.getColor(2131034372),
            PorterDuff.Mode.SRC_IN
        )

        // If the host is another activity, the method returns before data is assigned and nothing
        // below is bound.
        val activity = activity as? GrowthRecordAddActivity
        if (activity == null) {
            return
        }

        data = activity.formData

        // A negative recordId marks a new record. For example, with recordId -1 the first label is
        // used and the delete control below stays hidden.
        binding!!.inputBar.textBottom.text =
            ResUtils.getString(if (data.recordId < 0L) 2131689987 else 2131690026)

        binding!!.wordItem.primaryText.visibility = if (data.recordId < 0L) {
            View.GONE
        } else {
            View.VISIBLE
        }
        // Deleting only reports the id through the RESULT_DELETED result under "key_pass_id" and
        // finishes the activity. The fragment removes nothing itself.
        binding!!.wordItem.primaryText.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View?) {
                UiUtils.showAlertDialog(context, "", "", "", object : ThrottledClickListener() {
                    override fun onSafeClick(v: View?) {
                        val activity = this@GrowthRecordAddFragment.activity

                        if (activity != null) {
                            val intent = Intent()
                            intent.putExtra("key_pass_id", data.recordId)
                            activity.setResult(ActivityCodes.RESULT_DELETED, intent)
                            activity.finish()
                        }
                    }
                }, "", null, true)
            }
        })
        binding!!.inputBar.textBottom.background?.colorFilter = PorterDuffColorFilter(
                ResUtils.getColor(2131034419),
                PorterDuff.Mode.SRC_ATOP
        )

        // Tying the callback to viewLifecycleOwner removes it when the view is destroyed and
        // re-adds it when the view is recreated.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)

        val exitClickListener = object : ThrottledClickListener() {
            override fun onSafeClick(view: View?) {
                confirmExit()
            }
        }

        // 退出此界面
        binding!!.wordItem.iconImage.setOnClickListener(exitClickListener)

        binding!!.inputBar.textTop.setOnClickListener(exitClickListener)

        binding!!.inputBar.textBottom.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View?) {
                // Publishing needs at least one media item or file; with neither, only a toast is
                // shown.
                if (data.media.isEmpty() && data.files.isEmpty()) {
                    UiUtils.showToastCentered(context, "需要上传一张照片才能发布喔~")
                    return
                }

                binding!!.divider.visibility = View.VISIBLE
                // A click listener makes the divider clickable, so it absorbs taps on the controls
                // beneath it while publishing runs.
                binding!!.divider.setOnClickListener(NoOpClickListener())

                binding!!.buttonRow.visibility = View.VISIBLE
                binding!!.progressTwo.visibility = View.VISIBLE
                binding!!.inputBar.textBottom.apply {
                    // Disabling the button stops a second publish from being launched while the
                    // first is still running.
                    isEnabled = false
                    background.colorFilter = PorterDuffColorFilter(
                        ResUtils.getColor(2131034232),
                        PorterDuff.Mode.SRC_ATOP
                    )
                }

                // lifecycleScope cancels this job when the fragment's lifecycle is destroyed. The
                // coroutine gets both the fragment and its own scope.
                publishJob = lifecycleScope.launch(Dispatchers.IO) {
                    ConfirmRecordCoroutine(this@GrowthRecordAddFragment).run(this)
                }
            }
        })

        binding!!.editText.setText(data.remark)

        binding!!.editText.addTextChangedListener(object : TextWatcher  /* 添加对备注的编辑监听 */ {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (s == null) {
                    return
                }
                // The length check only shows a warning. The full text, even past 150 characters,
                // is still stored in data.remark.
                if (s.length >= 150) {
                    UiUtils.showToastCentered(context, "不能超过150个字喔~")
                }
                data.remark = s.toString()
            }

        })

        binding!!.labelTwo.text = data.dateText

        showTitle()

        // The picker covers the range from four years ago to now. For example, if today is day D
        // of year Y, the earliest date offered is day D of year Y-4. The chosen date goes to
        // CallbackAdapter with this fragment.
        val datePickerClick = object : ThrottledClickListener() {
            override fun onSafeClick(v: View?) {
                val builder = PickerOptions(PickerOptions.TYPE_PICKER_TIME)
                builder.context = context
                builder.timeSelectListener = CallbackAdapter(this@GrowthRecordAddFragment)
                builder.dividerType = WheelView.DividerType.WRAP
                builder.dividerColor = ResUtils.getColor(2131034369)
                builder.titleBgColor = ResUtils.getColor(2131034410)
                // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
                builder.bgColor = -1
                builder.cancelColor = ResUtils.getColor(2131034368)
                builder.submitColor = ResUtils.getColor(2131034419)
                builder.textSizeContent = 18
                builder.lineSpacingMultiplier = 2.0f

                val minCalendar = Calendar.getInstance().apply {
                    this.set(Calendar.YEAR, this.get(Calendar.YEAR) - 4)
                }
                val maxCalendar = Calendar.getInstance()

                builder.startDate = minCalendar
                builder.endDate = maxCalendar

                // fileTime is read as epoch milliseconds. When it is zero or negative, the picker
                // keeps its own default date.
                if (this@GrowthRecordAddFragment.data.fileTime > 0) {
                    val calendar = Calendar.getInstance()
                    calendar.timeInMillis = this@GrowthRecordAddFragment.data.fileTime

                    builder.date = calendar
                }

                TimePickerView(builder).show()
            }
        }

        binding!!.labelThree.setOnClickListener(datePickerClick)

        binding!!.labelTwo.setOnClickListener(datePickerClick)

        val images = data.media // 选中的图片
        val files = data.files

        val cs = ConstraintSet()
        cs.clone(binding!!.innerLayout)

        val children = arrayListOf<ImageView>()

        val parent = binding!!.innerLayout.id

        val marginDp = ResUtils.getDimensionPixelSize(2131100139)

        val firstMedia = data.media.getOrNull(0)

        // The record counts as video when the first media item is a VideoMedia, or, when there are
        // no media items, when the first file has isVideo set. updateRotation is called on that
        // video before layout.
        val isVideo = if (firstMedia is VideoMedia) {
            firstMedia.updateRotation()
            true
        } else (data.files.firstOrNull()?.run { this.isVideo } ?: false)

        // One extra add tile is counted unless the record is a video, and the total is capped at 9
        // for a 3x3 grid. For example, 2 files and 3 photos give 6 tiles, the last being the add
        // tile, while 9 photos give 10, cut to 9 with no add tile.
        var count = files.size + images.size + if (isVideo) 0 else 1

        if (count > 9) {
            count = 9
        }

        if (count > 0) {
            for (i in 0 until count) {
                // With no context, this returns from onViewCreated itself, so applyTo is never
                // reached.
                val image = RecordSelectedImageView(context ?: return, null)
                image.cornerRadius = cornerRadius
                image.id = View.generateViewId()

                image.layoutParams = ConstraintLayout.LayoutParams(0, 0)

                image.background = ResUtils.getDrawable(2131165369)

                image.showVideoPlayIcon = isVideo

                children.add(image)
                binding!!.innerLayout.addView(image, 1 /* 置于底层 */)

                // At 31% width, three tiles fit in a row. A video tile takes the full width, and
                // the 1:1 ratio keeps every tile square.
                cs.constrainPercentWidth(image.id, if (isVideo) 1f else 0.31f)
                cs.setDimensionRatio(image.id, "1:1")

                // The first row sits below R.id.content. Linking each tile to its left neighbour
                // in both directions forms a horizontal chain that starts at the parent's start,
                // and the third tile ends it at the parent's end.
                if (i < 3) {
                    Logger.info("LayoutTest", "aligning parent top")
                    cs.connect(image.id, ConstraintSet.TOP, R.id.content, ConstraintSet.BOTTOM, 6 * marginDp)

                    if (i == 0) {
                        cs.connect(image.id, ConstraintSet.START, parent, ConstraintSet.START)
                        if (isVideo) {
                            cs.connect(image.id, ConstraintSet.END, parent, ConstraintSet.END)
                        }
                    } else {
                        val left = children[i - 1]

                        // The gap is used only when there is exactly one item, that is, between
                        // the item and the add tile.
                        val margin = if (images.size + files.size == 1) {
                            marginDp
                        } else {
                            0
                        }

                        cs.connect(image.id, ConstraintSet.START, left.id, ConstraintSet.END, margin)
                        cs.connect(left.id, ConstraintSet.END, image.id, ConstraintSet.START)

                        Logger.info("LayoutTest", "aligning with peer horizontally")

                        if (i == 2) {
                            cs.connect(image.id, ConstraintSet.END, parent, ConstraintSet.END)
                        }
                    }

                } else {
                    // Each later tile takes the column of the tile three places before it. For
                    // example, tile 4 sits under tile 1 and matches its start and end.
                    val top = children[i - 3]

                    Logger.info("LayoutTest", "aligning with peer vertically")

                    cs.connect(image.id, ConstraintSet.TOP, top.id, ConstraintSet.BOTTOM, marginDp)
                    cs.connect(top.id, ConstraintSet.BOTTOM, image.id, ConstraintSet.TOP)

                    cs.connect(image.id, ConstraintSet.START, top.id, ConstraintSet.START)
                    cs.connect(image.id, ConstraintSet.END, top.id, ConstraintSet.END)
                }

                // The last tile and progress_two are linked both ways, which closes the vertical
                // chain below the grid.
                if (i == count - 1) {
                    Logger.info("LayoutTest", "aligning parent bottom")
                    cs.connect(image.id, ConstraintSet.BOTTOM, R.id.progress_two, ConstraintSet.TOP, 6 * marginDp)
                    cs.connect(R.id.progress_two, ConstraintSet.TOP, image.id, ConstraintSet.BOTTOM, 6 * marginDp)
                }

                // Files fill the first slots and images follow. For example, with 2 files and 3
                // images, slots 0 and 1 load files, slots 2 to 4 load images 0 to 2, and slot 5 is
                // the add tile. EditPhotoClickListener receives this combined index.
                if (i < images.size + files.size) {
                    image.scaleType = ImageView.ScaleType.CENTER_CROP

                    if (i < files.size) {
                        Glide.with(image).load(files[i].path)
                                .override(imageSize.value, imageSize.value)
                                .placeholder(2131034369)
                                .into(image)
                    } else {
                        Glide.with(image).load(images[i - files.size].path)
                                .override(imageSize.value, imageSize.value)
                                .placeholder(2131034369)
                                .into(image)
                    }

                    image.setOnClickListener(EditPhotoClickListener(this, i))
                } else {
                    image.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    image.setImageResource(2131165535)

                    image.setOnClickListener(AddImageClick(this))
                }
            }
        }

        // Applied once, after every tile has been added, because the constraints refer to the new
        // views by their ids.
        cs.applyTo(binding!!.innerLayout)
    }

    companion object {

        const val REQUEST_CODE = 0

        /**
         * Can be called from the IO publish coroutine; the failure updater runs on the main
         * thread.
         */
        suspend fun updateContent(fragment: GrowthRecordAddFragment, content : String) {
            withContext(Dispatchers.Main) {
                RecordSubmitFailure(fragment, content)()
            }
        }

        /**
         * Switches to the main thread so RecordProgressUpdate can touch views.
         */
        suspend fun updateItem(fragment: GrowthRecordAddFragment, code: Int, failureMessage : String) {
            withContext(Dispatchers.Main) {
                RecordProgressUpdate(fragment, code, failureMessage)()
            }
        }

    }

    /**
     * Set when the fragment is constructed and used as the corner radius of every tile.
     */
    val cornerRadius = ResUtils.getDimensionPixelSize(2131100136).toFloat()

    /**
     * Its value is passed to Glide as both the width and height override for every loaded tile.
     */
    val imageSize = UiUtils.DisplayUtils.getScreenSize()
}
