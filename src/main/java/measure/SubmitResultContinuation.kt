/*
 * Sends questionnaire answers as one JSON POST, with the answers grouped by type. The converted
 * reply is posted to the view model's result, the same target getMeasureResult fills. Afterwards,
 * the optional onResult callback runs on the main thread.
 */
package measure

import app.http.ApiConfig
import app.http.ApiRequest
import app.http.HttpResultWrapper
import app.http.HttpUtils
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 提交结果
 */
suspend fun MeasureViewModel.submitResult(
    testId: Long,
    answers: List<Answer>,
    onResult: ((HttpResultWrapper<MeasureResult?>) -> Unit)? = null
) {
    // Without a userId this returns early, so neither result nor onResult is touched.
    val userId = this.profile.value?.data?.userId ?: return
    withContext(Dispatchers.Default) {
        val json = JsonObject()
        json.addProperty("userId", userId)
        json.addProperty("testId", testId)

        // Groups answers by type and keeps each group's input order. For example, types 1, 2, 1
        // give {1: [first, third], 2: [second]}. Since this is a HashMap, the order of groups in
        // items is not fixed.
        val categories = HashMap<Int, ArrayList<Answer>>()
        answers.forEach {
            if (!categories.containsKey(it.type)) {
                categories[it.type] = ArrayList()
            }
            categories[it.type]?.add(it)
        }

        val items = JsonArray()
        // Each group becomes {type, answers: [{questionId, choice}]}, built from answer.id and
        // answer.answer.
        categories.forEach {
            val item = JsonObject()
            item.addProperty("type", it.key)
            val categoryAnswers = JsonArray()
            it.value.forEach { answer ->
                val answerJson = JsonObject()
                answerJson.addProperty("questionId", answer.id)
                answerJson.addProperty("choice", answer.answer)
                categoryAnswers.add(answerJson)
            }
            item.add("answers", categoryAnswers)
            items.add(item)
        }
        json.add("items", items)

        val request =
            ApiRequest(
                HttpUtils.HttpMethod.POST,
                String.format("%s%s", ApiConfig.baseUrl, "/api/yzy/questionnaire/growTest/submit"),
                json.toString()
            )
        val result = HttpUtils.executeRequest(request, MeasureViewModel.MeasureResultConverter, "MeasureViewModel")
        this@submitResult.result.postValue(result)
        if (onResult != null) {
            // The callback runs on Main after the result has been posted; onResult receives the
            // same wrapper.
            withContext(Dispatchers.Main) {
                onResult(result)
            }
        }
    }
}
