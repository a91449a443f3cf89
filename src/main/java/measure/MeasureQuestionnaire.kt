package measure

import com.google.gson.annotations.SerializedName

/**
 * items keeps the order of the JSON array, and SerializedName fixes each key.
 */
data class MeasureQuestionnaire(
    @SerializedName("id") var id: Long,
    @SerializedName("startDate") var startDate: MonthDay,
    @SerializedName("endDate") var endDate: MonthDay,
    @SerializedName("items") var items: List<TypedQuestion>,
) {
    /**
     * Every question in order, each with its type and its position among that type's questions,
     * e.g. the second of five type-1 questions has typePosition 1 and typeTotal 5.
     */
    val realQuestions: List<QuestionFragment.QuestionItem>
        get() = items.flatMap { typed ->
            typed.questions.mapIndexed { index, question ->
                QuestionFragment.QuestionItem(
                    typed.type,
                    typed.typeDesc,
                    index,
                    typed.questions.size,
                    question.id,
                    question.tip,
                    question.title
                )
            }
        }

    /** The first of [realQuestions]; a questionnaire without questions throws. */
    val firstQuestion: QuestionFragment.QuestionItem
        get() = realQuestions.first()
}
