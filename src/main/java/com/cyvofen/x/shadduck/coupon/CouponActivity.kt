/*
 * Lists the user's coupons and reloads them when the screen is created, when the list is pulled to
 * refresh, and when a coupon's web page returns. The view model owns the loading and exposes the
 * coupons as LiveData, which is observed with this activity as lifecycle owner. The activity binds
 * the list and turns a coupon click into an intent for UserH5Page that carries the coupon's jump
 * url. That intent is started through a result launcher whose callback reloads whatever the result
 * code is.
 */
package com.cyvofen.x.shadduck.coupon

import app.album.LiveDataObserver
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.banner.ThrottledClickListener
import com.cyvofen.x.shadduck.ui.activity.BaseActivity
import com.cyvofen.x.shadduck.user_h5.UserH5Page
import app.coupon.CouponAdapter
import app.coupon.CouponBean
import app.coupon.CouponViewModel
import com.cyvofen.x.shadduck.databinding.ActivityCouponListBinding

class CouponActivity : BaseActivity() {
    lateinit var binding: ActivityCouponListBinding
    val viewModel: CouponViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCouponListBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        binding.refreshContainer.setOnRefreshListener {
            viewModel.loadCoupon()
        }
        binding.btnBack.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View) {
                finish()
            }
        })
        binding.couponList.adapter = adapter
        binding.couponList.layoutManager = LinearLayoutManager(this@CouponActivity)
        viewModel.coupons.observe(this, LiveDataObserver(this@CouponActivity))
        viewModel.loadCoupon()
    }

    /**
     * Initialized before adapter because property initializers run in declaration order at
     * construction, so the click lambda below can use it. It is also registered before the
     * activity starts, as the result API requires.
     */
    private val h5Launcher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            viewModel.loadCoupon()
        }

    val adapter = CouponAdapter(
        onClick = { bean: CouponBean ->
            val intent = Intent(this@CouponActivity, UserH5Page::class.java).apply {
                putExtra("key_pass_url", bean.jumpUrl)
            }
            h5Launcher.launch(intent)
        },
    )
}
