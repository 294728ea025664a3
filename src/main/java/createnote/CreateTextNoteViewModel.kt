package createnote

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.fenberen.folders.FolderNotesRepository
import app.fenberen.folders.NoteRepository
import app.fenberen.notes.api.Folder
import app.fenberen.quiz.requireUserDependencies
import app.launch.DisplayNameReader
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The text note screen's view model: the text (typed, pasted or read from a PDF), the folder the
 * note goes to, and the submit.
 */
class CreateTextNoteViewModel : ViewModel() {

    val state = MutableStateFlow(CreateTextNoteViewState("", false, false, false, false, false, false, null, emptyList()))

    val noteRepository: NoteRepository

    val folderRepository: FolderNotesRepository

    /** Opens the picked PDF's content for PdfTextReader. */
    val pdfSource: DisplayNameReader

    init {
        val dependencies = requireUserDependencies()
        noteRepository = dependencies.noteRepository()
        folderRepository = dependencies.folderNotesRepository()
        pdfSource = dependencies.graph.displayNameReader
        // PdfBox-Android reads its fonts and glyph lists from the app's assets.
        PDFBoxResourceLoader.init(dependencies.graph.application)
    }

    /** An empty text can't be submitted. */
    fun updateText(text: String) {
        state.update { it.copy(text = text, submitEnabled = text.isNotEmpty()) }
    }

    fun setFolder(folder: Folder) {
        state.update { it.copy(folder = folder) }
    }

    /** Reads the PDF's text off the main thread. */
    fun importPdf(uri: Uri) {
        viewModelScope.launch(Dispatchers.IO, block = ImportPdfCoroutine(this, uri))
    }

    /** Shows the progress view, then creates the note. */
    fun submit() {
        state.update { it.copy(creating = true) }
        viewModelScope.launch(block = SubmitNoteCoroutine(this))
    }
}
