package createnote

import O7.E_2
import R7.M_2
import R7.S
import R7.c0_2
import android.util.Patterns
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import common.requireUserDependencies
import app.fenberen.folders.FolderNotesRepository
import app.fenberen.folders.NoteRepository

class CreateTextNoteViewModel : ViewModel() {

    /**
     * Starts with an empty url, every flag false and no folder selected.
     */
    @JvmField
    val state: c0_2 = S.c(CreateUrlNoteViewState("", false, false, false, false, false, null, q7.v_2.q))

    @JvmField
    val uiState: M_2 = M_2(state)

    @JvmField
    val noteRepository: NoteRepository

    @JvmField
    val folderRepository: FolderNotesRepository

    init {
        val dependencies = requireUserDependencies()
        noteRepository = dependencies.noteRepository()
        folderRepository = dependencies.folderRepository()
        // Folder loading begins as soon as the view model is constructed.
        E_2.x(viewModelScope, null, CreateTextNoteViewModel2(this, null), 3)
    }

    /**
     * Each edit stores the url and recomputes its validity from a full match against
     * Patterns.WEB_URL, retrying until the compare-and-set succeeds.
     */
    fun updateUrl(url: String) {
        var stateFlow: c0_2
        var current: Any?
        do {
            stateFlow = state
            current = stateFlow.value
        } while (!stateFlow.g(current,
                CreateUrlNoteViewState.copy(current as CreateUrlNoteViewState, url, Patterns.WEB_URL.matcher(url).matches(), false, null, null, 506)))
    }
}
