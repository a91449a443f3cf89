package comment

/**
 * Told how an ActivateContainer overlay was left: a tap on its action, or a tap anywhere else.
 */
interface OnTouchCallback {
    fun onDelete()

    fun onCancel()
}
