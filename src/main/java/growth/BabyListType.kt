package growth

import com.google.gson.reflect.TypeToken

/**
 * 宝宝列表类型
 */
class BabyListType : TypeToken<List<BabyItem>>()
