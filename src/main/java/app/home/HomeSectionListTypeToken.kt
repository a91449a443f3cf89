/*
 * Carries the generic List<FrontPageConfigItem> type that Gson needs to deserialize home sections.
 */
package app.home

import com.google.gson.reflect.TypeToken

internal class HomeSectionListTypeToken : TypeToken<List<FrontPageConfigItem>>()
