package app.home

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Binds onAlbumClick on the given receiver as a one-argument function; "(J)V" means it takes a
 * long and returns nothing.
 */
internal class AlbumClickInvoker(adapter: FrontPageFragment.AlbumActions): FunctionReferenceImpl(1, adapter, FrontPageFragment.AlbumActions::class.java,
        "onAlbumClick", "onAlbumClick(J)V",  0

), Function1<Long, Unit>{
    override fun invoke(p1: Long) {
        (receiver as FrontPageFragment.AlbumActions).onAlbumClick(p1)
    }

}
