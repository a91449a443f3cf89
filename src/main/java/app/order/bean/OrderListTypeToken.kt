/*
 * Captures the generic type List<ContractBean> for Gson deserialization.
 */
package app.order.bean

import com.google.gson.reflect.TypeToken

class OrderListTypeToken : TypeToken<List<ContractBean>>()
