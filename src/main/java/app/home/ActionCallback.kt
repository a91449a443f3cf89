package app.home

/**
 * A home tab page. The tab bar (CheckedChangeHandler) calls onRetry on the page whose tab was
 * checked and onDismiss on every other page.
 */
interface ActionCallback {
    fun onRetry()

    fun onDismiss()
}
