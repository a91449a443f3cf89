package app.home

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Adapts AlbumActions.onAlbumClick to (Long) -> Unit. The receiver must be an AlbumActions, or
 * invoke throws ClassCastException.
 */
class AlbumClickRefFirst(receiver: Any?) :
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
