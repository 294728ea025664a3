package app.fenberen.generation

/**
 * The defaults describe a screen that is still loading, with no questions and no error.
 */
data class QuizScreenViewState(
        val questions: List<QuestionViewState> = emptyList(),
        val isLoading: Boolean = true,
        val error: String? = null,
        // Optional property to hold the index of the question for the bottom sheet
        val bottomSheetQuestionIndex: Int? = null,
) {
    companion object {
        /** The state once question [index] is answered: its sheet (next, chat, report) shows. */
        fun afterAnswer(state: QuizScreenViewState, index: Int) = state.copy(bottomSheetQuestionIndex = index)
    }
}
