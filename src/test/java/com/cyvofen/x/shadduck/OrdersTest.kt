/*
 * Exercises the screens reached from the mine tab: orders with their contract and address change,
 * the address form, coupons and feedback. Each test starts the backend and signs a user in. It
 * seeds that user's data on the server and then opens a screen. The open helper taps a mine tab
 * entry, asserts the started Intent's class and builds that screen from it. Results of
 * started-for-result screens are fed back through receiveResult. Checks read shown texts, dialogs,
 * toasts and the requests and stored data the server records. Where a button is tapped twice,
 * aSecondLater waits first.
 */
package com.cyvofen.x.shadduck

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.coupon.CouponAdapter
import com.cyvofen.x.shadduck.FirstRunTest.Companion.clickText
import com.cyvofen.x.shadduck.FirstRunTest.Companion.findText
import com.cyvofen.x.shadduck.TestBackend.waitFor
import com.cyvofen.x.shadduck.address.ModifyAddressActivity
import com.cyvofen.x.shadduck.coupon.CouponActivity
import com.cyvofen.x.shadduck.feedback.FeedbackActivity
import com.cyvofen.x.shadduck.order.MyOrderActivity
import com.cyvofen.x.shadduck.user_h5.UserH5Page
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.BackendServer
import java.io.File
import java.time.Duration

/**
 * My orders (rows, the contract alert and its confirm, the contract and delivery
 * pages, changing the address and back), the address form (region picker, checks, save), coupons
 * (use, reload, refresh) and app feedback (text limit, an image uploaded, submit, exit confirm),
 * each opened from the mine tab.
 */
@RunWith(RobolectricTestRunner::class)
class OrdersTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Set in setUp from TestBackend.start(), so it is ready before any test body runs.
     */
    private lateinit var server: BackendServer
    /**
     * The signed-in user's id, which keys every per-user seed such as orders, coupons and
     * addresses.
     */
    private var userId = 0L

    @Before
    fun setUp() {
        server = TestBackend.start()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Every test here runs signed in.
        userId = TestBackend.signIn().get("userId").asLong
    }

    private fun json(text: String) = JsonParser.parseString(text)

    /** Taps the mine tab's entry [id] and builds the screen it started, with the Intent it built. */
    private fun <T : Activity> open(id: Int, type: Class<T>): T {
        // Waits until the entry has a click listener, so the tap below is not lost on a view that
        // is not bound yet.
        val mine = MineTabTest.openMineTab { it.findViewById<View>(id).hasOnClickListeners() }.second
        mine.findViewById<View>(id).performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(type.name, intent.component?.className)
        // The screen is built from the Intent the app produced, so it gets that Intent's extras.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun root(a: Activity): View = a.window.decorView

    private fun shows(a: Activity, text: String) = findText(root(a)) { it.text.toString() == text } != null

    /**
     * The !! fails the test when the latest dialog has no such text.
     */
    private fun dialogButton(text: String) = findText(ShadowDialog.getLatestDialog().window!!.decorView) { it.text.toString() == text }!!

    /**
     * The cast assumes the latest toast's view is a TextView.
     */
    private fun latestToast() = (ShadowToast.getLatestToast().view as TextView).text.toString()

    /** Lets a second pass, as a view takes its next tap only a second after its last. */
    private fun aSecondLater() = Thread.sleep(1000)

    /**
     * Counts every recorded request whose text contains path, so repeated calls add up.
     */
    private fun requests(path: String) = server.requests().count { it.contains(path) }

    private fun ordersScreen(): MyOrderActivity {
        // Price is in cents: 19900 is shown as ￥199. Order status 10 and course type formal are
        // shown as 已付款 and 正式课.
        server.setOrders(userId, json("""[{"orderId":11,"orderStatus":10,"itemType":1,"courseType":"formal","itemName":"Formal course",
            "price":19900,"createTime":"2024-01-02","addressId":0,"deliverUrl":"https://h5.example/deliver"}]""").asJsonArray)
        server.setRecentContract(json("""{"contractVersion":"v2","contractUrl":"https://h5.example/contract-v2"}""").asJsonObject)
        val orders = open(R.id.text_fourteen, MyOrderActivity::class.java)
        waitFor { shows(orders, "Formal course") }
        return orders
    }

    @Test
    fun ordersShowTheirRowsTheContractIsSignedAndItsPagesOpen() {
        val orders = ordersScreen()
        for (text in listOf("订单号：11", "已付款", "正式课", "2024-01-02", "￥199")) assertTrue(text, shows(orders, text))

        clickText(root(orders), "查看合同")
        // Tapping the row's contract while it is unsigned shows the contract alert with the formal
        // course agreement text.
        assertEquals(View.VISIBLE, orders.binding.contractBg.visibility)
        assertTrue(orders.binding.contractContent.text.contains("《小橙熊正式课服务承诺协议》"))
        orders.binding.btnConfirm.performClick()
        // Confirming stores the recent contract's version, v2, for order 11 on the server before
        // the alert hides.
        assertEquals("v2", waitFor { server.contract(11) }.get("contractVersion").asString)
        assertEquals(View.INVISIBLE, orders.binding.contractBg.visibility)

        // Signed: the row's contract opens the contract page; the delivery link opens its page.
        aSecondLater()
        clickText(root(orders), "查看合同")
        clickText(root(orders), "查看物流")
        // Drains every started Intent and keeps the H5 pages, so the contract and delivery pages
        // are compared as a set, in either order.
        val pages = generateSequence { shadowOf(app).nextStartedActivity }.filter { it.component?.className == UserH5Page::class.java.name }
            .map { it.getStringExtra("key_pass_url") }.toList()
        assertEquals(setOf("https://h5.example/contract-v2", "https://h5.example/deliver"), pages.toSet())
    }

    @Test
    fun anOrderPriceWithCentsShowsThem() {
        server.setOrders(userId, json("""[{"orderId":12,"orderStatus":10,"itemType":1,"courseType":"trial","itemName":"Trial course",
            "price":1990,"createTime":"2024-01-03","addressId":0,"deliverUrl":"https://h5.example/deliver"}]""").asJsonArray)
        server.setRecentContract(json("""{"contractVersion":"v2","contractUrl":"https://h5.example/contract-v2"}""").asJsonObject)
        val orders = open(R.id.text_fourteen, MyOrderActivity::class.java)
        waitFor { shows(orders, "Trial course") }
        assertTrue(shows(orders, "￥19.90"))
    }

    @Test
    fun changingTheAddressOpensTheFormAndASavedAddressReloadsTheOrders() {
        val orders = ordersScreen()
        clickText(root(orders), "修改地址")
        // The dialog's confirm opens the address form for this order.
        dialogButton(app.getString(R.string.text_box_add_alert)).performClick()
        val form = shadowOf(orders).nextStartedActivityForResult.intent
        assertEquals(ModifyAddressActivity::class.java.name, form.component?.className)
        assertEquals(11L, form.getLongExtra("key_order_id", 0))

        // An OK result from the form makes the orders screen query its orders again, so the count
        // rises from 1 to 2.
        shadowOf(orders).receiveResult(form, Activity.RESULT_OK, null)
        waitFor { requests("/order/user/query") == 2 }
    }

    /** Opens the address form as the orders screen does for order 11. */
    private fun addressForm(): ModifyAddressActivity {
        // Regions form a chain keyed by parent id: 1 to 33, then 3301, then 330106, with one child
        // at each level.
        server.setRegions(1, json("""[{"id":33,"name":"浙江省"}]""").asJsonArray)
        server.setRegions(33, json("""[{"id":3301,"name":"杭州市"}]""").asJsonArray)
        server.setRegions(3301, json("""[{"id":330106,"name":"西湖区"}]""").asJsonArray)
        val intent = Intent(app, ModifyAddressActivity::class.java).putExtra("key_order_id", 11L)
        val form = Robolectric.buildActivity(ModifyAddressActivity::class.java, intent).setup().get()
        // The form asks for the top level, id 1, as it starts.
        waitFor { requests("/address/regions?id=1") == 1 }
        return form
    }

    private fun tap(v: View) {
        // Sends a raw down and up touch at (0, 0), for the picker views driven by touch events
        // rather than performClick.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
    }

    private fun fill(form: ModifyAddressActivity, name: String, phone: String, detail: String) {
        form.binding.consigneeInput.setText(name)
        form.binding.telephoneInput.setText(phone)
        form.binding.detailInput.setText(detail)
    }

    @Test
    fun theRegionPickerFillsTheFormAndSaveKeepsTheAddress() {
        val form = addressForm()
        form.binding.regionInput.performClick()
        val picker = form.addressPicker
        tap(picker.provincePicker)
        // Choosing the province loads its cities from id 33, and the city picker then holds its
        // single item.
        waitFor { requests("/address/regions?id=33") == 1 && picker.cityPicker.adapter.itemsCount == 1 }
        tap(picker.cityPicker)
        waitFor { picker.regionPicker.adapter.itemsCount == 1 }
        tap(picker.regionPicker)
        waitFor { picker.selectedRegion }
        picker.popup.contentView.findViewById<View>(R.id.tv_confirm).performClick()
        // The region text joins the three chosen names in order.
        assertEquals("浙江省杭州市西湖区", form.binding.regionInput.text.toString())

        fill(form, "王小明", "13900000000", "文三路 1 号")
        form.binding.btnConfirm.performClick()
        waitFor { form.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
        val saved = server.addresses(userId)[0].asJsonObject
        // The saved address stores only the last level's name and id as area and areaId, 330106,
        // alongside the filled fields.
        assertEquals(listOf("王小明", "13900000000", "西湖区", "330106", "文三路 1 号"),
            listOf("receiveName", "receivePhone", "area", "areaId", "detail").map { saved.get(it).asString })
    }

    @Test
    fun aMissingOrWrongFieldShowsItsHintAndSavesNothing() {
        val form = addressForm()
        form.binding.regionInput.text = "浙江省杭州市"
        // Each case gets exactly one field wrong. The phone 1390000000 has ten digits where the
        // valid one has eleven.
        for ((values, hint) in listOf(
            listOf("", "13900000000", "文三路") to R.string.name_empty,
            listOf("王小明", "1390000000", "文三路") to R.string.phone_number_invalid,
            listOf("王小明", "13900000000", "") to R.string.address_empty
        )) {
            fill(form, values[0], values[1], values[2])
            // The confirm button is tapped once per case, so each tap waits out the one-second gap
            // first.
            aSecondLater()
            form.binding.btnConfirm.performClick()
            assertEquals(app.getString(hint), latestToast())
        }
        // An empty region is checked with the other three fields valid, so only its hint can show.
        form.binding.regionInput.text = ""
        fill(form, "王小明", "13900000000", "文三路")
        aSecondLater()
        form.binding.btnConfirm.performClick()
        assertEquals(app.getString(R.string.region_empty), latestToast())
        // None of the four rejected submits reached the save endpoint.
        assertEquals(0, requests("/address/save"))
    }

    @Test
    fun couponsListUseOpensItsPageAndTheListReloads() {
        // Unlike order prices, enableAmount is shown as is: 300 becomes 满￥300可用.
        server.setCoupons(userId, json("""[{"bczCouponId":5,"denominationDesc":"50元","desc":"新人券","enableAmount":300,
            "couponType":1,"jumpUrl":"https://h5.example/coupon"}]""").asJsonArray)
        val coupons = open(R.id.text_ten, CouponActivity::class.java)
        waitFor { shows(coupons, "50元") }
        assertTrue(shows(coupons, "满￥300可用") && shows(coupons, "新人券"))

        clickText(root(coupons), "去使用")
        val page = shadowOf(coupons).nextStartedActivityForResult.intent
        assertEquals("https://h5.example/coupon", page.getStringExtra("key_pass_url"))
        // The current list object is kept so its replacement by the reload can be detected by
        // identity.
        val first = coupons.viewModel.coupons.value
        // Returning from the coupon page, even cancelled, reloads the list, so the request count
        // goes from 1 to 2.
        shadowOf(coupons).receiveResult(page, Activity.RESULT_CANCELED, null)
        waitFor { requests("/order/coupons") == 2 }
        // the reload's answer ends with finishRefresh; the pull starts after it has run
        waitFor { coupons.viewModel.coupons.value !== first }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        // A pull-to-refresh with no delay, run by the idle time on the main looper below, makes
        // the third request.
        coupons.binding.refreshContainer.autoRefresh(0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        waitFor { requests("/order/coupons") == 3 }
        // The reload replaces the list rather than appending to it, so the one coupon is still a
        // single item.
        assertEquals(1, (coupons.binding.couponList.adapter as CouponAdapter).itemCount)
    }

    @Test
    fun feedbackUploadsItsImageAndPostsTheText() {
        val feedback = open(R.id.text_four, FeedbackActivity::class.java)
        root(feedback).findViewById<EditText>(R.id.feedbackInput).setText("页面很好用")
        root(feedback).findViewById<View>(R.id.image1).performClick()
        val pick = shadowOf(feedback).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        // A three-byte file in the cache directory serves as the picked image.
        val image = File(app.cacheDir, "picked.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        // Once an image is picked, its remove button is shown.
        assertEquals(View.VISIBLE, root(feedback).findViewById<View>(R.id.imageRemove1).visibility)

        root(feedback).findViewById<View>(R.id.btnSubmit).performClick()
        val post = waitFor { server.feedbacks().firstOrNull() }
        assertEquals("页面很好用", post.get("text").asString)
        val key = post.getAsJsonArray("images")[0].asString
        // The posted images hold a server file key, and that file's bytes equal the picked file's.
        assertEquals(listOf<Byte>(1, 2, 3), server.file(key)!!.toList())
    }

    @Test
    fun feedbackWarnsAtItsLimitAndAsksBeforeLeaving() {
        val feedback = open(R.id.text_four, FeedbackActivity::class.java)
        root(feedback).findViewById<EditText>(R.id.feedbackInput).setText("字".repeat(120))
        // 120 characters reach the limit, and the toast's text is input_limit_reached formatted
        // with 120.
        assertEquals(String.format(app.getString(R.string.input_limit_reached), 120), latestToast())

        root(feedback).findViewById<View>(R.id.close).performClick()
        // Closing does not finish the screen at once; it asks first.
        assertTrue(!feedback.isFinishing)
        dialogButton(app.getString(R.string.exit)).performClick()
        assertTrue(feedback.isFinishing)
    }
}
