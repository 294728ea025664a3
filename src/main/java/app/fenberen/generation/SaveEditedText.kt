/*
 * Saves the edit view model's current text through its repository. NoteEditViewModel.save calls
 * it.
 */
package app.fenberen.generation

suspend fun saveEditedText(viewModel: NoteEditViewModel) {
    // Saves a snapshot of the current text. Edits made after this read are not included.
    val state = viewModel.state.value
    val contentStr = state.text

    viewModel.contentRepository.saveText(viewModel.noteId, contentStr)
}
