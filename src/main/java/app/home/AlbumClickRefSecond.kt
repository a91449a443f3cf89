package app.home

/**
 * Same adapter as AlbumClickRefFirst. The receiver must be a HomeFragment2.CourseAdapter, or
 * invoke throws ClassCastException.
 */
class AlbumClickRefSecond(private val receiver: Any?) : (Long) -> Unit {

    override fun invoke(albumId: Long) {
        (receiver as HomeFragment2.CourseAdapter).handleItemClick(albumId)
    }
}
