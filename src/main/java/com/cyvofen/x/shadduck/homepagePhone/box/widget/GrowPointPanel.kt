/*
 * Shows a card with a fixed title, a list of rows and two optional links that open a web page.
 * Each row is a colored tag, a short divider and a value text. The constructor builds the title,
 * the detail link, a background divider and the hint link, and constrains them once. Assigning
 * data grows or shrinks the row views to match the item count, rebuilds the vertical chain of rows
 * between the title and the hint, fills texts and tag colors, and shows or hides the two links.
 * Set boxContentId and currentMonthAge before a link can be tapped, since clicks read them for the
 * URL and the logged event.
 */
package com.cyvofen.x.shadduck.homepagePhone.box.widget

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView
import com.cyvofen.x.shadduck.user_h5.UserH5Page
import com.cyvofen.shadduck.utils.CyaStatsHelper
import growpoint.GrowPointData
import app.ui.banner.ThrottledClickListener as DebouncedClickListener
import app.config.AppConfig
import app.jump2.CommonUtil
import app.jump2.ResUtils.getColorCompat
import app.jump2.ResUtils.getDimensionPixelOffset
import app.jump2.ResUtils.getDimensionPixelSize
import app.jump2.ResUtils.getDrawableCompat

class GrowPointPanel(context: Context, set: AttributeSet?): ConstraintLayout(context, set) {
    companion object {
        // The hint view opens the page with type 2, the detail view with type 1
        private fun buildDetailUrl(panel: GrowPointPanel, queryAge: Boolean): String {
            val type = if (queryAge) 2 else 1

            // Placeholders are swapped by plain string replacement, and an empty string is used if
            // the parsed URL has no authority. The query always ends with the panel's current
            // boxContentId, so a tap on the hint with boxContentId 7 ends in ?type=2&contentId=7,
            // and contentId is -1 if it was never set.
            return "https://_yzy_client_web_/yzy-client-web/#/pages/detail-page"
                .replace("_yzy_client_web_", Uri.parse("https://app.example").authority ?: "")
                .replace("_uid_", AppConfig.getUserId().toString())
                .replace("_student_class_", "app.example")+"?type=$type&contentId=${panel.boxContentId}"
        }
    }

    /**
     * Sent as contentId in the page URL; -1 until the caller assigns it.
     */
    var boxContentId: Int = -1
    /**
     * Only read as the monthAge value of the click events; -1 until set.
     */
    var currentMonthAge: Int = -1
    /**
     * Assigning this is what creates, lays out and fills the rows; reading it has no side effects.
     */
    var data: GrowPointData? = null
        set(value) {
            // Equal data returns early, so setting the same value again does no view work; this
            // relies on GrowPointData's equality.
            if (field == value) {
                return
            }

            field = value

            // Null data counts as an empty list, which removes every row. extra is rows to add
            // when positive and rows to remove when negative; 2 items over 5 existing rows gives
            // -3.
            val itemList = value?.items ?: listOf()
            var extra = itemList.size - pointViews.size
            while (extra < 0) {
                // Rows are dropped from the end, and all three views of the triple leave the
                // panel.
                val (first, second, third) = pointViews.removeLast()

                removeView(first)
                removeView(second)
                removeView(third)

                extra++
            }

            // Each new row adds exactly three children in a fixed order: tag, divider, value.
            while (extra > 0) {
                // Tag label with width 0 (match constraint), so the 30% percent width set below
                // decides its size; it is one line and ellipsized at the end.
                FangZhengTextView(context).apply {
                    id = View.generateViewId()
                    setTextColor(getColorCompat(R.color.morandi_warm_white))
                    textSize = 11f
                    setTextPercentage(1f)
                    // mutate() gives each tag its own drawable state, so the color filter set per
                    // row later tints only this tag.
                    background = getDrawableCompat(R.drawable.bg_month_age_msg_oval).mutate()
                    setLines(1)
                    ellipsize = TextUtils.TruncateAt.END
                    gravity = Gravity.CENTER

                    val xPadding = getDimensionPixelSize(R.dimen.size_8)
                    val yPadding = getDimensionPixelSize(R.dimen.size_4)

                    setBold(true)
                    setPadding(xPadding, yPadding, xPadding, yPadding)
                }.also { addView(it, LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT) ) }

                View(context).apply {
                    id = View.generateViewId()
                    setBackgroundResource(R.color.morandi_divider)
                }.also {
                    val width = getDimensionPixelOffset(R.dimen.size_1)
                    val height = getDimensionPixelOffset(R.dimen.size_15)
                    addView(it, LayoutParams(width, height)) }

                val textHeight = getDimensionPixelOffset(R.dimen.size_20)

                // Value text with width 0, so it fills the space between its divider and the panel
                // end; minHeight keeps a short value at least size_20 tall.
                FangZhengTextView(context).apply {
                    id = View.generateViewId()
                    setTextColor(getColorCompat(R.color.morandi_almond))
                    textSize = 13f
                    gravity = Gravity.CENTER_VERTICAL
                    minHeight = textHeight

                    setTextPercentage(1f)
                }.also { addView(it, LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)) }

                // The three views just added are the last three children, so they are read back by
                // position and stored as one row.
                pointViews.add(Triple(
                    first = getChildAt(childCount -3) as TextView,
                    second = getChildAt(childCount -2),
                    third = getChildAt(childCount -1) as TextView,
                ))

                extra--
            }

            // Cloning from the current children keeps the init constraints of the title, detail
            // and divider while row links are rewritten.
            val constraintSet = ConstraintSet()
            constraintSet.clone(this)

            val verticalSpace = getDimensionPixelOffset(R.dimen.size_12)

            // Every value view loses its old vertical links first, so a row that used to be first
            // or last keeps no stale link to the title or the hint.
            pointViews.forEach { (_, _, quiz) ->
                constraintSet.clear(quiz.id, ConstraintSet.TOP)
                constraintSet.clear(quiz.id, ConstraintSet.BOTTOM)
                constraintSet.setGoneMargin(quiz.id, ConstraintSet.BOTTOM, 0)
            }

            // Value views form a vertical chain, each verticalSpace below the previous one.
            for (i in 1 until pointViews.size) {
                constraintSet.connect(pointViews[i].third.id, ConstraintSet.TOP, pointViews[i-1].third.id, ConstraintSet.BOTTOM, verticalSpace)
            }

            // With rows present, the first row goes below the title and the last row and the hint
            // link to each other. The gone margin of size_21 keeps space under the last row when
            // the hint is GONE. With no rows none of this is set, and the hint keeps only
            // constraints from earlier calls.
            if (pointViews.isNotEmpty()) {
            constraintSet.connect(pointViews[0].third.id, ConstraintSet.TOP, titleView.id, ConstraintSet.BOTTOM, getDimensionPixelOffset(R.dimen.size_17).toInt())
            constraintSet.connect(pointViews.last().third.id, ConstraintSet.BOTTOM, hintView.id, ConstraintSet.TOP)
            constraintSet.connect(hintView.id, ConstraintSet.TOP, pointViews.last().third.id, ConstraintSet.BOTTOM, getDimensionPixelOffset(R.dimen.size_12).toInt())
            constraintSet.connect(hintView.id, ConstraintSet.BOTTOM, this.id, ConstraintSet.BOTTOM, getDimensionPixelOffset(R.dimen.size_21).toInt())
            constraintSet.connect(hintView.id, ConstraintSet.START, pointViews.last().third.id, ConstraintSet.START)
            constraintSet.setGoneMargin(pointViews.last().third.id, ConstraintSet.BOTTOM, getDimensionPixelOffset(R.dimen.size_21).toInt())
            }

            val padding = getDimensionPixelOffset(R.dimen.size_16)

            pointViews.forEach { (tag, dividerLine, quiz) ->
                // Fist, calc viewEdge
                val startId = tag.id
                val endId = quiz.id
                val lineId = dividerLine.id

                // Tag takes 30% of the panel width.
                constraintSet.constrainPercentWidth(startId, .3f)

                // Start Edge
                constraintSet.connect(startId, ConstraintSet.START, this.id, ConstraintSet.START, padding)
                constraintSet.connect(startId, ConstraintSet.END, lineId, ConstraintSet.START)

                // End Edge
                constraintSet.connect(endId, ConstraintSet.END, this.id, ConstraintSet.END, padding)
                constraintSet.connect(endId, ConstraintSet.START, lineId, ConstraintSet.END)

                // Horizontally tag, divider and value link to one another start to end, with
                // padding at the panel edges and verticalSpace on both sides of the divider.
                constraintSet.connect(lineId, ConstraintSet.START, startId, ConstraintSet.END, verticalSpace)
                constraintSet.connect(lineId, ConstraintSet.END, endId, ConstraintSet.START, verticalSpace)

                // Each row hangs off its value view: the tag aligns to the value's top, and the
                // divider is centered on the tag through its top and bottom links.
                constraintSet.connect(startId, ConstraintSet.TOP, endId, ConstraintSet.TOP)
                constraintSet.connect(lineId, ConstraintSet.TOP, startId, ConstraintSet.TOP)
                constraintSet.connect(lineId, ConstraintSet.BOTTOM, startId, ConstraintSet.BOTTOM)
            }

            constraintSet.applyTo(this)

            // After the resizing above, there are as many triples as items, so every row gets text
            // and a color.
            itemList.forEachIndexed { idx, item ->
                val (tag, dividerLine, quiz) = pointViews[idx]

                tag.text = item.title
                quiz.text = item.value
                val background = tag.background
                // Tag colors cycle through the filters by index: item 4 gets 4 % 3 = 1, the second
                // filter.
                var colorIdx = idx % colorFilters.size
                while (colorIdx < 0) {
                    colorIdx += colorFilters.size
                }
                background.colorFilter = colorFilters[colorIdx]
            }

            // Missing data or a missing flag hides the matching link.
            val queryDetail = value?.showDetail ?: false
            val queryAge = value?.showHint ?: false

            detailView.visibility = if (queryDetail) View.VISIBLE else View.GONE
            hintView.visibility = if (queryAge) View.VISIBLE else View.GONE
        }

    /**
     * One Triple per row, kept in the same order as the rows are chained: tag, divider, value.
     */
    private val pointViews = mutableListOf<Triple<TextView, View, TextView>>()

    private val titleView: TextView
    private val detailView: TextView
    private val dividerView: View
    private val hintView: TextView

    /**
     * SRC_IN filters recolor a tag background while keeping its shape.
     */
    private val colorFilters = arrayOf(
        PorterDuffColorFilter(Color.parseColor("#2F80ED"), PorterDuff.Mode.SRC_IN),
        PorterDuffColorFilter(Color.parseColor("#6FCF97"), PorterDuff.Mode.SRC_IN),
        PorterDuffColorFilter(Color.parseColor("#FFCC00"), PorterDuff.Mode.SRC_IN)
    )

    init {
        // The panel needs an id of its own because ConstraintSet links children to this.id.
        id = View.generateViewId()

        val globalPadding = getDimensionPixelOffset(R.dimen.size_16)

        setPadding(globalPadding, globalPadding, globalPadding, globalPadding)
        setBackgroundResource(R.drawable.morandi_white_rect)

        val arrowPadding = getDimensionPixelOffset(R.dimen.size_4)

        // Fixed title at the top start; the data setter places the first row below it.
        titleView = FangZhengTextView(context).apply {
            textSize = 16f
            setTextColor(getColorCompat(R.color.black_222))
            setTextPercentage(1f)
            setBold(true)

            id = View.generateViewId()

            text = "本月养育重点"
        }.also { addView(it, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)) }

        // Detail link at the end, vertically centered on the title; it opens the page with the
        // detail type and logs the month age.
        detailView = FangZhengTextView(context).apply {
            textSize = 13f
            setTextColor(getColorCompat(R.color.morandi_steel_blue))
            id = View.generateViewId()

            text = "详细解读"
            setTextPercentage(1f)
            gravity = Gravity.CENTER
            setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_right, 0)
            compoundDrawablePadding = arrowPadding
        }.also {
            addView(it, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            it.setOnClickListener(object : DebouncedClickListener() {
                override fun onSafeClick(v: View?) {
                    // Without a view context the click is ignored and no event is logged.
                    val ctx = v?.context ?: return
                    Intent(ctx, UserH5Page::class.java).apply {
                        putExtra("key_pass_url", buildDetailUrl(this@GrowPointPanel, false))
                    }.also { CommonUtil.startActivitySafely(ctx, it) }

                    CyaStatsHelper.logEvent("clickBoxGrowPointDetail", mapOf("monthAge" to currentMonthAge), CyaStatsHelper.EventType.CLICK)
                }
            })
        }

        // Background drawable tinted by a SRC_IN filter. With size 0 by 0 and the init
        // constraints, it spans the panel width from size_15 under the title down to the bottom.
        // Rows added later are drawn on top of it.
        dividerView = View(context).apply {
            val background = getDrawableCompat(R.drawable.shape_divider)
            background.colorFilter = PorterDuffColorFilter(getColorCompat(R.color.morandi_paper_white), PorterDuff.Mode.SRC_IN)

            setBackground(background)

            id = View.generateViewId()
        }.also { addView(it, LayoutParams(0, 0)) }

        // Hidden until data with showHint arrives; the data setter also gives it all of its
        // constraints.
        hintView = FangZhengTextView(context).apply {
            setTextColor(getColorCompat(R.color.morandi_neutral))
            textSize = 11f
            setTextPercentage(1f)
            text = "宝宝做不到"
            id = View.generateViewId()
            setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_question, 0)
            compoundDrawablePadding = getDimensionPixelOffset(R.dimen.size_9)
            visibility = View.GONE

            setOnClickListener(object : DebouncedClickListener() {
                override fun onSafeClick(v: View?) {
                    val ctx = v?.context ?: return
                    Intent(ctx, UserH5Page::class.java).apply {
                        putExtra("key_pass_url", buildDetailUrl(this@GrowPointPanel, true))
                    }.also { CommonUtil.startActivitySafely(ctx, it) }

                    CyaStatsHelper.logEvent("clickBoxGrowPointQuestion", mapOf("monthAge" to currentMonthAge), CyaStatsHelper.EventType.CLICK)
                }
            })
        }.also { addView(it, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)) }

        // Constraints for the fixed views only. The hint and the rows are constrained later by the
        // data setter.
        ConstraintSet().apply {
            clone(this@GrowPointPanel)

            val panelId = this@GrowPointPanel.id

            val titleId = titleView.id
            val detailId = detailView.id
            val lineId = dividerView.id

            connect(titleId, ConstraintSet.START, panelId, ConstraintSet.START)
            connect(titleId, ConstraintSet.TOP, panelId, ConstraintSet.TOP)

            connect(detailId, ConstraintSet.END, panelId, ConstraintSet.END)
            connect(detailId, ConstraintSet.TOP, titleId, ConstraintSet.TOP)
            connect(detailId, ConstraintSet.BOTTOM, titleId, ConstraintSet.BOTTOM)

            connect(lineId, ConstraintSet.START, panelId, ConstraintSet.START)
            connect(lineId, ConstraintSet.END, panelId, ConstraintSet.END)
            connect(lineId, ConstraintSet.BOTTOM, panelId, ConstraintSet.BOTTOM)
            connect(lineId, ConstraintSet.TOP, titleId, ConstraintSet.BOTTOM, getDimensionPixelOffset(R.dimen.size_15))

            applyTo(this@GrowPointPanel)
        }
    }
    }
