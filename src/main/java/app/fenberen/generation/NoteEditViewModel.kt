/*
 * Holds the text of a note being edited. load fills the state once from the stored note, and
 * setText follows each change. save hands the current text to saveEditedText and clears isSaving
 * afterwards. The caller's onSaved runs only after the save call has returned.
 */
package app.fenberen.generation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.fenberen.folders.NoteRepository
import app.fenberen.quiz.requireUserDependencies
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The text being edited, and whether it is being saved. */
data class NoteEditViewState(
    val text: String = "",
    val isSaving: Boolean = false,
)

/** Edits a note's text: starts from the stored text and saves it through [contentRepository]. */
class NoteEditViewModel(val noteId: String) : ViewModel() {
    val contentRepository: NoteRepository = requireUserDependencies().noteRepository()

    private val _state = MutableStateFlow(NoteEditViewState())
    val state: StateFlow<NoteEditViewState> = _state.asStateFlow()

    /** Starts editing from the stored text. */
    fun load() {
        viewModelScope.launch {
            // Waits for the first non-null stored note and then stops observing, so later changes
            // to the stored note never overwrite edits. Assigning a whole new state also resets
            // isSaving. A null markdownText starts the editor empty.
            val note = contentRepository.observeNote(noteId).filterNotNull().first()
            _state.value = NoteEditViewState(text = note.markdownText ?: "")
        }
    }

    fun setText(text: String) {
        _state.update { it.copy(text = text) }
    }

    fun save(onSaved: () -> Unit) {
        _state.update { it.copy(isSaving = true) }
        viewModelScope.launch {
            // isSaving is set before the launch, so the screen shows saving at once.
            // saveEditedText discards whatever saveText returns.
            saveEditedText(this@NoteEditViewModel)
            _state.update { it.copy(isSaving = false) }
            onSaved()
        }
    }
}
