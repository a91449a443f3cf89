package app.home

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Same adapter as AlbumClickRefFirst. The receiver must be an AlbumActions, or invoke throws
 * ClassCastException.
 */
class AlbumClickRefSecond(receiver: Any?) :
    FunctionReferenceImpl(
        1,
        receiver,
        AlbumActions::class.java,
        "onAlbumClick",
        "onAlbumClick(J)V",
        0
    ), (Long) -> Unit {

    override fun invoke(p1: Long) {
        (receiver as AlbumActions).onAlbumClick(p1)
    }

}
