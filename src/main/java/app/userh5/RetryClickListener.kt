/*
 * Throttled retry handler that reloads the host's WebView and hides the network error view. The
 * host's binding must be non-null when clicked.
 */
package app.userh5

import android.view.View
import app.ui.banner.ThrottledClickListener

class RetryClickListener(private val host: UserH5Fragment) : ThrottledClickListener() {
    override fun onSafeClick(v: View) {
        val binding = host.binding!!
        binding.web.reload()
        binding.networkError.root.visibility = View.GONE
    }
}
