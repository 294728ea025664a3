/*
 * Keeps the Translate screen's state in one flow. Each translation runs on viewModelScope, so it
 * is cancelled when the view model is cleared.
 */
package translate

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.fenberen.quiz.requireUserDependencies
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/** State of the Translate screen: a translation running, its error, and whether it is done. */
data class TranslateViewState(
    val isTranslating: Boolean = false,
    val error: String? = null,
    val translated: Boolean = false,
)

/** Translates one note; the translation is stored as a new note by the note repository. */
class TranslateViewModel(private val noteId: String) : ViewModel() {
    private val state = MutableStateFlow(TranslateViewState())
    val uiState = state.asStateFlow()

    /** language is a Languages id. */
    fun translate(language: String) {
        // Clears any earlier error first, so a retry does not show the old message while it runs.
        state.update { it.copy(isTranslating = true, error = null) }
        viewModelScope.launch {
            // translateNote returns a Result, and both branches end isTranslating.
            requireUserDependencies().noteRepository().translateNote(noteId, language)
                .onSuccess { state.update { it.copy(isTranslating = false, translated = true) } }
                .onFailure { e ->
                    Timber.e(e)
                    // Falls back to a fixed text when the exception has no message.
                    state.update { it.copy(isTranslating = false, error = e.message ?: "Translation failed") }
                }
        }
    }
}
