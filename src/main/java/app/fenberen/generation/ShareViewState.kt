/*
 * Immutable data class holding loading, export, privacy, text and error values. By default
 * isLoading is true, error holds a non-null message, the other flags are false and the other
 * nullable fields are null.
 */
package app.fenberen.generation

import app.fenberen.notes.api.NotePrivacyStatus

data class ShareViewState(
    val isLoading: Boolean = true,
    val showExportQuiz: Boolean = false,
    val showExportFlashcards: Boolean = false,
    val showExportTranscript: Boolean = false,
    val isWebLinkNote: Boolean = false,
    val privacyStatus: NotePrivacyStatus? = null,
    val markdownText: String? = null,
    val transcriptText: String? = null,
    val error: String? = "Whoops!",
    val isLinkSharingDisabled: Boolean = false,
) {
    /**
     * Returns a copy that differs only in privacyStatus and leaves the given state as it was.
     */
    companion object {
        @JvmStatic
        fun withPrivacyStatus(state: ShareViewState, privacyStatus: NotePrivacyStatus) =
            state.copy(privacyStatus = privacyStatus)
    }
}
