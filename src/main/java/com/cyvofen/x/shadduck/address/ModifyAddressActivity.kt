/*
 * Fills the address form from an AddressBean read as JSON from the "key_address_item" extra. An
 * existing address prefills every field, while a new one hides the delete button. Region selection
 * goes through an AddressPicker popup. The picker listeners and the delete and save listeners are
 * all handed this activity. They can reach its public selection fields, its option map, loadData
 * and saveAddress. Provinces load in lifecycleScope during onCreate. Both the system back press
 * and btnBack go through the same exit-confirmation dialog.
 */
package com.cyvofen.x.shadduck.address

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.lifecycleScope
import app.order.bean.AddressBean
import com.cyvofen.x.shadduck.databinding.ActivityModifyAddressBinding
import com.cyvofen.x.shadduck.ui.activity.BaseActivity
import com.cyvofen.shadduck.utils.Logger
import com.cyvofen.shadduck.utils.UiUtils
import com.google.gson.Gson
import app.jump2.ResUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.banner.ThrottledClickListener
import address.picker.CitySelectedListener
import address.picker.ConfirmDialogClickListener
import address.picker.loadProvinces
import address.picker.loadRegions
import address.picker.NoOpSelectionListener
import address.picker.ProvinceSelectedListener
import address.picker.RegionTextUpdater
import address.picker.ResetAddressAction
import address.picker.SaveAddressClickListener
import address.picker.SaveAddressLambda
import app.widget.AddressPicker

/**
 * Form that creates or edits an address. id -1 means a new address.
 */
class ModifyAddressActivity : BaseActivity() {
    lateinit var binding: ActivityModifyAddressBinding
    lateinit var addressPicker: AddressPicker

    /**
     * Each selection pairs a display string with an Int. A null value means nothing has been
     * chosen at that level.
     */
    var selectedProvince: Pair<String, Int>? = null
    var selectedCity: Pair<String, Int>? = null
    var selectedDistrict: Pair<String, Int>? = null
    /**
     * Option lists keyed by an Int, held in the activity so the listeners created in onCreate can
     * share them.
     */
    val optionsByLevel = mutableMapOf<Int, List<Pair<String, Int>>>()

    lateinit var addressItem: AddressBean
    /**
     * super.onBackPressed is never called, so back only leaves the screen through the dialog's
     * confirm button.
     */
    override fun onBackPressed() {
        showExitConfirmDialog()
    }

    /**
     * The confirm button finishes the activity. The other button has a null listener, and the last
     * argument here is true, unlike the update dialog.
     */
    fun showExitConfirmDialog() {
        UiUtils.showAlertDialog(
            this,
            null,
            ResUtils.getString(2131690004),
            ResUtils.getString(2131689927),
            object : ThrottledClickListener() {
                override fun onSafeClick(v: View) {
                    finish()
                }
            },
            ResUtils.getString(2131689547),
            null,
            true
        )
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityModifyAddressBinding.inflate(
            LayoutInflater.from(this)
        )
        setContentView(binding.root)

        val addressJson = intent.getStringExtra("key_address_item")
        // With no "key_address_item" extra, or JSON that parses to null, an empty AddressBean with
        // id -1 stands for a new address.
        addressItem = addressJson?.let { json ->
            Gson().fromJson(json, AddressBean::class.java)
        } ?: AddressBean().apply {
            id = -1
        }
        Logger.info("ModifyAddressActivity", "address: %s", addressItem)
        // For an existing address, the region text joins province, city and region with no
        // separator. Null parts become empty, so "A", null, "C" gives "AC".
        if (addressItem.id != -1L) {
            binding.txtTitle.text = ResUtils.getString(2131689861)
            binding.consigneeInput.setText(addressItem.consignee)
            binding.telephoneInput.setText(addressItem.receivePhone)
            binding.regionInput.text = StringBuilder().apply {
                append(addressItem.province.orEmpty())
                append(addressItem.city.orEmpty())
                append(addressItem.region.orEmpty())
            }.toString()
            binding.detailInput.setText(addressItem.detail)
        } else {
            // New address: btnDelete is hidden, so its ConfirmDialogClickListener cannot be
            // reached.
            binding.txtTitle.text = ResUtils.getString(2131689502)
            binding.btnDelete.visibility = View.GONE
        }

        binding.btnBack.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View) {
                showExitConfirmDialog()
            }
        })

        // The delete and save listeners both receive this activity rather than individual values.
        binding.btnDelete.setOnClickListener(ConfirmDialogClickListener(this))
        binding.btnConfirm.setOnClickListener(SaveAddressClickListener(this))
        // Region selection has a no-op listener. Dismissing the picker runs ResetAddressAction,
        // and confirming runs RegionTextUpdater.
        addressPicker = AddressPicker(
            this,
            onProvinceSelect = ProvinceSelectedListener(this),
            onCitySelect = CitySelectedListener(this),
            onRegionSelect = NoOpSelectionListener,
            onDismiss = ResetAddressAction(this),
            onConfirm = RegionTextUpdater(this)
        )

        // lifecycleScope cancels this load if the activity is destroyed before it finishes.
        lifecycleScope.launch {
            loadProvinces(this@ModifyAddressActivity)
        }

        binding.regionInput.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View) {
                // The soft keyboard is hidden before the popup opens, so the picker is not covered
                // by it.
                val contentView = findViewById<View>(android.R.id.content)
                val inputMethodManager = getSystemService(
                    INPUT_METHOD_SERVICE
                ) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(
                    contentView.windowToken, 0, null
                )
                val picker = addressPicker
                // Show unfocusable first so the immersive flags apply, then allow focus
                picker.popup.isFocusable = false
                picker.popup.update()
                // The popup is anchored to the content view at offset 0, 0 with gravity 0.
                picker.popup.showAtLocation(contentView, 0, 0, 0)
                picker.popup.contentView.systemUiVisibility = 5894
                picker.popup.isFocusable = true
                picker.popup.update()
            }
        })

        binding.detailInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

            override fun afterTextChanged(s: Editable?) {
                // The toast does not stop input; it only warns. A length of 39 returns here, and
                // every change that leaves 40 or more characters shows the toast again.
                if ((s?.length ?: 0) < 40) {
                    return
                }
                UiUtils.showToastWithGravity(
                    this@ModifyAddressActivity,
                    // R.string.input_limit_reached
                    String.format(ResUtils.getString(2131689760), 40),
                    Gravity.CENTER, 0, 0
                )

            }
        })
    }

    /**
     * The regions under parentId (1 gives the provinces); an empty list when the request fails.
     */
    suspend fun loadData(parentId: Int): List<Pair<String, Int>> = loadRegionData(this, parentId)

    /**
     * Delegates to SaveAddressLambda built with the address and this activity, and returns
     * whatever its run returns.
     */
    suspend fun saveAddress(address: AddressBean) = SaveAddressLambda(address, this).run()

    companion object {
        const val DEFAULT_SELECTION = 0

        // withContext(Dispatchers.IO) runs loadRegions on the IO dispatcher, then resumes the
        // caller with the resulting list.
        @JvmStatic
        suspend fun loadRegionData(
            activity: ModifyAddressActivity, parentId: Int
        ) = withContext(Dispatchers.IO) { loadRegions(parentId) }
    }
}
