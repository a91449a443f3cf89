package app.home

/**
 * Adapts the home list adapter's handleItemClick to (Long) -> Unit. The receiver must be a
 * HomeFragment2.CourseAdapter, or invoke throws ClassCastException.
 */
class AlbumClickRefFirst(private val receiver: Any?) : (Long) -> Unit {

    override fun invoke(albumId: Long) {
        (receiver as HomeFragment2.CourseAdapter).handleItemClick(albumId)
    }
}
