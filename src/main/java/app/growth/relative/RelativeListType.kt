package app.growth.relative

import com.google.gson.reflect.TypeToken

// TypeToken帮助类：用于解析亲友列表（泛型 List<RelativeItem?>）
class RelativeListType: TypeToken<List<RelativeItem?>>()
