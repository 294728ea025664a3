/*
 * Hands the search query to the note repository's syncNote call.
 */
package app.fenberen.home

suspend fun searchNotes(
    viewModel: HomeViewModel,
    query: String
) {
    viewModel.noteRepository.syncNote(query)
}
