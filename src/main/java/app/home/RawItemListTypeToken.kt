package app.home

import app.message.ui.MessageItem
import com.google.gson.reflect.TypeToken

/**
 * 用于转化 List<MessageItem> 的token
 */
class RawItemListTypeToken : TypeToken<List<out MessageItem>>()
