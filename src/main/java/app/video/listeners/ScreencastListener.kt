/*
 * Turns screencast player callbacks into Messages posted to the controller's handler, so the
 * handler receives them as messages, not as direct calls. State changes use what 0, with arg1
 * naming the event: start 0, pause 1, stop 2, completion 3. Errors use what 1 with a text under
 * the "data" key. Position updates use what 2 with duration in arg1 and position in arg2. Loading,
 * info, seek and volume events are ignored.
 */
package app.video.listeners

import android.os.Bundle
import android.os.Message
import com.cyvofen.shadduck.utils.Logger
import com.cyvofen.shadduck.video.ScreencastController
import com.hpplay.sdk.source.api.ILelinkPlayerListener

/**
 * Forwards screencast player events to the handler of the [ScreencastController].
 */
class ScreencastListener(
    private val controller: ScreencastController
) : ILelinkPlayerListener {

    override fun onCompletion() {
        // Message.obtain takes a message from the shared pool instead of allocating a new one each
        // time.
        val msg = Message.obtain()
        msg.what = 0
        msg.arg1 = 3
        controller.handler.sendMessage(msg)
    }

    override fun onError(what: Int, extra: Int) {
        // The text is chosen from the extra code alone; the what code is only logged.
        val msg_str = when (extra) {
            210003 -> {// Video format not supported
                "\u89c6\u9891\u683c\u5f0f\u4e0d\u652f\u6301"
            }
            210004, 210011, 210012, 210013 -> {// Device disconnected
                "\u8bbe\u5907\u65ad\u5f00\u8fde\u63a5"
            }
            else -> {
                "\u6295\u5c4f\u5931\u8d25"
            }
        }
        Logger.error("SimpleScreencastManager", "Error screen cast: what $what, extra $extra")
        val msg = Message.obtain()
        msg.what = 1
        val bundle = Bundle()
        bundle.putString("data", msg_str)
        msg.setData(bundle)
        controller.handler.sendMessage(msg)
    }

    override fun onInfo(what: Int, extra: Int) {
    }

    override fun onInfo(what: Int, extra: String?) {
    }

    override fun onLoading() {
    }

    override fun onPause() {
        val msg = Message.obtain()
        msg.what = 0
        msg.arg1 = 1
        controller.handler.sendMessage(msg)
    }

    override fun onPositionUpdate(dur: Long, pos: Long) {
        val msg = Message.obtain()
        msg.what = 2
        msg.arg1 = dur.toInt()
        // Both values are narrowed to Int to fit the message's integer arguments.
        msg.arg2 = pos.toInt()
        controller.handler.sendMessage(msg)
    }

    override fun onSeekComplete(pos: Int) {
    }

    override fun onStart() {
        val msg = Message.obtain()
        msg.what = 0
        msg.arg1 = 0
        controller.handler.sendMessage(msg)
    }

    override fun onStop() {
        val msg = Message.obtain()
        msg.what = 0
        msg.arg1 = 2
        controller.handler.sendMessage(msg)
    }

    override fun onVolumeChanged(volume: Float) {
    }
}
