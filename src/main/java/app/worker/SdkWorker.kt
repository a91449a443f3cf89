package app.worker

import app.jump2.CommonConfigs
import com.cyvofen.shadduck.utils.Logger
import com.cyvofen.x.shadduck.ShadduckApp
import io.agora.rtm.RtmClient
import io.agora.rtm.RtmClientListener
import io.agora.rtm.RtmMessage

/**
 * Holds the RTM client for live classes. ShadduckApp.startBackgroundWork starts it; the client is
 * created on this thread with the stored Agora app id. ShadduckApp.release clears [app] and has
 * the client released on the task pool.
 */
class SdkWorker(@JvmField var app: ShadduckApp?) : Thread("SdkWorker") {

    /** Null until [run] has created it, or when the app id is missing. */
    @Volatile
    var rtmClient: RtmClient? = null

    override fun run() {
        val context = app ?: return
        try {
            rtmClient = RtmClient.createInstance(context, CommonConfigs.getAgoraId(), object : RtmClientListener {
                override fun onConnectionStateChanged(state: Int, reason: Int) {
                    Logger.info(TAG, "RTM connection state %s, reason %s", state, reason)
                }

                override fun onMessageReceived(message: RtmMessage?, peerId: String?) {
                }

                override fun onTokenExpired() {
                }
            })
        } catch (e: Exception) {
            Logger.error(TAG, "Failed to create RTM client", e)
        }
    }

    fun release() {
        rtmClient?.release()
        rtmClient = null
    }

    companion object {
        private const val TAG = "SdkWorker"
    }
}
