/*
 * Keeps the activity's device panel in step with device events. It updates the device list
 * adapter, shows or hides the control views and sets the lock icon's loading state. Device changes
 * and discovery results reach the list only when its adapter is a DevicePanelBase.DeviceAdapter;
 * otherwise they are dropped. Starting a browse also asks the activity's device list manager to
 * begin browsing. Scanning start and stop share one loading animation.
 */
package app.video.listeners

import android.view.View
import android.view.animation.Animation
import com.cyvofen.shadduck.video.DevicePanelBase
import com.cyvofen.shadduck.video.KidsStyleVideoActivity
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo

/**
 * Bind the view with the [DevicePanelBase] view.
 */
class DeviceListViewHelper(
    private val activity: KidsStyleVideoActivity,
    private val loadingAnimation: Animation,
    private val listener2: DevicePanelBase.OnDeviceSelectListener
) : DevicePanelBase(activity, listener2) {

    override fun onDeviceChanged(
        from: LelinkServiceInfo?,
        target: LelinkServiceInfo?
    ) {
        val adapter = activity.binding.moreList.adapter as? DevicePanelBase.DeviceAdapter
        adapter?.refreshItems(from, target)
    }

    override fun onDevicesFound(data: List<LelinkServiceInfo>) {
        val adapter = activity.binding.moreList.adapter as? DevicePanelBase.DeviceAdapter
        adapter?.run {
            // The whole list is replaced rather than merged, so devices missing from data
            // disappear, and an empty data list empties the panel.
            items.clear()
            items.addAll(data)
            notifyDataSetChanged()
        }
    }

    override fun onBrowseStarted() {
        activity.binding.divider.visibility = View.VISIBLE
        activity.binding.controlRoot.visibility = View.VISIBLE
        activity.binding.unlockIcon.visibility = View.VISIBLE

        activity.deviceListManager.startBrowsing()
    }

    override fun onBrowseStopped() {
        activity.binding.divider.visibility = View.GONE
        activity.binding.controlRoot.visibility = View.GONE
        activity.binding.unlockIcon.visibility = View.GONE
    }

    override fun setScanning(scanning: Boolean) {
        if (scanning) {
            with(activity.binding) {
                lockIcon.isEnabled = false
                lockIcon.startAnimation(loadingAnimation)
            }
        } else {
            activity.binding.lockIcon.isEnabled = true
            // The same animation instance was started on the lock icon, so cancelling it stops
            // that icon's loading spin.
            loadingAnimation.cancel()
        }
    }
}
