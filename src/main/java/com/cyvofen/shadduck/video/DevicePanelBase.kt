/*
 * Lists cast devices found by the Lelink SDK and tracks which one is selected, while subclasses
 * handle the visible reactions. beginDiscovery registers a CallbackAdapter built from this panel
 * as the SDK browse listener. startBrowsing and stopBrowsing switch the SDK search on and off
 * around setScanning, and stopBrowsing also unregisters the listener. DeviceAdapter renders rows
 * straight from the shared devices list, styles the row equal to selectedDevice, and passes each
 * row's clicks to a DeviceClickListener built from the panel and that device.
 */
package com.cyvofen.shadduck.video

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyvofen.x.shadduck.R
import com.hpplay.sdk.source.api.LelinkSourceSDK
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo

import app.jump2.ResUtils
import app.babyinfo.CallbackAdapter
import cast.DeviceClickListener

abstract class DevicePanelBase(val context: Context, val onSelect: OnDeviceSelectListener) {

    /**
     * Compared by equality in onBindViewHolder to pick the highlighted row; null highlights no
     * row.
     */
    var selectedDevice: LelinkServiceInfo? = null
    var devices: MutableList<LelinkServiceInfo> = mutableListOf()

    interface OnDeviceSelectListener {
        fun onDeviceSelected(device: LelinkServiceInfo)
    }

    /**
     * The listener is cleared before the SDK search stops, so results that arrive while the search
     * winds down no longer reach this panel.
     */
    fun stopBrowsing() {
        LelinkSourceSDK.getInstance().setBrowseResultListener(null)
        setScanning(false)
        LelinkSourceSDK.getInstance().stopBrowse()
        onBrowseStopped()
    }

    fun startBrowsing() {
        setScanning(true)
        LelinkSourceSDK.getInstance().startBrowse()
    }


    /**
     * Registers the listener and notifies the subclass but does not call startBrowse; the SDK
     * search starts only through startBrowsing.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun beginDiscovery() {
        LelinkSourceSDK.getInstance().setBrowseResultListener(CallbackAdapter(this))
        onBrowseStarted()
    }

    abstract fun setScanning(isScanning: Boolean)

    abstract fun onBrowseStarted()

    abstract fun onBrowseStopped()

    abstract fun onDevicesFound(serviceInfo: List<LelinkServiceInfo>)

    abstract fun onDeviceChanged(oldDevice: LelinkServiceInfo?, newDevice: LelinkServiceInfo?)

    /**
     * With showFooter, one extra row of footerType follows the devices; with 3 devices the count
     * is 4 and position 3 is the footer.
     */
    inner class DeviceAdapter(val showFooter: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val footerType = 1
        // Colors and icons are resolved once, when the adapter is built, and reused for every
        // bind.
        val colorNormal = ResUtils.getColor(R.color.text_black)
        val colorSelected = ResUtils.getColor(R.color.white)
        val iconSelected = ResUtils.getDrawable(R.drawable.selected)
        val iconDefault = ResUtils.getDrawable(R.drawable.device)
        /**
         * The panel's devices list itself, so rows, counts and updates all read one list.
         */
        val items: MutableList<LelinkServiceInfo>
            get() = devices

        @SuppressLint("NotifyDataSetChanged")
        fun refreshItems(oldDevice: LelinkServiceInfo?, newDevice: LelinkServiceInfo?) {
            val oldIndex = oldDevice?.run { items.indexOf(this) } ?: -1
            val newIndex = newDevice?.run { items.indexOf(this) } ?: -1
            if (oldIndex == -1 || newIndex == -1) {
                notifyDataSetChanged()
            } else {
                notifyItemChanged(oldIndex)
                notifyItemChanged(newIndex)
            }
        }

        override fun getItemCount(): Int {
            return devices.size + if (showFooter) 1 else 0
        }

        override fun getItemViewType(position: Int): Int {
            return if (showFooter && position == itemCount - 1) footerType else 0
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val h = holder as DeviceViewHolder
            // Positions at or past the device count belong to the footer, which has nothing to
            // bind.
            if (position < items.size) {
                val device = devices[position]
                val tv = h.itemView as TextView
                tv.text = device.name
                // Every bind sets both the selected and the default styling, so a recycled row
                // never keeps the color, trailing icon or background of its earlier device.
                tv.setTextColor(if (device == selectedDevice) colorSelected else colorNormal)
                tv.setCompoundDrawablesWithIntrinsicBounds(iconDefault, null,
                        if (device == selectedDevice) iconSelected else null, null)
                tv.setBackgroundResource(if (device == selectedDevice) R.drawable.device_selected_bg else R.color.white)
                tv.setOnClickListener(DeviceClickListener(this@DevicePanelBase, device))
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val holder: RecyclerView.ViewHolder = if (viewType == footerType) {
                val footer = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_browsing, parent, false)
                val progress = footer.findViewById<View>(R.id.progress)
                // SRC_IN tints the backgrounds in one color and keeps their shapes.
                progress?.background?.setColorFilter(PorterDuffColorFilter(ResUtils.getColor(R.color.baiyasha), PorterDuff.Mode.SRC_IN))
                val button = footer.findViewById<View>(R.id.button)
                button?.background?.setColorFilter(PorterDuffColorFilter(ResUtils.getColor(R.color.baiyasha), PorterDuff.Mode.SRC_IN))
                DeviceViewHolder(footer)
            } else {
                val tv = TextView(parent.context)
                tv.setTextColor(colorNormal)
                tv.textSize = 12f
                tv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.device, 0, 0, 0)
                // This padding is in raw pixels, while the drawable padding comes from a dimension
                // resource.
                tv.setPadding(8, 8, 8, 16)
                tv.compoundDrawablePadding = ResUtils.getDimensionPixelSize(R.dimen.margin_s)
                tv.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                DeviceViewHolder(tv)
            }
            return holder
        }
    }

    inner class DeviceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
