/*
 * Orders message items newest first by time; a null item throws.
 */
package app.message.ui

/**
 * 按 value() 降序比较消息
 */
internal class ValueDescComparator<T> : Comparator<MessageItem?> {
    override fun compare(o1: MessageItem?, o2: MessageItem?): Int {
        return compareValues(o2!!.time, o1!!.time)
    }
}
