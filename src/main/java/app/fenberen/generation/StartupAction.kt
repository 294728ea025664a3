/*
 * Drives the details screen for as long as the view model's startup coroutine lives. It decides
 * whether to ask for feedback and starts a network refresh of the note in a child coroutine. It
 * then collects the stored note together with the folder list and rewrites the state on every
 * change. coroutineScope keeps run suspended while the child and the collection are active, so
 * both end when the view model's scope is cancelled.
 */
package app.fenberen.generation

import app.fenberen.R
import app.fenberen.notes.api.Note
import app.fenberen.notes.api.NoteStatus
import app.fenberen.notes.api.Folder
import app.fenberen.quiz.requireUserDependencies
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Loads the note through the repository (GET /user/{token}/note/{id}, stored in the database) and
 * keeps the details state in step with the stored note and its folder.
 */
internal class StartupAction(val viewModel: NoteDetailsViewModel) {

    suspend fun run() = coroutineScope {
        with(viewModel) {
            // A note already in the reviewed set never shows the feedback prompt.
            val reviewed = noteId in settingsStore.reviewedNotes()
            _state.update { it.copy(showProvideFeedback = !reviewed) }
            // The refresh runs beside the collection below, so a previously stored note shows
            // without waiting for the network.
            launch {
                noteRepository.loadNote(noteId).onFailure { error ->
                    Timber.e(error, "Failed to load note")
                    // A note stored before stays on screen; without one the load failure shows.
                    if (state.value.isLoading) {
                        _state.update { it.copy(isLoading = false, error = R.string.failed_note_title) }
                    }
                }
            }
            val folders = requireUserDependencies().folderNotesRepository().observeFolders()
            // combine waits until both flows have emitted, then emits again whenever either
            // changes, so a folder change also updates the state. Null notes are dropped, so
            // nothing shows until the note is stored.
            combine(noteRepository.observeNote(noteId).filterNotNull(), folders) { note, all -> note to all }
                .collect { (note, all) ->
                    analyticsProperties = note.analyticsProperties
                    _state.update { it.withNote(note, all) }
                }
        }
    }

    /**
     * Fields not listed here, such as the feedback prompt and navigation flags, are kept. A null
     * folderId matches no folder, and folders without an id are skipped.
     */
    private fun NoteDetailsViewState.withNote(note: Note, folders: List<Folder>) = copy(
        title = note.title,
        emoji = note.emoji,
        markdownText = note.markdownText,
        isLoading = false,
        // A note still being transcribed or summarized, or one that failed, shows its state
        // instead of its content.
        error = when (note.status) {
            // For example, a Summarizing note gets note_creation_in_progress_text as its error.
            NoteStatus.Completed -> null
            NoteStatus.Transcribing, NoteStatus.Summarizing -> R.string.note_creation_in_progress_text
            else -> R.string.failed_note_title
        },
        showViewTranscript = note.transcriptionText.isNotEmpty(),
        sourceUrl = note.sourceUrl,
        quizQuestions = note.quizQuestions,
        flashcards = note.flashcards,
        transcript = note.transcriptionText,
        folder = folders.firstOrNull { it.id != null && it.id == note.folderId },
    )
}
