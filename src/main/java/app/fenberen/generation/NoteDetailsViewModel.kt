/*
 * Backs the note details screen with one NoteDetailsViewState, which StartupAction fills from the
 * stored note and its folder and which the user's actions then change. Rating, quiz and flashcard
 * generation, and deletion each launch a coroutine in viewModelScope and report back only through
 * _state updates. The screen therefore learns of every result by collecting state. Navigation is
 * requested by setting the navigate flags in state, and resetState clears them again.
 * StartupAction writes analyticsProperties each time the stored note changes, and submitRating
 * reads it.
 */
package app.fenberen.generation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.fenberen.quiz.requireUserDependencies
import app.fenberen.folders.NoteRepository
import app.fenberen.folders.NotesService
import app.storage.ApiRepository
import app.fenberen.notes.api.AnalyticsProperties
import app.fenberen.notes.api.Note
import app.storage.AppPreferences
import app.core.AnalyticsTracker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import loading.LoadingScreenViewState
import timber.log.Timber

internal class NoteDetailsViewModel(
    val noteId: String,
) : ViewModel() {

    private val apiRepository: ApiRepository
    /**
     * settingsStore and noteRepository are public because StartupAction reads them through its
     * viewModel reference.
     */
    val settingsStore: AppPreferences
    val notesService: NotesService
    val noteRepository: NoteRepository

    /**
     * Null until StartupAction collects the first stored note, then replaced on each later
     * emission of that note.
     */
    var analyticsProperties: AnalyticsProperties? = null

    var isLoading: Boolean = false
    var hasLoaded: Boolean = false

    /**
     * The state starts with only id = noteId. Every other field keeps its NoteDetailsViewState
     * default.
     */
    internal val _state: MutableStateFlow<NoteDetailsViewState> =
        MutableStateFlow(NoteDetailsViewState(id = noteId))
    /**
     * This is the read-only view for the screen. All writes go through _state, which is internal
     * so that StartupAction can update it.
     */
    val state: StateFlow<NoteDetailsViewState> = _state.asStateFlow()

    /**
     * Dependencies are assigned before the launch below, so StartupAction sees them set even if it
     * starts at once.
     */
    init {
        // Every dependency comes from the same graph object once, at construction, and is kept for
        // the model's life.
        val graph = requireUserDependencies()
        notesService = graph.notesService
        settingsStore = graph.graph.preferences
        apiRepository = graph.apiRepositoryProvider.get()
        noteRepository = graph.noteRepository()
        // StartupAction runs in viewModelScope, so its collection of the stored note is cancelled
        // when that scope is, at the latest when the model is cleared.
        viewModelScope.launch {
            StartupAction(this@NoteDetailsViewModel).run()
        }
    }

    /**
     * The navigation flags are cleared together, so the screen navigates once per request.
     */
    fun resetState() {
        _state.update { it.copy(navigateToQuiz = false, navigateToFlashcards = false) }
    }

    fun submitRating(thumbsUp: Boolean) {
        // The boolean becomes the analytics value: true gives "thumbsUp" and false gives
        // "thumbsDown".
        val result = if (thumbsUp) "thumbsUp" else "thumbsDown"

        // The dialog is hidden synchronously, before the persisting coroutine runs.
        _state.update {
            it.copy(showProvideFeedback = false)
        }
        viewModelScope.launch {
            RatingSubmitAction(this@NoteDetailsViewModel).run()
        }

        // The event is sent without waiting for the save. A missing analyticsProperties sends
        // empty strings, so all three keys are always present.
        AnalyticsTracker.trackEvent(
            "ratedNote",
            mapOf(
                "rating" to result,
                "source" to (analyticsProperties?.source ?: ""),
                "url-type" to (analyticsProperties?.urlType ?: "")
            )
        )
    }

    /** Opens the quiz, generating it first (POST /notes/{id}/quiz) when the note has none yet. */
    fun generateQuiz() {
        // If the note already has questions, no request is made and the screen navigates at once.
        // An empty list, whether never generated or generated empty, starts a generation.
        if (_state.value.quizQuestions.isNotEmpty()) {
            _state.update { it.copy(navigateToQuiz = true) }
        } else {
            // The last argument runs only on success, so the navigation flag is set in the same
            // update that stores the new questions.
            viewModelScope.launch { generate({ noteRepository.generateQuiz(noteId) }, LoadingMessages.quizLoadingMessages) { it.copy(navigateToQuiz = true) } }
        }
    }

    /** Opens the flashcards, generating them first (POST /notes/{id}/flashcards) when the note has none yet. */
    fun generateFlashcards() {
        if (_state.value.flashcards.isNotEmpty()) {
            _state.update { it.copy(navigateToFlashcards = true) }
        } else {
            viewModelScope.launch { generate({ noteRepository.generateFlashcards(noteId) }, LoadingMessages.flashcardLoadingMessages) { it.copy(navigateToFlashcards = true) } }
        }
    }

    /** Shows [loading]'s messages while [request] generates, then opens what it made. */
    private suspend fun generate(
        request: suspend () -> Result<Note>,
        loading: LoadingScreenViewState,
        opened: (NoteDetailsViewState) -> NoteDetailsViewState,
    ) {
        // The loading screen is shown before the request starts and is cleared on both outcomes,
        // so a failure returns to the details screen with only a log entry.
        _state.update { it.copy(loadingScreenViewState = loading) }
        // On success both lists are replaced from the returned note, not just the requested one.
        // opened then sets its navigation flag on that copy.
        request()
            .onSuccess { note ->
                _state.update { opened(it.copy(loadingScreenViewState = null, quizQuestions = note.quizQuestions, flashcards = note.flashcards)) }
            }
            .onFailure { error ->
                Timber.e(error, "Failed to generate")
                _state.update { it.copy(loadingScreenViewState = null) }
            }
    }

    /** Deletes the note (DELETE /notes/{id}), then leaves the screen. */
    fun deleteNote() {
        viewModelScope.launch {
            // Only success navigates back. On failure the screen stays and the error is only
            // logged.
            noteRepository.deleteNote(noteId)
                .onSuccess { _state.update { it.copy(navigateBack = true) } }
                .onFailure { Timber.e(it, "Failed to delete the note") }
        }
    }
}
