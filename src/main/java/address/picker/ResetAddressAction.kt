/*
 * Clears the stored province, city and district, empties the region field and closes the picker
 * popup if it is showing.
 */
package address.picker

import com.cyvofen.x.shadduck.address.ModifyAddressActivity

class ResetAddressAction(
    private val activity: ModifyAddressActivity
) : () -> Unit {

    override fun invoke() {
        activity.selectedProvince = null
        activity.selectedCity = null
        activity.selectedDistrict = null
        activity.binding.regionInput.setText("")

        if (activity.addressPicker.popup.isShowing) {
            activity.addressPicker.popup.dismiss()
        }
    }
}
