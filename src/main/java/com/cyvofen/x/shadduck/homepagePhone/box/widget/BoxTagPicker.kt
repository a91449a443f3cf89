/*
 * Shows a full-screen tag chooser: a bottom panel lists one titled, single-select TagListView per
 * entry of data, and the confirm button gathers what those lists have selected into selectedTags
 * and reports it through onSelected. tagPairs mirrors the rows in tagContainer and is resized
 * whenever data changes. refreshSelection pushes selectedTags into every list after either
 * property is set. Tapping the background, the close icon or confirm all end in close, which
 * detaches the view and logs whether any tag was tapped in between.
 */
package com.cyvofen.x.shadduck.homepagePhone.box.widget

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView
import com.cyvofen.shadduck.utils.CyaStatsHelper

import app.ui.banner.DebouncedClickListener

import app.jump2.ResUtils as ResourceUtils

import model.TagItem

class BoxTagPicker(context: Context) : FrameLayout(context) {
    private lateinit var divider: View

    private lateinit var tagContainer: LinearLayout

    /**
     * One pair per group row, a title and its tag list, kept in the order of data's entries, so
     * index i matches the i-th entry and its two views in tagContainer.
     */
    private val tagPairs = mutableListOf<Pair<TextView, TagListView>>()

    /**
     * Assigning an equal map returns early, so rows, titles and the current selection are left
     * untouched.
     */
    var data = mapOf<String, List<TagItem>>()
        set(value) {
            if (field == value) { return }
            field = value

            // The row count is matched to the map size. With 3 existing rows, a 5-entry map
            // appends two pairs and a 2-entry map removes the last pair and both its views. Rows
            // kept are reused and only relabelled below.
            val targetSize = value.size
            var size = tagPairs.size
            while (size < targetSize) {
                val pair = tagContainer.context.run {
                    val margin = ResourceUtils.dimenPx(R.dimen.padding_4)

                    val title = FangZhengTextView(this).apply {
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                        setTextColor(ResourceUtils.color(R.color.color_box_tag))
                        setTextPercentage(1f)
                    }
                    tagContainer.addView(title, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                        setMargins(0, margin, 0, 0)
                    })

                    val tagList = TagListView(this, null).apply {
                        mode = TagListView.Mode.SINGLE_SELECT
                        // tagObserver only sets userSelected, so close can report whether any list
                        // saw a tap.
                        addObserver(tagObserver)
                    }
                    tagContainer.addView(tagList, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                        setMargins(0, margin, 0, 0)
                    })

                    Pair(title, tagList)
                }
                tagPairs += pair

                ++size
            }

            while (size > targetSize) {
                tagPairs.removeLast().also {
                    tagContainer.removeView(it.first)
                    tagContainer.removeView(it.second)
                }

                --size
            }

            // Titles come from the keys and tags from the values, in the map's iteration order;
            // after the loops above there is exactly one pair per entry.
            value.entries.forEachIndexed { index, entry ->
                tagPairs[index].let {
                    it.first.text = entry.key

                    it.second.tagList = entry.value
                }
            }

            // Reapplies selectedTags to every list, including rows created just now.
            refreshSelection()
        }

    /**
     * Setting an equal list is ignored; otherwise the new selection is pushed into every tag list.
     */
    var selectedTags: List<TagItem> = listOf()
        set(value) {
            if (field == value) { return }
            field = value

            refreshSelection()
        }

    var onSelected: ((List<TagItem>) -> Unit)? = null

    companion object {
        const val ZERO = 0
    }

    init {
        setBackgroundResource(R.color.color_box)
        // Taps on the full-screen background outside the panel close the picker.
        setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                close()
            }
        })

        RelativeLayout(context).apply {
            val margin = ResourceUtils.dimenPx(R.dimen.padding_12)
            setPadding(margin, margin, margin, margin)

            setBackgroundResource(R.drawable.shape_round_corner_8_white)
            // consumes clicks on the panel
            setOnClickListener { }

            this@BoxTagPicker.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.BOTTOM
            })

            val titleView = FangZhengTextView(context).apply {
                setTextColor(ResourceUtils.color(R.color.color_box))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                setTextPercentage(1f)
                setBold(true)

                setText("选择标签")

                // Generated ids let the RelativeLayout rules below place the divider under the
                // title, the tag rows under the divider and the confirm button under the rows.
                id = View.generateViewId()
            }
            addView(titleView, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
                addRule(RelativeLayout.ALIGN_PARENT_TOP)
                addRule(RelativeLayout.ALIGN_PARENT_START)
            })

            divider = View(context).apply {
                setBackgroundResource(R.color.color_box_divider)
                id = View.generateViewId()

                // Height 1 is in pixels, giving a one-pixel rule under the title.
                addView(this, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1).apply {
                    addRule(RelativeLayout.BELOW, titleView.id)
                    setMargins(0, ResourceUtils.dimenPx(R.dimen.padding_4), 0, 0)
                })
            }

            tagContainer = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL

                id = View.generateViewId()
            }
            addView(tagContainer, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
                addRule(RelativeLayout.BELOW, divider.id)
            })

            val closeButton = ImageView(context).apply {
                setImageResource(R.drawable.ic_close_black)

                id = View.generateViewId()

                setOnClickListener(object : DebouncedClickListener() {
                    override fun onDebouncedClick(view: View) {
                        close()
                    }
                })
            }
            addView(closeButton, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
                addRule(RelativeLayout.ALIGN_PARENT_TOP)
                addRule(RelativeLayout.ALIGN_PARENT_END)
            })

            FangZhengTextView(context).apply {
                // mutate gives this button its own drawable state, so the pink SRC_IN tint does
                // not alter other uses of the same ellipse resource.
                background = ResourceUtils.drawable(R.drawable.ic_hollow_ellipse_56).mutate().apply {
                    colorFilter = PorterDuffColorFilter(ResourceUtils.color(R.color.us_pink), PorterDuff.Mode.SRC_IN)
                }

                setTextColor(ResourceUtils.color(R.color.white))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                setTextPercentage(1f)
                setBold(true)

                setText("确定")

                gravity = Gravity.CENTER

                val vertical = ResourceUtils.dimenPx(R.dimen.padding_8)
                setPadding(ZERO, vertical, ZERO, vertical)

                setOnClickListener(object : DebouncedClickListener() {
                    override fun onDebouncedClick(view: View) {
                        // Each list's selected tags are joined in row order, and toSet drops
                        // duplicates while keeping first-seen order. For example, rows giving [a,
                        // b] and [b, c] yield [a, b, c].
                        selectedTags = tagPairs.map {
                            it.second.selected
                        }.flatten().toSet().toList()
                        // The assignment above refreshes all lists only if the result differs; the
                        // callback then receives that same list.
                        onSelected?.invoke(selectedTags)
                        close()
                    }
                })

                addView(this, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
                    setMargins(ZERO, ResourceUtils.dimenPx(R.dimen.padding_6), ZERO, ResourceUtils.dimenPx(R.dimen.padding_8))
                    addRule(RelativeLayout.BELOW, tagContainer.id)
                })
            }
        }
    }

    private fun refreshSelection() {
        // One snapshot of selectedTags is taken and the same list instance is handed to every
        // TagListView.
        val selected = selectedTags.toList()
        tagPairs.forEach {
            it.second.selected = selected
        }
    }

    /**
     * True once any tag list reported a click since the last close.
     */
    private var userSelected = false

    private val tagObserver = object : DebouncedClickListener() {
        override fun onDebouncedClick(view: View) {
            userSelected = true
        }
    }

    /**
     * Acts only while attached to a ViewGroup; when detached, nothing is logged and userSelected
     * keeps its value.
     */
    fun close() {
        (parent as? ViewGroup)?.let {
            it.removeView(this)

            CyaStatsHelper.logEvent("closeBoxNewFeedLabels",
                mapOf("isUserSelect" to userSelected),
                CyaStatsHelper.EventType.CLICK
            )
            // Cleared after logging, so the next showing starts counting taps afresh.
            userSelected = false
        }
    }
}
