/*
 * Runs the flow for adding a growth record, with a media picker fragment and a record-editing
 * fragment sharing one container built in code. onCreate seeds formData and draftData from JSON in
 * the intent, or failing that from saved state, and then opens the editing fragment. With neither,
 * it opens the picker. The picker's selectionLimiter reads formData at each selection. The items
 * setter, reached through MediaContainer, splits the picked entries into remote files and media,
 * stores them in formData and moves on to the editing fragment.
 */
package com.cyvofen.shadduck.growth

import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.commit
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ui.activity.BaseActivity
import com.cyvofen.shadduck.utils.Logger
import com.bilibili.boxing.model.entity.BaseMedia
import com.bilibili.boxing.model.entity.impl.ImageMedia
import com.bilibili.boxing.model.entity.impl.VideoMedia
import com.google.gson.Gson
import growth.GrowthRecord
import growth.GrowthRecordAddFragment
import growth.MediaContainer
import growth.MediaPicker
import growth.RemoteGrowthRecordFile

class GrowthRecordAddActivity : BaseActivity(), MediaContainer {
    /**
     * Read from the intent extra key_pass_id in onCreate; stays -1 when that extra is absent.
     */
    var passId: Long = -1
    /**
     * formData is edited through items and the picker, while draftData only receives the same
     * starting copy in onCreate and is not written again here.
     */
    val formData = GrowthRecord()
    val draftData = GrowthRecord()

    private val mediaFragment = GrowthRecordAddFragment()
    /**
     * The limiter's lambdas close over formData, so they see its contents at each call rather than
     * at construction.
     */
    val imagePickerFragment = ImagePickerFragment().apply {
        selectionLimiter = object : MediaPicker {
            // True only while the form holds no media and no files, so the same-day rule and the
            // per-day wording below apply only to the first pick.
            override fun isEnabled(): Boolean = formData.media.isEmpty() && formData.files.isEmpty()

            override fun getMaxCount(): Int = 9

            override fun select(
                selected: List<BaseMedia>,
                current: BaseMedia
            ): MediaPicker.Result {
                // Image checks run in order: no mixing with a selected video, then nine already
                // selected blocks another, then on a first pick the image must share the first
                // selected item's dateModifiedString. Example: with nine images selected, the next
                // image fails before any date check.
                if (current is ImageMedia) {
                    if (selected.isNotEmpty() && selected[0] is VideoMedia) {
                        return MediaPicker.Result(false, "视频和图片无法同时上传喔~")
                    } else if (selected.size >= 9) {
                        return MediaPicker.Result(
                            false,
                            "${if (isEnabled()) "每天" else ""}最多精选9张照片喔~"
                        )
                    } else if (isEnabled()
                        && selected.isNotEmpty()
                        && !TextUtils.equals(
                            current.dateModifiedString,
                            selected[0].dateModifiedString
                        )
                    ) {
                        return MediaPicker.Result(false, "单次仅支持选择同一天的精彩照片喔~")
                    } else {
                        return MediaPicker.Result(true, "")
                    }
                } else if (current is VideoMedia) {
                    // A video is accepted only into an empty selection, and the message depends on
                    // whether the first selected item is an image.
                    if (selected.isNotEmpty()) {
                        return MediaPicker.Result(
                            false, if (selected[0] is ImageMedia) {
                                "视频和图片无法同时上传喔~"
                            } else {
                                "只能选择一个视频哦~"
                            }
                        )
                    } else {
                        // Duration is in milliseconds, so a video of exactly 180000 still passes.
                        val duration = current.durationInMillis
                        // videos longer than 3 minutes are rejected
                        if (duration > 180000L) {
                            return MediaPicker.Result(false, "单个视频时长不能超过3分钟喔~")
                        } else {
                            return MediaPicker.Result(true, "")
                        }
                    }
                }

                // Media that is neither ImageMedia nor VideoMedia is always accepted.
                return MediaPicker.Result(true, "")
            }
        }
    }

    /**
     * Serves both as the id of the container view made in onCreate and as the target of every
     * fragment transaction.
     */
    val containerId = R.id.container

    /**
     * Files come first, then media; the setter splits a list back along the same line.
     */
    override var items: List<BaseMedia>
        get() = formData.files + formData.media
        set(value) {
            // Only RemoteGrowthRecordFile entries count as files, and everything else in value
            // becomes media.
            val fileList = mutableListOf<BaseMedia>()
            value.forEach {
                if (it is RemoteGrowthRecordFile) {
                    fileList.add(it)
                }
            }
            val mediaList = value.toMutableList()
            mediaList.removeAll(fileList)

            // Files can only be removed here: retainAll drops those absent from value and adds
            // none.
            formData.files.apply {
                retainAll(fileList)
            }
            // Media is replaced wholesale, keeping the order of value until the sort below.
            formData.media.apply {
                clear()
                addAll(mediaList)
            }

            if (formData.media.size > 1) {
                formData.media.sortWith(DateModifiedComparator())
            }
            if (formData.dateText.isEmpty() && formData.media.isNotEmpty()) {
                // The last item is the oldest one after sorting. With no local media the date
                // stays unset.
                formData.fileTime = formData.media[formData.media.size - 1].dateModified
            }

            // With a back stack entry, popping it restores the previous fragment; with none, the
            // editing fragment is placed in the container directly.
            if (supportFragmentManager.backStackEntryCount > 0) {
                supportFragmentManager.popBackStack()
            } else {
                supportFragmentManager.commit {
                    setReorderingAllowed(true)

                    replace(containerId, mediaFragment)
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The container gets containerId so the transactions below can find it.
        val container = FragmentContainerView(this).apply {
            id = containerId
        }
        setContentView(container, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

        // The intent JSON is tried first, and malformed JSON is logged and treated as absent.
        passId = intent.getLongExtra("key_pass_id", -1)
        val inputStr: String? = intent.getStringExtra("key_pass_data")
        var input: GrowthRecord? = null
        if (inputStr != null) {
            try {
                input = Gson().fromJson(inputStr, GrowthRecord::class.java)
            } catch (e: Exception) {
                Logger.warn("GrowthRecordAddActivity", "Invalid input data: $inputStr")
            }
        }
        if (input != null) {
            formData.copyFrom(input)
            draftData.copyFrom(input)
            supportFragmentManager.commit {
                setReorderingAllowed(true)

                replace(containerId, mediaFragment)
            }
            // Intent data wins: this return skips the saved-state path even when
            // savedInstanceState is present.
            return
        }

        var data: GrowthRecord? = null
        // Saved state is read under the same key as the intent extra and parsed the same way.
        val dataStr: String? = savedInstanceState?.getString("key_pass_data")
        if (dataStr != null) {
            try {
                data = Gson().fromJson(dataStr, GrowthRecord::class.java)
            } catch (e: Exception) {
                Logger.warn("GrowthRecordAddActivity", "Invalid data: $dataStr")
            }
        }
        if (data != null) {
            formData.copyFrom(data)
            draftData.copyFrom(data)
            supportFragmentManager.commit {
                setReorderingAllowed(true)
                replace(containerId, mediaFragment)
            }
        } else {
            // With no usable record from either source, the flow starts at the picker.
            supportFragmentManager.commit {
                setReorderingAllowed(true)
                replace(containerId, imagePickerFragment)
            }
        }
    }
}
