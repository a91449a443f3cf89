/*
 * Initializes the Logger singleton when the object is invoked as a function. If the logger has
 * both a context and a producer config, it sets the device id, registers the session lifecycle
 * callbacks, configures on-disk persistence and builds a new producer client. On the first enable
 * it also sends a first_visit log and an app start log. The exposure event at the end is logged on
 * every call, even when setup is skipped or throws.
 */
package app.jump2

import android.app.Application
import android.util.Log
import app.logging.DeviceIds
import app.logging.DeviceInfoMap
import app.logging.Logger
import app.logging.PayloadMap
import app.logging.ProducerCallback
import com.aliyun.sls.android.producer.LogProducerClient
import com.cyvofen.shadduck.utils.CyaStatsHelper

object MessageGroup : () -> Unit {
    override fun invoke() {

            val logger = Logger.getInstance()
            val context = logger.context
            val config = logger.producerConfig
            // Without a context or a config, the logger is left as it was and only the exposure
            // event follows.
            if (context != null && config != null) {
                try {

                    logger.deviceId = DeviceIds.getDeviceId(context)
                    // Registers the session lifecycle callbacks only once
                    val sessionManager = logger.sessionManager
                    if (!sessionManager.registered) {
                        try {
                            (context as Application).registerActivityLifecycleCallbacks(sessionManager.lifecycleCallbacks)
                            sessionManager.registered = true
                        } catch (e: Exception) {
                            Log.d("CyaLogger", "$e")
                        }
                    }

                    // Persistence is turned on under the files directory, limited to 10 files of
                    // 1,048,576 bytes each and 65,536 log entries.
                    config.setPersistent(1)
                    config.setPersistentFilePath("${context.filesDir}/cya_logger.dat")
                    config.setPersistentForceFlush(1)
                    config.setPersistentMaxFileCount(10)
                    config.setPersistentMaxFileSize(1024 * 1024)
                    config.setPersistentMaxLogCount(1024 * 64)

                    // A new client is built on every call where setup runs, and it replaces any
                    // earlier one.
                    logger.producerClient = LogProducerClient(config, ProducerCallback(logger))

                    // The enabled flag makes repeat calls skip both sends.
                    if (!logger.enabled) {
                        logger.enabled = true
                        val isFirstVisit = DeviceIds.checkFirstVisit(context)
                        if (isFirstVisit) {
                            // A failure here only drops the first_visit log; the app start log is
                            // still sent.
                            try {
                                val deviceInfo = DeviceInfoMap(logger)
                                logger.sendLog("first_visit",PayloadMap(logger,deviceInfo))
                            } catch (e: Exception) {
                                Log.d("CyaLogger", "$e")
                            }
                        }
                        logger.sendAppStart()
                    }
                } catch (e: Exception) {
                    Log.d("CyaLogger", "$e")
                }
            }
        CyaStatsHelper.logEvent("enterClientApp", mutableMapOf(), CyaStatsHelper.EventType.EXPOSURE)
    }
}
