package growth

import com.google.gson.reflect.TypeToken

/**
 * 记录列表类型
 */
class RecordListType : TypeToken<List<GrowthRecord>>()
