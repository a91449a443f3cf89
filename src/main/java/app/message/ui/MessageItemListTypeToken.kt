/*
 * Captures the generic List<MessageItem> type so Gson can deserialize it.
 */
package app.message.ui

import com.google.gson.reflect.TypeToken

class MessageItemListTypeToken : TypeToken<List<MessageItem>>()
