package app.fenberen.generation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.fenberen.common.featureGraph
import app.fenberen.folders.NoteRepository
import app.fenberen.data.NotesService
import app.fenberen.feedback.FeedbackService
import app.fenberen.notes.api.AnalyticsProperties
import app.fenberen.settings.NoteDetailsSettingsStore
import app.core.AnalyticsTracker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class FeedbackViewModel(
    val noteId: String,
) : ViewModel() {

    private val feedbackService: FeedbackService
    val settingsStore: NoteDetailsSettingsStore
    val sessionManager: NotesService
    val noteRepository: NoteRepository

    var analyticsProperties: AnalyticsProperties? = null

    var isLoading: Boolean = false
    var hasLoaded: Boolean = false

    /**
     * The state starts with only id = noteId. Every other field keeps its NoteDetailsViewState
     * default.
     */
    private val _state: MutableStateFlow<NoteDetailsViewState> =
        MutableStateFlow(NoteDetailsViewState(id = noteId))
    val state: StateFlow<NoteDetailsViewState> = _state.asStateFlow()

    /**
     * Dependencies are assigned before the launch below, so StartupAction sees them set even if it
     * starts at once.
     */
    init {
        val graph = featureGraph
        sessionManager = graph.sessionManager
        settingsStore = graph.settingsStoreProvider.get()
        feedbackService = graph.feedbackServiceProvider.get()
        noteRepository = graph.noteRepository
        viewModelScope.launch {
            StartupAction(this@FeedbackViewModel).run()
        }
    }

    /**
     * The dialog flag and its error are cleared together.
     */
    fun resetState() {
        _state.update { it.copy(showErrorDialog = false, viewError = null) }
    }

    fun submitRating(thumbsUp: Boolean) {
        val result = if (thumbsUp) "thumbsUp" else "thumbsDown"

        // The dialog is hidden synchronously, before the persisting coroutine runs.
        _state.update {
            it.copy(showFeedbackDialog = false)
        }
        viewModelScope.launch {
            RatingSubmitAction(this@FeedbackViewModel).run()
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
}
