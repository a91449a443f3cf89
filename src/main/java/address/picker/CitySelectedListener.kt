/*
 * Fills the picker's region column for a chosen city, taking the list cached under the city id in
 * optionsByLevel or else loading it.
 */
package address.picker

import androidx.lifecycle.lifecycleScope
import com.cyvofen.x.shadduck.address.ModifyAddressActivity

class CitySelectedListener(
    private val activity: ModifyAddressActivity
) : (Pair<String, Int>) -> Unit {

    override fun invoke(newCity: Pair<String, Int>) {
        activity.lifecycleScope.launchWhenCreated {
            if (activity.optionsByLevel.containsKey(newCity.second)) {
                activity.addressPicker.setRegions(activity.optionsByLevel[newCity.second]!!)
                return@launchWhenCreated
            }

            val list = activity.loadData(newCity.second)
            // Empty lists stay uncached, so that city is fetched again the next time it is chosen.
            if (list.isNotEmpty()) {
                activity.optionsByLevel[newCity.second] = list
            }
            activity.addressPicker.setRegions(list)
        }
    }
}
