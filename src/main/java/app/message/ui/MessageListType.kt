/*
 * Captures the generic List<MessageSubscribe> type so Gson can deserialize subscription arrays.
 */
package app.message.ui

import com.google.gson.reflect.TypeToken

class MessageListType: TypeToken<List<MessageSubscribe>>()
