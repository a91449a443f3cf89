/*
 * Handles wheel selections for AddressPicker. kind picks the level: 0 for province, 1 for city,
 * anything else for region. owner and callback are typed Any and cast on each event, so they must
 * be an AddressPicker and a pair callback.
 */
package app.widget

import com.contrarywind.listener.OnItemSelectedListener

class WheelSelectListener(
    val kind: Int,
    val owner: Any,
    val callback: Any
) : OnItemSelectedListener {

    override fun onItemSelected(index: Int) {
        when (kind) {
            0 -> {
                val owner = owner as AddressPicker
                val callback = callback as (Pair<String, Int>) -> Unit
                val items = (owner.provincePicker.adapter as AddressAdapter).items
                // Out-of-range indices are ignored, such as a selection on a wheel whose list was
                // just emptied.
                if (index in items.indices) {
                    // A different province clears the city and region picks; reselecting the same
                    // pair keeps them.
                    if (owner.selectedProvince != items[index]) {
                        owner.selectedCity = null
                        owner.selectedRegion = null
                    }
                    owner.selectedProvince = items[index]
                    callback(items[index])
                }
            }

            1 -> {
                val owner = owner as AddressPicker
                val callback = callback as (Pair<String, Int>) -> Unit
                val items = (owner.cityPicker.adapter as AddressAdapter).items
                if (index in items.indices) {
                    // Only the region pick depends on the city, so a changed city clears just
                    // that.
                    if (owner.selectedCity != items[index]) {
                        owner.selectedRegion = null
                    }
                    owner.selectedCity = items[index]
                    callback(items[index])
                }
            }

            else -> {
                val owner = owner as AddressPicker
                val callback = callback as (Pair<String, Int>) -> Unit
                val items = (owner.regionPicker.adapter as AddressAdapter).items
                if (index in items.indices) {
                    // Region is the last level, so there are no lower picks to reset.
                    owner.selectedRegion = items[index]
                    callback(items[index])
                }
            }
        }
    }
}
