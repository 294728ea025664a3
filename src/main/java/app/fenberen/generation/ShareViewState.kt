package app.fenberen.generation

import app.notes.model.PrivacyStatus

/**
 * Defaults describe a note that has not loaded yet. error is non-null from the start, so a default
 * state does not mean success.
 */
data class ShareViewState(
    val isLoading: Boolean = true,
    val showExportQuiz: Boolean = false,
    val showExportFlashcards: Boolean = false,
    val showExportTranscript: Boolean = false,
    val isWebLinkNote: Boolean = false,
    val privacyStatus: PrivacyStatus? = null,
    val markdownText: String? = null,
    val transcriptText: String? = null,
    val error: String? = "Whoops!",
) {
    companion object {
        @JvmStatic
        fun withPrivacyStatus(state: ShareViewState, privacyStatus: PrivacyStatus) =
            state.copy(privacyStatus = privacyStatus)
    }
}
