/*
 * Stores the picker's three selections in the activity and, once a province and a city are both
 * present, closes the popup and writes their joined names into the region field; otherwise it asks
 * the user to select again.
 */
package address.picker

import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.address.ModifyAddressActivity
import com.cyvofen.shadduck.utils.UiUtils

class RegionTextUpdater(
    private val activity: ModifyAddressActivity
) : (Pair<String, Int>?, Pair<String, Int>?, Pair<String, Int>?) -> Unit {

    override fun invoke(newProvince: Pair<String, Int>?, newCity: Pair<String, Int>?, newDistrict: Pair<String, Int>?) {
        activity.selectedProvince = newProvince
        activity.selectedCity = newCity
        activity.selectedDistrict = newDistrict

        if (newProvince != null && newCity != null) {
            if (activity.addressPicker.popup.isShowing) {
                activity.addressPicker.popup.dismiss()
            }

            // A null district adds nothing, so the names A, B and null give AB.
            activity.binding.regionInput.setText("${activity.selectedProvince?.first ?: ""}${activity.selectedCity?.first ?: ""}${activity.selectedDistrict?.first ?: ""}")
        } else {
            UiUtils.showToast(activity, R.string.please_select_again)
        }
    }
}
