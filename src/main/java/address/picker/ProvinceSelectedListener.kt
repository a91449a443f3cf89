/*
 * Fills the picker's city column for a chosen province, using the list cached in optionsByLevel
 * under the province id or else loading it.
 */
package address.picker

import androidx.lifecycle.lifecycleScope
import com.cyvofen.x.shadduck.address.ModifyAddressActivity
import kotlinx.coroutines.launch

class ProvinceSelectedListener(
    private val activity: ModifyAddressActivity
) : (Pair<String, Int>) -> Unit {

    override fun invoke(newProvince: Pair<String, Int>) {
        activity.lifecycleScope.launch {
            if (activity.optionsByLevel.containsKey(newProvince.second)) {
                activity.addressPicker.setCities(activity.optionsByLevel[newProvince.second]!!)
                return@launch
            }

            val list = activity.loadData(newProvince.second)
            // Only non-empty lists are cached, so an empty answer is fetched again on the next
            // selection.
            if (list.isNotEmpty()) {
                activity.optionsByLevel[newProvince.second] = list
            }
            activity.addressPicker.setCities(list)
        }
    }
}
