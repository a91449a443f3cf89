/*
 * Manages a slide-in panel that lists screen-cast receivers found through LelinkSourceSDK and
 * reports the one the user picks. show() registers a browse listener that reposts results to the
 * main thread, fades root in, slides listContainer into place and starts browsing when the slide
 * ends. dismiss() clears the listener, stops browsing and slides the panel out before hiding root.
 * The inner Adapter draws deviceData as text rows plus one trailing help row, highlights
 * currentDevice, and on a row tap updates the selection, calls onSelect and dismisses.
 */
package com.cyvofen.x.shadduck.video

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.utils.AnimUtils
import com.cyvofen.x.shadduck.utils.LogHelper
import com.cyvofen.x.shadduck.utils.MainHandlerHelper
import com.cyvofen.x.shadduck.utils.ResourceUtil
import com.cyvofen.x.shadduck.utils.UiUtils
import com.hpplay.sdk.source.api.LelinkSourceSDK
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo

class SimpleDeviceListManager(
    val root: View,
    val onSelect: OnDeviceSelectListener,
) {

    companion object {
        private const val TAG = "SimpleScreencastManager"
    }

    fun interface OnDeviceSelectListener {
        fun onSelect(device: LelinkServiceInfo)
    }

    private val btnRefresh: ImageView = root.findViewById(R.id.deviceListRefresh)
    private val listContainer: View = root.findViewById(R.id.deviceListFg)
    private val deviceList: RecyclerView = root.findViewById(R.id.deviceList)

    private var isRefreshing = false
    /**
     * Rows are highlighted when they equal this value; updateCurrent also redraws the list.
     */
    var currentDevice: LelinkServiceInfo? = null
    /**
     * Holds only the online devices from the latest browse result.
     */
    private var deviceData: MutableList<LelinkServiceInfo> = mutableListOf()

    private val adapter: Adapter = Adapter()
    private val spinAnim: Animation = AnimUtils.spin(-1)

    init {
        deviceList.adapter = adapter
        deviceList.layoutManager = LinearLayoutManager(root.context)

        btnRefresh.setOnClickListener {
            performRefresh()
        }

        // root also acts as the backdrop, so tapping it closes the panel.
        root.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Equal values return early; otherwise the whole list is redrawn, because both the old and new
     * selection rows change.
     */
    internal fun updateCurrent(newValue: LelinkServiceInfo?) {
        if (newValue == currentDevice) {
            return
        }

        currentDevice = newValue
        adapter.notifyDataSetChanged()
    }

    fun show() {
        // Results are reposted to the main handler so deviceData, the adapter and the views change
        // on the main thread.
        LelinkSourceSDK.getInstance().setBrowseResultListener { result, list ->
            MainHandlerHelper.getInstance().mainHandler.post(object : Runnable {
                override fun run() {
                    // Results -1 and -2 are treated as failure: a toast is shown and browsing
                    // stops, leaving the previous list in place.
                    if (result == -1 || result == -2) {
                        LogHelper.w(TAG, "Error browse device, result: $result")
                        UiUtils.showToastSafe(root.context, "未找到可投屏的设备")
                        stopRefresh()
                        return
                    }
                    LogHelper.d(TAG, "result $result, list: $list")
                    deviceData.clear()
                    list?.let {
                        deviceData.addAll(it.filter { item -> item.isOnLine })
                        adapter.notifyDataSetChanged()
                    }
                    LogHelper.d(TAG, "DeviceData size: ${deviceData.size}")
                }
            })
        }

        root.visibility = View.VISIBLE
        root.animate().alpha(1.0f).setDuration(200)
        listContainer.animate()
            .translationX(0.0f)
            .setDuration(200)
            .also {
                // Browsing starts only once the slide-in ends, so the spinner and results appear
                // in a settled panel.
                it.withEndAction {
                    performRefresh()
                }
            }
    }

    fun dismiss() {
        // The listener is cleared first so results arriving after dismissal do not touch the list.
        LelinkSourceSDK.getInstance().setBrowseResultListener(null)
        stopRefresh()
        root.animate().alpha(0.0f).setDuration(200)
        // 1.2 times the width moves the list fully past its right edge; for example, a 500 px wide
        // list slides 600 px.
        listContainer.animate()
            .translationX(1.2f * listContainer.width)
            .setDuration(200)
            .withEndAction(object : Runnable {
                override fun run() {
                    // root is hidden only after the slide ends, so the exit animation stays
                    // visible.
                    root.visibility = View.GONE
                }
            })
    }

    private fun performRefresh() {
        isRefreshing = true
        // The button stays disabled until stopRefresh, which runs only on a failed result or on
        // dismiss, so a second browse cannot be started from it meanwhile.
        btnRefresh.isEnabled = false
        btnRefresh.startAnimation(spinAnim)
        LelinkSourceSDK.getInstance().startBrowse()
    }

    private fun stopRefresh() {
        isRefreshing = false
        btnRefresh.isEnabled = true
        spinAnim.cancel()
        LelinkSourceSDK.getInstance().stopBrowse()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class Adapter : RecyclerView.Adapter<ViewHolder>() {
        private val typeNormal = 0
        private val typeHelp = 1

        private val textColorNormal = ResourceUtil.getColor(R.color.semi_black8)
        private val textColorSelected = ResourceUtil.getColor(R.color.white1)
        private val drawableCheck = ResourceUtil.getDrawable(R.drawable.ic_device_selected)
        private val drawableDevice = ResourceUtil.getDrawable(R.drawable.ic_device)

        /**
         * The last position is always the help row: with 3 devices itemCount is 4 and position 3
         * is help; with none, row 0 is help.
         */
        override fun getItemViewType(position: Int): Int {
            return if (position == itemCount - 1) {
                typeHelp
            } else {
                typeNormal
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            if (viewType == typeHelp) {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_screencast_tutorial, parent, false)
                // Tints the backgrounds of no1 and no2, when present, with yellow8 using SRC_IN,
                // which keeps their shape.
                view.findViewById<View>(R.id.no1)?.let {
                    it.background?.colorFilter = PorterDuffColorFilter(
                        ResourceUtil.getColor(R.color.yellow8),
                        PorterDuff.Mode.SRC_IN
                    )
                }
                view.findViewById<View>(R.id.no2)?.let {
                    it.background?.colorFilter = PorterDuffColorFilter(
                        ResourceUtil.getColor(R.color.yellow8),
                        PorterDuff.Mode.SRC_IN
                    )
                }
                return ViewHolder(view)
            } else {
                val view = TextView(parent.context).apply {
                    setTextColor(textColorNormal)
                    textSize = 12.0f
                    setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_device, 0, 0, 0)
                    setPadding(8, 8, 8, 16)
                    compoundDrawablePadding = ResourceUtil.getDimensionPixelSize(R.dimen.padding_small4)
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
                return ViewHolder(view as View)
            }
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            if (position == itemCount - 1) {
                return
            }
            // position is below deviceData.size here because the help row returned above.
            val info = deviceData[position]
            val item: TextView = holder.itemView as TextView
            item.text = info.name
            // A recycled row keeps its old text colour, icons and background, so all three are
            // reset on every bind.
            item.setTextColor(if (info == currentDevice) textColorSelected else textColorNormal)
            item.setCompoundDrawablesWithIntrinsicBounds(
                drawableDevice,
                null,
                if (info == currentDevice) drawableCheck else null,
                null
            )
            item.setBackgroundResource(if (info == currentDevice) R.drawable.drawable_device_selected else R.color.white1)
            // The click captures this row's info; the selection is updated before onSelect is
            // called, and then the panel is dismissed.
            item.setOnClickListener {
                updateCurrent(info)
                onSelect.onSelect(info)
                dismiss()
            }
        }

        override fun getItemCount(): Int {
            return deviceData.size + 1
        }
    }
}
