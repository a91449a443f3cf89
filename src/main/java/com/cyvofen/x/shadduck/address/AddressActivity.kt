/*
 * Lists addresses in a RecyclerView and opens ModifyAddressActivity when a row is tapped, passing
 * that row as JSON. The adapter is built as a field, so its callbacks exist before onCreate
 * attaches it to the list. The remove callback does nothing.
 */
package com.cyvofen.x.shadduck.address

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.order.OrderAddressViewModel
import com.cyvofen.x.shadduck.ui.activity.BaseActivity
import com.google.gson.Gson

class AddressActivity : BaseActivity()  {

    // 定义ViewModel
    private val sharedViewModel: OrderAddressViewModel by viewModels()

    // 初始化adapter（传入修改地址和选择地址时的回调函数）
    private val adapter: AddressAdapter = AddressAdapter(
        onItemClick = { addressId ->
            val intent = android.content.Intent(this, ModifyAddressActivity::class.java)
            // The edit screen reads the row's address from "key_address_item"
            adapter.addressList.firstOrNull { it.id == addressId }?.let {
                // When no row carries the tapped id, the edit screen still starts, just without
                // this extra.
                intent.putExtra("key_address_item", Gson().toJson(it))
            }
            this.startActivity(intent)
        },
        // 选择地址时不做处理
        onAddressRemove = { }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_address)

        // 初始化地址列表
        findViewById<RecyclerView>(R.id.addressList).apply {
            layoutManager = LinearLayoutManager(this@AddressActivity)
            // Qualified because inside apply a bare adapter would name the RecyclerView's own
            // property.
            adapter = this@AddressActivity.adapter
        }
    }

}
