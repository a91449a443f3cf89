/*
 * Loads the logged-in user's coupon list off the main thread and publishes the wrapped result as
 * LiveData for the UI. loadCoupon launches in viewModelScope, so the work is cancelled when the
 * ViewModel is cleared. loadCouponInternal builds the request from the stored user id and runs it
 * through HttpUtils with a parser that turns a JSON array into CouponBean items. Each call pushes
 * one new value.
 */
package com.cyvofen.x.shadduck.coupon

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvofen.x.shadduck.model.login.LoginPersistence
import com.cyvofen.x.shadduck.model.net.HttpResultWrapper
import com.cyvofen.x.shadduck.model.net.HttpUtils
import com.cyvofen.x.shadduck.model.net.IParser
import com.cyvofen.x.shadduck.model.net.RequestParam
import com.cyvofen.x.shadduck.utils.asJsonArrayOrNull
import com.cyvofen.x.shadduck.utils.LogHelper
import com.google.gson.Gson
import com.google.gson.JsonElement
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 优惠券的 VIewModel
 */
class CouponViewModel : ViewModel() {

    /**
     * Created mutable but exposed read-only, so only this class can set it.
     */
    val couponList: LiveData<HttpResultWrapper<List<CouponBean>>> = MutableLiveData<HttpResultWrapper<List<CouponBean>>>()

    fun loadCoupon() {
        viewModelScope.launch {
            val result = loadCouponInternal()
            // LiveData.value may only be set on the main thread.
            withContext(Dispatchers.Main) {
                if (couponList is MutableLiveData) {
                    couponList.value = result
                }
            }
        }
    }

    /**
     * The request and the parsing both run on Dispatchers.Default.
     */
    private suspend fun loadCouponInternal(): HttpResultWrapper<List<CouponBean>> = withContext(Dispatchers.Default) {
        val parser = object : IParser<List<CouponBean>> {
            override fun parse(obj: JsonElement?): List <CouponBean> {
                val out = mutableListOf<CouponBean>()
                val gson = Gson()

                // A null element, or a null result from asJsonArrayOrNull, yields an empty list
                // rather than an error.
                obj?.asJsonArrayOrNull()?.let {
                    it.forEach { e ->
                        val bean = gson.fromJson(e.toString(), CouponBean::class.java)
                        // Gson leaves a missing bczCouponId at 0, so such items are logged and
                        // dropped. For example, three items with one id of 0 give two beans, still
                        // in array order.
                        if (bean.id == 0) {
                            // invalid check
                            LogHelper.w(
                                TAG,
                                "Invalid coupon list item %s",
                                e
                            )
                        } else {
                            out.add(bean)
                        }
                    }
                }

                return out
            }
        }
        // The wrapper returned by HttpUtils becomes the result of loadCouponInternal.
        RequestParam.getCouponList(LoginPersistence.getUserId()).let {
            HttpUtils.requestFromBCZ(it, parser, TAG)
        }
    }

    companion object {
        private const val TAG = "CouponViewModel "
    }

}

/**
 * Values of CouponBean.couponType.
 */
const val TYPE_DISCOUNT = 2
const val TYPE_MINUS = 1
