package app.logging

/**
 * Settings of the Logan log writer: where it caches and writes, how large a file and all files may
 * grow, how old a file may get, and the key and iv of its encryption.
 */
class LoganConfig {
    var cacheDir: String = ""
    var logDir: String = ""
    var maxFileSize: Long = 0L
    var maxTotalSize: Long = 0L
    var maxAge: Long = 0L
    var key: ByteArray = ByteArray(0)
    var iv: ByteArray = ByteArray(0)
}
