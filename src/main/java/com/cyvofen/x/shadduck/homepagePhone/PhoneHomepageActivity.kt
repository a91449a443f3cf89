/*
 * Hosts the phone home screen: a four-page pager whose page is chosen by a radio tab group, plus
 * handling of push jumps, URL routing and expired logins from launch and new intents. onCreate
 * wires the binding, tab font, adapter and checked-change handler. It then either requests the
 * storage permission and stops, or goes on to logging setup, a delayed action and intent handling.
 * EventBus handlers refresh the unread count and patch one record's comments inside the
 * RecordViewModel list.
 */
package com.cyvofen.x.shadduck.homepagePhone

import android.Manifest
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.config.AppConfig
import eventbus.CommentListUpdateEvent
import app.home.CheckedChangeHandler
import app.home.CommonSharedViewModel
import app.home.HomeCoursesFragment
import app.home.HomeFragment
import app.home.HomeFragment2
import app.home.HomeResultCallback
import app.home.HomeTabAdapter
import app.http.HttpResultWrapper
import app.jump2.AppHandlerHolder
import app.jump2.CommonUtil
import app.jump2.DownloadHelper
import app.jump2.UrlJumpRouter
import app.ui.binding.TabPagerBinding2
import app.util.JsBridgeUtils
import com.cyvofen.x.shadduck.R
import com.cyvofen.shadduck.utils.Logger
import com.cyvofen.shadduck.utils.UiUtils
import com.cyvofen.x.shadduck.ShadduckApp
import com.cyvofen.x.shadduck.login.PhoneLoginActivity
import com.cyvofen.x.shadduck.model.eventbus.EventBusHelper
import com.cyvofen.x.shadduck.model.eventbus.PushMessageReceivedMsg
import com.cyvofen.x.shadduck.model.net.ResponseCodes
import com.cyvofen.x.shadduck.ui.activity.BaseActivity
import growth.GrowthRecord
import growth.RecordListFragment
import growth.RecordViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PhoneHomepageActivity : BaseActivity() {

    companion object {
        const val initialTab = 0
    }

    lateinit var binding: TabPagerBinding2
    var isPermissionAsked = false
    var isInitialized = false

    /**
     * Set after a successful activity result; the growth tab's next selection then also forces a
     * record refresh, and clears it.
     */
    @JvmField
    var needsGrowthRefresh = false

    private val sharedViewModel : CommonSharedViewModel by viewModels()

    private val commentViewModel: RecordViewModel by viewModels()

    /**
     * These are registered as field initializers so that registration happens before the activity
     * starts, as the Activity Result API requires; the second HomeResultCallback argument tells
     * the two callbacks apart (0 for the permission, 1 for the activity result).
     */
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        (HomeResultCallback(this, 0) as ActivityResultCallback<Boolean>)
    )

    val activityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        (HomeResultCallback(this, 1) as ActivityResultCallback<ActivityResult>)
    )

    var tabVisibility = EventBusHelper.ActivityRegisterType.ALWAYS

    override var eventBusMode: EventBusHelper.ActivityRegisterType
        get() = tabVisibility
        set(value) {
            tabVisibility = value
        }

    /**
     * currentFragment uses this map to turn the checked tab button into the fragment class it
     * should look for.
     */
    val fragmentByButtonId = mapOf(
        R.id.homePageTabTwo to HomeFragment2::class.java,
        R.id.homePageTabOne to HomeCoursesFragment::class.java,
        R.id.homePageTabThree to RecordListFragment::class.java,
        R.id.homePageTabFour to HomeFragment::class.java,
    )

    /**
     * Returns null when no button is checked (id -1) or the id is not a key. Otherwise it returns
     * the first attached fragment whose runtime class equals the mapped class exactly, so a
     * subclass instance does not match.
     */
    fun currentFragment(): Fragment? {
        val fragmentClass = fragmentByButtonId.get(binding.tabGroup.checkedRadioButtonId)
        if (fragmentClass == null) {
            return null
        }
        val fragmentManager = supportFragmentManager.fragments
        return fragmentManager.find { it.javaClass == fragmentClass }
    }

    fun getHomeViewModel() : CommonSharedViewModel {
        return sharedViewModel
    }

    /**
     * Each extra is checked on its own, so a single intent can switch tabs, send the expand-box
     * result and route a URL; that fragment result carries only its key and an empty Bundle.
     */
    fun handleIntent(data: Intent) {
        if (data.getBooleanExtra("push_jump_to_class", false)) {
            binding.tabGroup.check(R.id.homePageTabOne)
        }
        if (data.getBooleanExtra("push_expand_box", false)) {
            val result = Bundle()
            supportFragmentManager.setFragmentResult("push_expand_box", result)
        }

        val uri = data.getStringExtra("key_pass_url") ?: ""
        if (uri.isNotEmpty()) {
            UrlJumpRouter.handleUri(this, Uri.parse(uri) ?: return, null)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentListUpdateReceived(event: CommentListUpdateEvent) {
        val commentViewModel = commentViewModel
        val recordId = event.recordId
        val comments = event.comments
        // If records has no value yet, the event is dropped; a null data list maps to an empty
        // list, so nothing is published.
        val list = commentViewModel.records.getValue()
        if (list != null) {
            var modified = false
            val updated = list.data?.map { record: GrowthRecord ->
                if (record.recordId == recordId) {
                    modified = true
                    /**
                     * Every record whose id matches is swapped for a fresh copy rather than being
                     * mutated, so observers get a new object.
                     */
                    val copy = GrowthRecord()
                    copy.copyFrom(record)
                    copy.comments = comments
                    copy
                } else {
                    record
                }
            } ?: emptyList()
            // Only publish a new value when a record's comments actually changed
            if (modified) {
                // Keeps the original status, server code and network-error flag; only the list
                // changes, and stays mutable: the next page and a delete change it in place.
                commentViewModel.records.setValue(
                    HttpResultWrapper(
                        list.code,
                        list.serverCode,
                        updated.toMutableList(),
                        list.networkError
                    )
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TabPagerBinding2.inflate(LayoutInflater.from(this), null, false)
        setContentView(binding.root)

        val tf = Typeface.createFromAsset(assets, "fonts/fangzheng_bold.TTF")

        val tabs = arrayOf(binding.tabTwo, binding.tabOne, binding.tabThree, binding.tabFour)
        for (tab in tabs) {
            tab.typeface = tf
        }

        val adapter = HomeTabAdapter(this)
        binding.pager.adapter = adapter
        // A limit of three, with four pages, lets all pages stay attached once created; swiping is
        // turned off, so only the tab group changes pages.
        binding.pager.offscreenPageLimit = 3
        binding.pager.isUserInputEnabled = false

        binding.tabGroup.setOnCheckedChangeListener(CheckedChangeHandler(this))

        // When the permission is missing, onCreate stops here, which skips logging setup, the
        // delayed action and all handling of the launch intent's extras.
        if (JsBridgeUtils.isPermissionDenied(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            return
        }
        Logger.install(this)
        AppHandlerHolder.Holder.INSTANCE.handler
            .postDelayed(androidx.constraintlayout.helper.widget.DeferredAction(this), 3000L)
        handleIntent(intent)
        handleLoginExpired(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The same push and login-expired handling as in onCreate runs here, but without the
        // permission check.
        intent ?: return
        handleIntent(intent)
        handleLoginExpired(intent)
    }

    /**
     * With no thread mode given, EventBus calls this on the posting thread, unlike the comment
     * handler, which runs on main.
     */
    @org.greenrobot.eventbus.Subscribe
    fun onPushMessageReceived(event: PushMessageReceivedMsg) {
        getHomeViewModel().updateUnreadMsgCount()
    }

    override fun onStart() {
        super.onStart()
        getHomeViewModel().updateUnreadMsgCount()
        getHomeViewModel().loadFrontPageConfig()
        ShadduckApp.instance?.updateUserInfo(null)
    }

    override fun onStop() {
        super.onStop()
        UiUtils.dismissDialog(this)
        DownloadHelper.downloader?.cancel(true)
        DownloadHelper.progressDialog?.dismiss()
    }

    fun handleLoginExpired(data: Intent) {
        if (!data.getBooleanExtra("key_login_expired", false)) {
            return
        }
        // This is skipped when the app instance is null; the toast and the login screen still
        // follow.
        ShadduckApp.instance
            ?.userInfo
            ?.setValue(HttpResultWrapper(200, ResponseCodes.SERVICE_RUN_SUCCESS, AppConfig.getUserInfo(), false))
        UiUtils.showToastCentered(this, "登录过期，请重新登录")
        CommonUtil.startActivitySafely(this, Intent(this, PhoneLoginActivity::class.java))
    }
}
