/*
 * The application object sets up storage, logging, analytics, push and casting SDKs when the
 * process starts, and it owns two long-lived background workers. onCreate does the light setup
 * unconditionally: MMKV, the cache directory, the seeded user info, lifecycle tracking and the
 * push client config. It calls initServices only once key_has_shown_privacy is stored.
 * startBackgroundWork and release are synchronized and work as a pair: start creates a
 * LiveRtcManager thread and an SdkWorker only when their fields are null, and release shuts them
 * down and clears those fields. The static instance is set at the very start of onCreate so that
 * other code can reach the app.
 */
package com.cyvofen.x.shadduck

import android.Manifest
import android.content.Context
import android.os.Environment
import androidx.lifecycle.MutableLiveData
import androidx.multidex.MultiDexApplication
import app.login.ui.loadUserInfo
import app.http.HttpResultWrapper
import app.logging.LoganConfig
import app.logging.LoganHolder
import app.model.UserInfo2
import app.monitor.LeboBindListener
import app.monitor.SentryCommandLogger
import app.monitor.SentryEnvironmentConfigurer
import com.cyvofen.x.shadduck.utils.PermissionUtils
import app.report.ReportCenter
import app.rtc.events.LiveRtcManager
import app.config.AppConfig
import app.jump2.ActivityLifecycleTracker
import app.jump2.AppLaunchAction
import app.jump2.CommonConfigs
import app.login.ui.ServiceConfig
import app.jump2.CustomMessageHandler
import app.jump2.DebugFlags
import app.jump2.PushRegisterCallback
import app.worker.SdkWorker
import com.cyvofen.shadduck.utils.CyaStatsHelper
import com.cyvofen.shadduck.utils.FileUtil
import com.cyvofen.shadduck.utils.Logger
import com.cyvofen.shadduck.utils.TaskExecutor
import com.cyvofen.shadduck.utils.VideoHeatmapStats
import com.cyvofen.x.shadduck.model.net.ResponseCodes
import com.dianping.logan.a_2
import com.hpplay.sdk.source.api.LelinkSourceSDK
import com.taobao.accs.ACCSClient
import com.taobao.accs.AccsClientConfig
import com.taobao.agoo.TaobaoRegister
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.PushAgent
import io.sentry.Sentry
import io.sentry.android.core.SentryAndroid
import io.sentry.protocol.User
import java.io.File
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.android.agoo.huawei.HuaWeiRegister
import org.android.agoo.oppo.OppoRegister
import org.android.agoo.vivo.VivoRegister
import org.android.agoo.xiaomi.MiPushRegistar

class ShadduckApp : MultiDexApplication() {

    var lastTimestamp: Long = 0L

    /**
     * The getter is synchronized on the app, and startBackgroundWork and release change the field
     * while holding that same monitor, so readers on other threads see a consistent value.
     */
    var backgroundThread: LiveRtcManager? = null
        @Synchronized get

    var worker: SdkWorker? = null;

    /**
     * onCreate seeds this with the locally stored user before any network load, so observers
     * always have a value; updateUserInfo replaces it later.
     */
    lateinit var userInfo: MutableLiveData<HttpResultWrapper<UserInfo2>>

    /**
     * Stops the RTC thread and waits for it to end, then passes the worker to TaskExecutor wrapped
     * in DeferredAction. Both fields end up null, so a later startBackgroundWork creates fresh
     * instances. Each step checks for null first, so a second call finds nothing to do.
     */
    @Synchronized
    fun release() {
        if (backgroundThread != null) {
            backgroundThread!!.shutdown()
            try {
                // join blocks the caller until the thread exits, and because the monitor is held,
                // it also blocks every other synchronized call on the app. An interrupt only
                // prints the stack trace, and the field is still cleared.
                backgroundThread!!.join()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }

            backgroundThread = null
        }

        worker?.run {
            TaskExecutor.submit(androidx.constraintlayout.helper.widget.DeferredAction(this))

            app = null

            worker = null
        }
    }

    /**
     * Each worker is created and started only when its field is null, so repeated calls keep the
     * running instances.
     */
    @Synchronized
    fun startBackgroundWork() {
        if (backgroundThread == null) {
            backgroundThread = LiveRtcManager(applicationContext)
            backgroundThread!!.start()

            // Wait until the thread reports that it is running
            while (!backgroundThread!!.isStarted) {
                try {
                    // Polls every 20 ms while holding the app's monitor. RefreshAppIdTask calls
                    // this from onPostExecute on the main thread, which therefore waits until
                    // isStarted becomes true. An interrupt is swallowed and polling continues.
                    Thread.sleep(20)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
        }

        if (worker == null) {
            worker = SdkWorker(this)
            worker!!.start()
        }
    }

    /**
     * Returns early when the storage write permission is missing; in that case LoganHolder is not
     * touched. Otherwise it sets the size, age and encryption limits, creates the shared instance
     * once, and publishes it through LoganHolder.
     */
    fun initLogan(context: Context) {
        if (!PermissionUtils.isPermissionGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return
        }
        val cachePath = context.filesDir.absolutePath
        val path = FileUtil.getLogDir().absolutePath
        val key = "0123456789012345".toByteArray()
        val iv = "0123456789012345".toByteArray()
        val config = LoganConfig()
        config.cacheDir = cachePath
        config.logDir = path
        // The limits work out to 10 MiB per file (1024*1024*10 = 10,485,760 bytes) and 50 MiB in
        // total. The maximum age is 7 days in milliseconds (1000*60*60*24*7 = 604,800,000), which
        // still fits in an Int before toLong.
        config.maxFileSize = 1024 * 1024 * 10L
        config.maxTotalSize = 1024 * 1024 * 50.toLong()
        config.maxAge = (1000 * 60 * 60 * 24 * 7).toLong()
        config.key = key
        config.iv = iv
        // This is double-checked creation. The outer check skips the lock once the instance
        // exists, and the inner check stops two threads that both saw null from building two
        // instances.
        if (a_2.l == null) {
            synchronized(a_2::class.java) {
                if (a_2.l == null) {
                    a_2.l = a_2(config)
                }
            }
        }
        LoganHolder.manager = a_2.l
        LoganHolder.initialized = true
        LoganHolder.commandLogger = SentryCommandLogger.PRIMARY
        Logger.info("Shadduck", "Logan initialized")
    }

    override fun onCreate() {
        super.onCreate()

        // Set before any other setup, so code that runs later in this method, and initServices
        // through instance?.userInfo, can find the app.
        instance = this

        MMKV.initialize(this)
        // The lane set in the debug panel is read back, so it outlives the process.
        ServiceConfig.serviceGroup = CommonConfigs.store.getString("X-SERVICE-GROUP", "").orEmpty()

        try {
            // The external cache is used only when external storage is mounted; otherwise files go
            // to internal storage. A failed mkdirs is only logged, and any exception is caught so
            // that startup continues.
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                FileUtil.cacheDir = File(externalCacheDir, "shadduck")
            } else {
                FileUtil.cacheDir = filesDir
            }

            if (!FileUtil.cacheDir.exists() && !FileUtil.cacheDir.mkdirs()) {
                Logger.warn("FileUtil", "Init file system failed")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val map = HashMap<String, Any>()
        CyaStatsHelper.logEvent("enterClientApp", map, VideoHeatmapStats.HeatmapAction.ENTER.toEventType())

        // Wraps the locally stored user as a successful result (HTTP 200, SERVICE_RUN_SUCCESS), so
        // the first value needs no network.
        userInfo = MutableLiveData()
        userInfo.value = HttpResultWrapper(
            200,
            ResponseCodes.SERVICE_RUN_SUCCESS,
            AppConfig.getUserInfo(),
            false
        )

        registerActivityLifecycleCallbacks(object : ActivityLifecycleTracker() {

        })

        // The push client config runs on every start, before the privacy check below. Any
        // exception is printed and skipped.
        try {
            val appKey = "umeng:"
            val appSecret = ""
            val builder = AccsClientConfig.Builder()
            builder.setAppKey(appKey)
            builder.setAppSecret(appSecret)
            builder.setTag("default")
            ACCSClient.init(this, builder.build())
            TaobaoRegister.setAccsConfigTag(this, "default")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        UMConfigure.preInit(this, "", "")

        // The SDK setup in initServices runs here only when key_has_shown_privacy is stored as
        // true.
        if (CommonConfigs.store.getBoolean("key_has_shown_privacy", false)) {
            initServices()
        }
    }

    /**
     * Fills the report center's common parameters, then sets up logging, crash reporting,
     * analytics and casting on the calling thread. Push registration runs in a coroutine on
     * Dispatchers.Default so that it does not block the caller.
     */
    fun initServices() {
        val reportCenter = ReportCenter.Holder.instance
        reportCenter.context = this
        reportCenter.commonParams["project_name"] = "kids"
        reportCenter.commonParams["app_name"] = "kids"

        // Falls back to "" when the instance, the wrapper, its data or bczUserId is null, for
        // example before any user has logged in.
        val userId = instance?.userInfo?.value?.data?.bczUserId?.toString() ?: ""
        ReportCenter.Holder.instance.commonParams["bcz_id"] = userId

        CyaStatsHelper.refreshToken(AppLaunchAction)
        initLogan(this@ShadduckApp)
        SentryAndroid.init(this@ShadduckApp, SentryEnvironmentConfigurer.INSTANCE)
        MobclickAgent.setScenarioType(this@ShadduckApp, MobclickAgent.EScenarioType.E_UM_NORMAL)
        MobclickAgent.setDebugMode(DebugFlags.isForceDebug())

        Logger.info("StatisticsUtil", "StatisticsUtil initialize")

        val lelinkSdk = LelinkSourceSDK.getInstance()
        lelinkSdk.bindSdk(this@ShadduckApp, "YOUR_LELINK_APP_ID", "YOUR_LELINK_APP_SECRET", LeboBindListener.ENABLED)

        // The steps run in order inside one coroutine: SDK init, then push agent setup and
        // registration, then the vendor push channels, and finally the message handler.
        GlobalScope.launch(context = Dispatchers.Default) {
            UMConfigure.init(
                this@ShadduckApp,
                "YOUR_UMENG_APP_KEY",
                "Umeng",
                UMConfigure.DEVICE_TYPE_PHONE,
                "YOUR_UMENG_MESSAGE_SECRET"
            )
            val mPushAgent = PushAgent.getInstance(this@ShadduckApp)
            mPushAgent.setNotificationOnForeground(false)
            mPushAgent.register(PushRegisterCallback())
            UMConfigure.setLogEnabled(DebugFlags.isForceDebug())

            MiPushRegistar.register(this@ShadduckApp, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY")
            HuaWeiRegister.register(this@ShadduckApp);
            OppoRegister.register(this@ShadduckApp, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET")
            VivoRegister.register(this@ShadduckApp);

            mPushAgent.messageHandler = CustomMessageHandler()
        }
    }

    /**
     * Loads the user on the main dispatcher and publishes the result to userInfo. When the stored
     * id is -1 it returns at once and never calls callback. The Sentry user is set on business
     * success with data and cleared otherwise. callback receives true only on business success
     * with a userId above 0; a userId of 0 or missing data gives false.
     */
    fun updateUserInfo(callback: ((Boolean) -> Unit)? = null) {
        CoroutineScope(Dispatchers.Main).launch {
            val id = AppConfig.getUserId()
            if (id == -1L) {
                return@launch
            }

            val result = loadUserInfo(id)
            userInfo.value = result
            Sentry.setUser(
                if (result.isBusinessSuccess() && result.data != null) {
                    User().apply {
                        this.id = result.data!!.userId.toString()
                    }
                } else {
                    null
                }
            )
            callback?.run {
                this(result.isBusinessSuccess() && (result.data?.userId ?: -1L) > 0)
            }
        }
    }

    /** Called by ActivityLifecycleTracker when the app comes to the foreground: the user info is fetched again. */
    fun handleForeground() {
        updateUserInfo(null)
    }

    /**
     * Android does not call onTerminate on production devices, so this release is not a shutdown
     * path that can be relied on.
     */
    override fun onTerminate() {
        super.onTerminate()
        release()
    }

    companion object {
        /**
         * Assigned in onCreate and never cleared here, so it is null only before onCreate runs.
         */
        @JvmField
        var instance: ShadduckApp? = null
    }
}
