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
import app.ui.binding.InputFormBinding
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
import address.picker.LoadProvincesCoroutine
import address.picker.LoadRegionsCoroutine
import address.picker.NoOpSelectionListener
import address.picker.ProvinceSelectedListener
import address.picker.RegionTextUpdater
import address.picker.ResetAddressAction
import address.picker.SaveAddressClickListener
import app.widget.AddressPicker

/**
 * Form that creates or edits an address. addressId -1 means a new address.
 */
class ModifyAddressActivity : BaseActivity() {
    lateinit var binding: InputFormBinding
    lateinit var addressPicker: AddressPicker

    /**
     * Each selection is a name and id pair. It stays null until it is chosen in the picker.
     */
    var selectedProvince: Pair<String, Int>? = null
    var selectedCity: Pair<String, Int>? = null
    var selectedDistrict: Pair<String, Int>? = null
    val optionsByLevel = mutableMapOf<Int, List<Pair<String, Int>>>()

    lateinit var addressItem: AddressBean
    /**
     * Back goes through the same confirmation as the close icon, so unsaved input is not dropped
     * without asking.
     */
    override fun onBackPressed() {
        showExitConfirmDialog()
    }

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
        binding = InputFormBinding.inflate(
            LayoutInflater.from(this)
        )
        setContentView(binding.root)

        val addressJson = intent.getStringExtra("key_address_item")
        // With no "key_address_item" extra, or JSON that parses to null, an empty AddressBean with
        // addressId -1 stands for a new address.
        addressItem = addressJson?.let { json ->
            Gson().fromJson(json, AddressBean::class.java)
        } ?: AddressBean().apply {
            addressId = -1
        }
        // Read once here and handed to SaveAddressClickListener. Later changes to addressItem do
        // not change this value.
        val addressId = addressItem.addressId
        Logger.log("ModifyAddressActivity", "address: %s", addressItem)
        // Existing address: the fields are prefilled and the label joins province, city and area
        // with no separator. Missing parts add nothing.
        if (addressItem.addressId != -1L) {
            binding.footerText.text = ResUtils.getString(2131689861)
            binding.inputOne.setText(addressItem.receiveName)
            binding.inputThree.setText(addressItem.receivePhone)
            binding.labelText.text = StringBuilder().apply {
                append(addressItem.province.orEmpty())
                append(addressItem.city.orEmpty())
                append(addressItem.area.orEmpty())
            }.toString()
            binding.inputTwo.setText(addressItem.detail)
        } else {
            // New address: subtitleText is hidden, so its ConfirmDialogClickListener cannot be
            // reached.
            binding.footerText.text = ResUtils.getString(2131689502)
            binding.subtitleText.visibility = View.GONE
        }

        binding.iconView.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View) {
                showExitConfirmDialog()
            }
        })

        // -1 when the intent carries no order id.
        val orderId = intent.getLongExtra("key_order_id", -1)
        binding.subtitleText.setOnClickListener(ConfirmDialogClickListener(this))
        binding.titleText.setOnClickListener(SaveAddressClickListener(this, orderId, addressId))
        addressPicker = AddressPicker(
            this,
            onProvinceSelected = ProvinceSelectedListener(this),
            onCitySelected = CitySelectedListener(this),
            onDistrictSelectionListener = NoOpSelectionListener,
            onResetListener = ResetAddressAction(this),
            onRegionUpdatedListener = RegionTextUpdater(this)
        )

        // Provinces load asynchronously in the activity's lifecycle scope, so the load is
        // cancelled if the screen is destroyed.
        lifecycleScope.launch(
            block = LoadProvincesCoroutine(this)
        )

        binding.labelText.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View) {
                val contentView = findViewById<View>(android.R.id.content)
                val inputMethodManager = getSystemService(
                    INPUT_METHOD_SERVICE
                ) as InputMethodManager
                // Hide the keyboard before showing the picker so the keyboard does not cover it.
                inputMethodManager.hideSoftInputFromWindow(
                    contentView.windowToken, 0, null
                )
                val picker = addressPicker
                // Show unfocusable first so the immersive flags apply, then allow focus
                picker.popupWindow.isFocusable = false
                picker.popupWindow.update()
                picker.popupWindow.showAtLocation(contentView, 0, 0, 0)
                picker.popupWindow.contentView.systemUiVisibility = 5894
                picker.popupWindow.isFocusable = true
                picker.popupWindow.update()
            }
        })

        binding.inputTwo.addTextChangedListener(object : TextWatcher {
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
                // Text under 40 characters passes silently. At 40 or more, every further change
                // shows the limit toast again, formatted with 40.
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

    companion object {
        const val DEFAULT_SELECTION = 0

        @JvmStatic
        suspend fun loadRegionData(
            activity: ModifyAddressActivity, parentId: Int
        ) = withContext(Dispatchers.IO, LoadRegionsCoroutine(parentId))
    }
}
