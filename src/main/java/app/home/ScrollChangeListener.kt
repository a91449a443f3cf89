package app.home

import android.view.ViewTreeObserver

/**
 * Gives the mine tab a coloured status bar once its page is scrolled away from the top, and a
 * transparent one back at the top.
 */
class ScrollChangeListener(private val host: HomeFragment) : ViewTreeObserver.OnScrollChangedListener {
    override fun onScrollChanged() {
        val binding = host.binding ?: return
        val mode = if (binding.scrollInner.scrollY > 0) 1 else HomeFragment.DEFAULT_STATUS_MODE
        if (mode != host.statusBarMode) {
            host.statusBarMode = mode
            host.onRetry()
        }
    }
}
