package app.growth.relative

import com.google.gson.reflect.TypeToken

// TypeToken帮助类：用于解析今日到访记录列表（泛型 List<RelativeVisitToday?>）
class VisitTodayListType: TypeToken<List<RelativeVisitToday?>>()
