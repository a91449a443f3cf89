/*
 * Builds a Handler on the main looper that can post asynchronous messages, and hands it to
 * HandlerScope to make the nullable singleton scope. createHandler uses the createAsync factory
 * from API 28 on, the hidden three-argument constructor before that, and a plain Handler
 * otherwise.
 */
package app.async

import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting

object MainHandler {

    /**
     * Any Throwable while building the handler, including reflection errors, leaves scope null, so
     * callers must cope with no dispatcher.
     */
    val scope: ScopeBase? = try {
        HandlerScope(createHandler(Looper.getMainLooper(), true), null, false)
    } catch (e: Throwable) {
        null
    }

    @VisibleForTesting
    @JvmStatic
    fun createHandler(looper: Looper, async: Boolean): Handler {
        return if (async && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        } else if (async) {
            // Only NoSuchMethodException is caught here; other reflection failures propagate to
            // the scope initializer.
            try {
                Handler::class.java
                    .getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.java,
                    ).newInstance(looper, null, true)
            } catch (e: NoSuchMethodException) {
                // Hidden constructor was not found, fall back to a plain handler
                Handler(looper)
            }
        } else {
            Handler(looper)
        }
    }

}
