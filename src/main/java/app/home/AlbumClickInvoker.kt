package app.home

/**
 * Binds handleItemClick on the given home list adapter as a one-argument function taking the
 * album id.
 */
internal class AlbumClickInvoker(private val adapter: HomeFragment2.CourseAdapter) : (Long) -> Unit {
    override fun invoke(albumId: Long) {
        adapter.handleItemClick(albumId)
    }

}
