/*
 * Passes the album to the optional callback on a business success, and null for any other result.
 */
package app.album

import app.http.HttpResultWrapper

class AlbumDetailAction(private val onResult: ((Album?) -> Unit)?,
                        private val result: HttpResultWrapper<out Album?>) {

    operator fun invoke(): Unit? {
        return onResult?.invoke((if (result.isBusinessSuccess()) result.data else null))
    }
}
