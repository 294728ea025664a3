/*
 * Saves a draft of the given note type through the view model.
 */
package app.fenberen.home

suspend fun saveDraftNow(
    viewModel: HomeViewModel,
    type: NoteType
) {
    viewModel.saveDraft(type)
}
