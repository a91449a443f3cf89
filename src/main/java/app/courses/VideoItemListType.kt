/*
 * Carries the generic List<VideoItem> type for Gson parsing.
 */
package app.courses

import app.model.VideoItem
import com.google.gson.reflect.TypeToken

class VideoItemListType : TypeToken<List<VideoItem>>()
