/*
 * Backs the share sheet for one note. The four public properties hold the note content that the
 * export lambdas read, and the state flow carries what the sheet shows. Loading starts in init
 * through loadNote, which receives this model itself. The export functions build a lambda over
 * this model and a Context and invoke it at once, so each export runs synchronously in the caller.
 * Only the privacy change runs in viewModelScope.
 */
package app.fenberen.generation

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.fenberen.quiz.requireUserDependencies
import app.fenberen.folders.NoteRepository
import app.fenberen.notes.api.NotePrivacyStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class NoteShareViewModel(val noteId: String) : ViewModel() {
    /**
     * These stay null until the note is loaded. The exporters read them directly, and
     * NoteExportLambda's checkNotNull fails on a null transcript or quiz.
     */
    var flashcards: List<*>? = null
    var quizQuestions: List<*>? = null
    var title: String? = null
    var transcript: String? = null

    val _state = MutableStateFlow(ShareViewState())
    val state: StateFlow<ShareViewState> = _state.asStateFlow()
    val repository: NoteRepository = requireUserDependencies().noteRepository()

    init {
        // Loading starts as soon as the model is created. Until it runs, state holds
        // ShareViewState defaults, so isLoading is true.
        viewModelScope.launch { loadNote(this@NoteShareViewModel) }
    }

    /**
     * Returns the note title as a filesystem-safe name.
     * Replaces invalid filename characters with hyphens, collapses whitespace,
     * trims hyphens from both ends, and caps at 100 chars. Returns "untitled-note" if
     * title is null or blank after sanitization.
     */
    fun sanitizedFileName(): String {
        // The first pattern matches < > : " / \ | and ? and *. The backslash is escaped twice in
        // the Kotlin string, once for Kotlin and once for the regex.
        val title = title ?: return "untitled-note"
        // Example: "Lecture: Week 1?" becomes "Lecture--Week-1". The colon and question mark turn
        // into hyphens, the space becomes one hyphen, and the trailing hyphen is trimmed.
        val replaced =
            title
                .replace("[<>:\"/\\\\|?*]".toRegex(), "-")
                .replace("\\s+".toRegex(), "-")
                .trim { it == '-' }
        // The length here counts UTF-16 chars. A 150-char sanitized title keeps its first 100.
        val trunc =
            if (replaced.length > 100) {
                // Truncation happens after trimming, so the cut can leave a trailing hyphen.
                replaced.substring(0, 100)
            } else {
                replaced
            }
        // A title made only of separators, such as "???", trims to empty and falls back here.
        return if (trunc.isBlank()) "untitled-note" else trunc
    }

    fun setLoading(isLoading: Boolean) {
        _state.update { it.copy(isLoading = isLoading) }
    }

    /** Makes the note's web link public or private (PATCH .../privacy); the stored note then updates the state. */
    fun setLinkPublic(isPublic: Boolean) {
        viewModelScope.launch {
            // This function never writes _state itself, so the state keeps the old status until a
            // change reaches it from elsewhere.
            repository.updatePrivacyStatus(noteId, if (isPublic) NotePrivacyStatus.Public else NotePrivacyStatus.Private)
                .onFailure { Timber.e(it, "Failed to update the note's privacy") }
        }
    }

    /** Shares the flashcards as a file Anki imports. */
    fun exportFlashcards(context: Context) {
        NoteDetailsActionLambda(8, this, context).invoke()
    }

    /** Shares the quiz as a PDF, the share sheet titled [title]. */
    fun exportQuiz(context: Context, title: String, shareAsLink: Boolean) {
        // The model supplies the quiz and title-based file name, and the file is written and
        // shared before this returns.
        NoteExportLambda(title, this, context, 1).invoke()
    }
}
