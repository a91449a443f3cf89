/*
 * Builds a padded panel in code that shows a cover image, a summary and an icon for video entries,
 * plus a switch that hides all three. Assigning data loads the cover and sets each view's
 * visibility from the switch's state at that moment, so init restores the switch from the stored
 * preference before any data arrives. Tapping the cover, when the data carries a video URL,
 * records an event and opens the video player with a one-item JSON list. onMeasure keeps the cover
 * height at a 311:175 ratio of its measured width.
 */
package com.cyvofen.x.shadduck.homepagePhone.box.widget

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.SwitchCompat
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView
import com.cyvofen.x.shadduck.utils.EventTracker
import com.cyvofen.x.shadduck.video.SimpleVideoPlayActivity
import com.google.gson.Gson
import com.makeramen.roundedimageview.RoundedImageView
import d0.ListUtils
import app.ui.banner.DebouncedClickListener
import o2.ActivityNavigator
import o2.ImageLoader
import o2.PreferenceHolder
import app.jump2.ResUtils as ResourceUtils
import r1.BoxDesignData
import s1.BoxHideListener
import z1.VideoItem

class BoxDesignInfoPanel(context: Context, attributeSet: AttributeSet?) : RelativeLayout(context, attributeSet) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private val hideSwitch: SwitchCompat
    val title: FangZhengTextView
    private val coverImage: RoundedImageView
    private val summaryView: FangZhengTextView
    private val checkIcon: ImageView

    var data: BoxDesignData? = null
        set(value) {
            // Data that is equal by equals is ignored, so assigning the same value again does not
            // reload the image; null is stored but leaves the views showing the previous content.
            if (field != value) {
                field = value
                value?.let { data ->
                    // coverImage
                    ImageLoader.with(coverImage)
                        .load(data.coverUrl)
                        .placeholder(R.drawable.bg_picture)
                        .into(coverImage)
                    // 隐藏 -> coverImage (gone), summaryView (gone), checkIcon (gone)
                    val hide = hideSwitch.isChecked
                    // This setter reads the switch only at assignment time; it does not react to
                    // later toggles by itself.
                    coverImage.visibility = if (hide) GONE else VISIBLE
                    // The summary shows only with non-empty text and the switch off, e.g. summary
                    // "" with hide false is still GONE.
                    summaryView.visibility = if (data.summary.isNullOrEmpty() || hide) GONE else VISIBLE
                    summaryView.text = data.summary
                    checkIcon.visibility = if (data.hasVideo && !hide) VISIBLE else GONE
                }
            }
        }

    init {
        // panelContainer
        setBackgroundResource(R.drawable.bg_box_design_panel)
        ResourceUtils.dimen(R.dimen.dp_12).let {
            setPadding(it, it, it, it)
        }

        hideSwitch = SwitchCompat(context).apply {
            // Ids are generated only for views that siblings name in layout rules; summaryView and
            // checkIcon get none.
            id = generateViewId()
        }.also {
            addView(it, LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                addRule(ALIGN_PARENT_END)
                addRule(ALIGN_PARENT_TOP)
            })
        }

        // hideText
        val hideText = FangZhengTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            setTextColor(ResourceUtils.color(R.color.color_932b6c))
            gravity = Gravity.CENTER
            setTextPercentage(1.0f)
            text = "隐藏"
            id = generateViewId()
        }.also {
            addView(it, LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                // The label sits just before the switch and is centred on the switch's height
                // through the top and bottom alignment.
                addRule(START_OF, hideSwitch.id)
                addRule(ALIGN_TOP, hideSwitch.id)
                addRule(ALIGN_BOTTOM, hideSwitch.id)
                setMargins(0, 0, ResourceUtils.dimen(R.dimen.dp_6), 0)
            })
        }

        // title
        title = FangZhengTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setTextColor(ResourceUtils.color(R.color.color_663333))
            setBold(true)
            setTextPercentage(1.0f)
            text = "本月设计理念"
            id = generateViewId()
        }.also {
            addView(it, LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                addRule(ALIGN_PARENT_START)
                // Baseline alignment lines the 16sp title text up with the 13sp label text on the
                // same row.
                addRule(ALIGN_BASELINE, hideText.id)
            })
        }

        // coverImage
        coverImage = RoundedImageView(context).apply {
            cornerRadius = ResourceUtils.dimen(R.dimen.dp_6).toFloat()
            scaleType = ImageView.ScaleType.CENTER_CROP
        }.also {
            // _mWidth = 311, _mHeight = 175
            val params = LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                // The cover fills the width below the title; its height is wrap here and is fixed
                // later in onMeasure.
                addRule(BELOW, title.id)
                setMargins(0, ResourceUtils.dimen(R.dimen.dp_5), 0, 0)
            }
            it.id = generateViewId()
            addView(it, params)
        }

        // summaryView
        summaryView = FangZhengTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            setTextColor(ResourceUtils.color(R.color.color_814542))
            setTextPercentage(1.0f)
        }.also {
            addView(it, LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                addRule(BELOW, coverImage.id)
                setMargins(0, ResourceUtils.dimen(R.dimen.dp_5), 0, 0)
            })
        }

        // checkIcon
        checkIcon = ImageView(context).apply {
            setImageResource(R.drawable.ic_boxdesign_check)
            // Starts INVISIBLE, keeping its slot, until the first non-null data sets it to VISIBLE
            // or GONE.
            visibility = INVISIBLE
        }.also {
            val iconSize = ResourceUtils.dimen(R.dimen.dp_30)
            addView(it, LayoutParams(iconSize, iconSize).apply {
                addRule(CENTER_HORIZONTAL)
                // Aligning to the cover's top and bottom with horizontal centring places the icon
                // over the middle of the cover.
                addRule(ALIGN_TOP, coverImage.id)
                addRule(ALIGN_BOTTOM, coverImage.id)
            })
        }

        // init datas
        hideSwitch.setOnCheckedChangeListener(BoxHideListener(this))
        // Setting this after the listener is attached means a stored true fires the listener once
        // while data is still null; a stored false fires nothing, since the switch starts
        // unchecked.
        hideSwitch.isChecked = PreferenceHolder.getBoolean("key_box_design_hide", false)
        // The debounced listener guards against repeated taps opening the player more than once.
        coverImage.setOnClickListener(object : DebouncedClickListener(){
            override fun onSingleClick(v: View) {
                data?.let {
                    // Both checks are needed: hasVideo with an empty URL does nothing, and no
                    // event is recorded.
                    if (it.hasVideo && it.videoUrl.isNotEmpty()) {
                        EventTracker.track("clickBoxDetailVideo", mapOf("monthAge" to it.monthAge), EventTracker.EventType.CLICK)
                        val dataList = ListUtils.of(VideoItem(
                            0,
                            "${it.monthAge}月龄",
                            "",
                            0,
                            it.videoUrl,
                            it.coverUrl
                        ))
                        val intent = Intent(context, SimpleVideoPlayActivity::class.java)
                        // The player gets the single-item list as JSON under key_pass_url, plus a
                        // flag that hides its title.
                        intent.putExtra("key_pass_url", Gson().toJson(dataList))
                        intent.putExtra("key_pass_show_title", false)
                        ActivityNavigator.startActivity(context, intent)
                    }
                }
            }
        })
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val coverW = coverImage.measuredWidth
        /*
            coverImage的原始图片
             width : 311
             height: 175
         */
        val coverH = coverW * 175 / 311
        // The zero checks skip passes where the width is not yet known and widths under 2, which
        // give height 0. Comparing with the current height means the second super.onMeasure runs
        // only when the height changes, so later passes measure once.
        if (coverW != 0 && coverH != 0 && coverImage.layoutParams.height != coverH) {
            coverImage.layoutParams.apply {
                height = coverH
            }
            // Measuring again makes the new fixed height take effect in this same pass, both for
            // the cover and for the summary laid out below it.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
