/*
 * A Gson type token that keeps the generic List<Comment> type available for deserialization.
 */
package growth

import com.google.gson.reflect.TypeToken

internal class CommentListType : TypeToken<List<Comment>>()
