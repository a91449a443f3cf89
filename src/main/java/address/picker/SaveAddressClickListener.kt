/*
 * On click, checks the form fields in order, showing a toast and stopping at the first failing
 * check, then copies the inputs and the picked region into activity.addressItem, shows a loading
 * indicator and saves it in a coroutine.
 */
package address.picker

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.jump2.ResUtils
import app.ui.banner.ThrottledClickListener
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.address.ModifyAddressActivity
import com.cyvofen.shadduck.utils.UiUtils
import kotlinx.coroutines.launch

class SaveAddressClickListener(
    private val activity: ModifyAddressActivity
) : ThrottledClickListener() {

    override fun onSafeClick(v: View) {
        if (activity.binding.consigneeInput.text.isNullOrEmpty()) {
            UiUtils.showToast(activity, R.string.name_empty)
            return
        }

        if (activity.binding.telephoneInput.text.isNullOrEmpty()) {
            UiUtils.showToast(activity, R.string.phone_empty)
            return
        }

        // Only the length is checked: exactly 11 characters passes, while 10 or 12 are rejected.
        if (activity.binding.telephoneInput.text?.length != 11) {
            // toast号码长度有误
            UiUtils.showToast(activity, R.string.phone_number_invalid)
            return
        }

        if (activity.binding.regionInput.text.isNullOrEmpty()) {
            UiUtils.showToast(activity, R.string.region_empty)
            return
        }

        if (activity.binding.detailInput.text.isNullOrEmpty()) {
            UiUtils.showToast(activity, R.string.address_empty)
            return
        }

        // Consignee, phone and detail are overwritten on every save that gets this far.
        with (activity.addressItem) {
            consignee = activity.binding.consigneeInput.text.toString()
            receivePhone = activity.binding.telephoneInput.text.toString()
            detail = activity.binding.detailInput.text.toString()
            // Without both a province and a city selected, the item keeps whatever province, city
            // and region values it already had.
            if (activity.selectedProvince != null && activity.selectedCity != null) {
                province = activity.selectedProvince!!.first
                provinceId = activity.selectedProvince!!.second
                activity.selectedCity?.let {
                    city = it.first
                    cityId = it.second
                } ?: return
                // A missing district is stored as an empty name with id -1.
                if (activity.selectedDistrict == null) {
                    region = ""
                    regionId = -1
                } else {
                    region = activity.selectedDistrict!!.first
                    regionId = activity.selectedDistrict!!.second
                }
            }
        }
        UiUtils.showLoading(activity, ResUtils.getString(R.string.request_saving_address))
        // The save runs in lifecycleScope, so it is cancelled if the activity is destroyed first.
        activity.lifecycleScope.launch {
            activity.saveAddress(activity.addressItem)
        }
    }
}
