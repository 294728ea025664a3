/*
 * Holds everything the note details view shows as one immutable value; as a data class, each
 * change is made with copy, which keeps every field not named.
 */
package app.fenberen.generation

import app.fenberen.notes.api.Flashcard
import app.fenberen.notes.api.Folder
import app.fenberen.notes.api.QuizQuestion
import loading.LoadingScreenViewState

/**
 * Only id is required, so a new instance describes a note still loading: isLoading is true,
 * content fields are null or empty, and showProvideFeedback is the only show flag set.
 */
data class NoteDetailsViewState(
    val id: String,
    val title: String? = null,
    val emoji: String? = null,
    val markdownText: String? = null,
    val isLoading: Boolean = true,
    val error: Int? = null,
    val navigateToQuiz: Boolean = false,
    val navigateToFlashcards: Boolean = false,
    val navigateBack: Boolean = false,
    val loadingScreenViewState: LoadingScreenViewState? = null,
    val showProvideFeedback: Boolean = true,
    val showDownloadRecording: Boolean = false,
    val showViewTranscript: Boolean = false,
    val sourceUrl: String? = null,
    val quizQuestions: List<QuizQuestion> = emptyList(),
    val flashcards: List<Flashcard> = emptyList(),
    val transcript: String? = null,
    val folder: Folder? = null,
)
