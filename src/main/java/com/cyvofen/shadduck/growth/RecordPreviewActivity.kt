/*
 * Shows the files of a GrowthRecord, taken from the intent, in a horizontal ViewPager2 of zoomable
 * images, with a "current/total" counter. onCreate reads the record under key_pass_data and the
 * start index under key_pass_idx, and finishes with a toast if either is invalid. It then installs
 * PreviewAdapter, registers a page callback that keeps the counter in step, and jumps to the start
 * index. onDestroy unregisters that callback.
 */
package com.cyvofen.shadduck.growth

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ui.banner.ThrottledClickListener
import app.ui.binding.ViewPagerBinding
import com.cyvofen.x.shadduck.ui.activity.BaseActivity
import com.cyvofen.x.shadduck.ui.widget.ZoomImageView
import com.cyvofen.shadduck.utils.Logger
import com.cyvofen.shadduck.utils.UiUtils
import com.bumptech.glide.Glide
import growth.GrowthRecord
import growth.RemoteGrowthRecordFile
import app.jump2.ResUtils

class RecordPreviewActivity : BaseActivity() {
    private lateinit var binding: ViewPagerBinding
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    private fun updateCounter(current: Int, total: Int) {
        binding.subtitleText.text = "$current/$total"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ViewPagerBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        val toolbar: TextView = findViewById(androidx.loader.R.id.title)

        binding.footer.rootView.setBackgroundColor(ResUtils.getColor2(2131034372))
        binding.footer.primaryText.visibility = View.GONE
        binding.footer.checkableIcon.visibility = View.GONE
        binding.footer.secondaryText.visibility = View.VISIBLE
        toolbar.visibility = View.VISIBLE

        toolbar.setTextColor(ResUtils.getColor2(2131034407))
        binding.footer.secondaryText.setTextColor(ResUtils.getColor2(2131034387))
        binding.footer.iconImage.setImageResource(2131165394)

        // The color filter is applied only if the subtitle view has a background drawable.
        binding.subtitleText.background?.setColorFilter(PorterDuffColorFilter(ResUtils.getColor2(2131034372), PorterDuff.Mode.SRC))

        binding.footer.iconImage.setOnClickListener(object: ThrottledClickListener() {
            override fun onSafeClick(v: View?) {
                finish()
            }
        })

        // A missing or null extra ends the activity before any pager setup, so pageChangeCallback
        // stays null.
        val data: GrowthRecord? = intent.getParcelableExtra("key_pass_data")
        if (data == null) {
            Logger.info(TAG, "Invalid input data")
            UiUtils.showToastCentered(this,  "数据错误")
            finish()
            return
        }

        binding.titleText.text = data.remark
        toolbar.text = data.dateText
        binding.footer.secondaryText.text = data.monthAge

        val files = data.files
        val count = files.count()
        // With no index extra, the first file (index 0) is shown.
        val idx = intent.getIntExtra("key_pass_idx", DEFAULT_POSITION)

        // The index must lie in 0 to count - 1. For example, 3 files accept 0, 1 or 2 and reject
        // 3. A record with no files rejects every index.
        if (idx < 0 || idx >= count) {
            Logger.info(TAG, "Invalid index $idx for $data")
            UiUtils.showToastCentered(this, "数据错误")
            finish()
            return
        }

        // The counter is 1-based, so idx 0 of 3 files shows "1/3".
        updateCounter(idx + 1, count)

        binding.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        binding.viewPager.adapter = PreviewAdapter(files)

        pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updateCounter(position + 1, count)
            }
        }

        // The !! cannot fail here, since the callback was assigned just above.
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback!!)

        // Passing false jumps straight to the start page without a smooth-scroll animation.
        binding.viewPager.setCurrentItem(idx, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // If onCreate returned early, no callback was registered and this is skipped.
        pageChangeCallback?.let {
            binding.viewPager.unregisterOnPageChangeCallback(it)
        }
    }

    /**
     * Binds each file to a full-screen ZoomImageView.
     */
    class PreviewAdapter(private val files: List<RemoteGrowthRecordFile>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * A single color drawable is created per adapter and reused as the placeholder for every
         * bind.
         */
        private val placeholderDrawable = ColorDrawable(ResUtils.getColor2(2131034146))

        override fun getItemCount(): Int {
            return files.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = ZoomImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                setBackgroundResource(2131034146)

                // Zoom stays between 1x and 8x, and a double tap zooms by a factor of 4.
                minScale = 1f
                maxScale = 8f
                resetAnimInterpolator = null

                reset()
                setZoomable(true)
                isClickable = false
                setTranslatable(true)
                setDoubleTapToZoom(true)
                setDoubleTapToZoomScaleFactor(4f)
            }
            return ImageHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val file = files[position]
            val fullUri = file.fileName
            // Every file, video or not, is loaded from its download URL here.
            val fullResPath = GrowthRecord.buildDownloadUrl(fullUri, file.localIndex)

            // itemView is always the ZoomImageView built in onCreateViewHolder, cast here to
            // ImageView.
            val thumbImage = holder.itemView as ImageView

            // The tag holds the path that is already loaded into this view
            val tagName = thumbImage.tag?.toString() ?: ""

            // A holder rebound to the same path skips a new Glide request. A null tag reads as "",
            // so the first bind always loads.
            if (fullResPath == tagName) {
                return
            }

            thumbImage.tag = fullResPath

            Glide.with(thumbImage)
                .asBitmap()
                .load(fullResPath)
                .placeholder(placeholderDrawable)
                .into(thumbImage)
        }

        class ImageHolder(view: ZoomImageView): RecyclerView.ViewHolder(view)
    }

    companion object {
        private const val TAG = "RecordPreviewActivity"

        private const val DEFAULT_POSITION = 0
    }
}
