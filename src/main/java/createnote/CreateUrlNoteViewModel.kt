/*
 * Holds the url-note form in one MutableStateFlow: the url, the submit flag, the selected folder
 * and the folder list. Writers such as updateUrl, setFolder, CreateUrlNoteCoroutine and
 * LoadUrlNoteFoldersCoroutine each read, copy and compareAndSet, so their concurrent changes
 * merge. Screens read the read-only uiState.
 */
package createnote

import android.util.Patterns
import androidx.lifecycle.ViewModel
import app.fenberen.quiz.requireUserDependencies
import app.fenberen.folders.FolderNotesRepository
import app.fenberen.folders.NoteRepository
import app.fenberen.notes.api.Folder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class CreateUrlNoteViewModel : ViewModel() {

    /**
     * Starts with an empty url, every flag false and no folder selected.
     */
    @JvmField
    val state = MutableStateFlow(CreateUrlNoteViewState("", false, false, false, false, false, false, null, emptyList()))

    @JvmField
    val uiState: StateFlow<CreateUrlNoteViewState> = state.asStateFlow()

    @JvmField
    val noteRepository: NoteRepository

    @JvmField
    val folderRepository: FolderNotesRepository

    init {
        // Both repositories come from the current user's dependencies, taken once here and kept
        // for the life of the view model.
        val dependencies = requireUserDependencies()
        noteRepository = dependencies.noteRepository()
        folderRepository = dependencies.folderNotesRepository()
    }

    /**
     * Each edit stores the url and recomputes its validity from a full match against
     * Patterns.WEB_URL, retrying until the compare-and-set succeeds.
     */
    fun updateUrl(url: String) {
        // Example: "example.com" fully matches WEB_URL, so submit turns on, while "hello world"
        // fails the full match and turns it off.
        var current: CreateUrlNoteViewState
        do {
            val stateFlow = state
            current = stateFlow.value
        } while (!stateFlow.compareAndSet(current,
                current.copy(url = url, submitEnabled = Patterns.WEB_URL.matcher(url).matches())))
    }

    fun setFolder(folder: Folder) {
        state.update { it.copy(folder = folder) }
    }
}
