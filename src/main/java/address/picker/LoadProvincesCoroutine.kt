/*
 * Loads the top-level province list with key 1, caches it in optionsByLevel when non-empty, and
 * puts it into the province column while clearing the city and region columns.
 */
package address.picker

import com.cyvofen.x.shadduck.address.ModifyAddressActivity
import app.widget.AddressAdapter

suspend fun loadProvinces(activity: ModifyAddressActivity) {
    val list = activity.loadData(1)
    if (list.isNotEmpty()) {
        activity.optionsByLevel[1] = list
    }

    activity.addressPicker.apply {
        (provincePicker.adapter as AddressAdapter).apply {
            items.clear()
            items.addAll(list)
            provincePicker.adapter = this
        }
        setCities(listOf())
        setRegions(listOf())
    }
}
