/*
 * Builds a full-screen popup with three wheels for province, city and region, but leaves showing
 * and dismissing the popup to the caller. A wheel pick goes through WheelSelectListener, which
 * stores it in the matching selected field and passes it to the matching callback. The caller
 * answers by loading the next level with setCities or setRegions. Confirm passes the three current
 * picks, any of which may be null, to onConfirm; cancel empties the lower wheels and calls
 * onDismiss.
 */
package app.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import app.ui.banner.ThrottledClickListener
import com.cyvofen.x.shadduck.R
import com.cyvofen.shadduck.utils.UiUtils
import com.contrarywind.view.WheelView

class AddressPicker(
    context: Context,
    onProvinceSelect: (Pair<String, Int>) -> Unit,
    onCitySelect: (Pair<String, Int>) -> Unit,
    onRegionSelect: (Pair<String, Int>) -> Unit,
    onDismiss: () -> Unit,
    onConfirm: (Pair<String, Int>?, Pair<String, Int>?, Pair<String, Int>?) -> Unit
) {

    val popup: PopupWindow
    val provincePicker: WheelView
    val cityPicker: WheelView
    val regionPicker: WheelView
    var selectedProvince: Pair<String, Int>? = null
    var selectedCity: Pair<String, Int>? = null
    var selectedRegion: Pair<String, Int>? = null

    init {
        val contentView = LayoutInflater.from(context)
            .inflate(R.layout.layout_country_code_selection, null, false)
        popup = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        contentView.findViewById<View>(R.id.tv_cancel).setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(view: View) {
                // Clearing cities also clears regions, so only the province wheel keeps its items
                // after a cancel.
                setCities(emptyList())
                setRegions(emptyList())
                onDismiss()
            }
        })

        provincePicker = contentView.findViewById(R.id.provincePicker)
        cityPicker = contentView.findViewById(R.id.cityPicker)
        regionPicker = contentView.findViewById(R.id.regionPicker)

        // A region must be picked whenever the selected city has regions
        contentView.findViewById<View>(R.id.tv_confirm).setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(view: View) {
                // Only the region pick is enforced; a missing province or city still reaches
                // onConfirm as null.
                if (regionPicker.adapter != null && regionPicker.adapter.itemsCount > 0 && selectedRegion == null) {
                    UiUtils.showToast(context, R.string.addr_warning)
                } else {
                    onConfirm(selectedProvince, selectedCity, selectedRegion)
                }
            }
        })

        // Every wheel starts with its own empty AddressAdapter. setCities, setRegions and
        // WheelSelectListener all cast to that type, so the adapters must not be replaced with
        // another kind.
        for (wheel in listOf(
            provincePicker,
            cityPicker,
            regionPicker
        )) {
            wheel.setCyclic(false)
            wheel.adapter = AddressAdapter()
            wheel.setLineSpacingMultiplier(2.5f)
        }

        // The numbers 0, 1 and 2 pick the province, city and region branch in WheelSelectListener.
        provincePicker.setOnItemSelectedListener(
            WheelSelectListener(0, this, onProvinceSelect)
        )
        cityPicker.setOnItemSelectedListener(
            WheelSelectListener(1, this, onCitySelect)
        )
        regionPicker.setOnItemSelectedListener(
            WheelSelectListener(2, this, onRegionSelect)
        )
    }

    /**
     * The list is refilled in place, and the same adapter is assigned again so the wheel rereads
     * it. The selected fields are not reset here; WheelSelectListener clears them only when a
     * different pick is made.
     */
    fun setCities(cities: List<Pair<String, Int>>) {
        (cityPicker.adapter as AddressAdapter).items.clear()
        (cityPicker.adapter as AddressAdapter).items.addAll(cities)
        cityPicker.adapter = cityPicker.adapter as AddressAdapter
        // A new city list invalidates every region shown, so the region wheel is emptied until a
        // city is picked.
        setRegions(emptyList())
    }

    fun setRegions(regions: List<Pair<String, Int>>) {
        (regionPicker.adapter as AddressAdapter).items.clear()
        (regionPicker.adapter as AddressAdapter).items.addAll(regions)
        regionPicker.adapter = regionPicker.adapter as AddressAdapter
    }
}
