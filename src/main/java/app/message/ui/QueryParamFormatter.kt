/*
 * Formats a message as msgType=unreadCount, for example type 3 with 5 unread gives "3=5".
 */
package app.message.ui

internal object QueryParamFormatter : (MessageItem) -> String {
    override fun invoke(arg: MessageItem): String {
        return "${arg.msgType}=${arg.unreadCount}"
    }
}
