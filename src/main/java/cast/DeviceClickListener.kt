package cast

import android.view.View
import app.ui.banner.ThrottledClickListener
import com.cyvofen.shadduck.video.DevicePanelBase
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo

/**
 * A tap on a device row of [panel]: the device becomes the selected one, the panel redraws the
 * two changed rows and its listener receives the device.
 */
class DeviceClickListener(
    private val panel: DevicePanelBase,
    private val device: LelinkServiceInfo
) : ThrottledClickListener() {

    override fun onSafeClick(v: View) {
        val previous = panel.selectedDevice
        panel.selectedDevice = device
        panel.onDeviceChanged(previous, device)
        panel.onSelect.onDeviceSelected(device)
    }
}
