/*
 * Records the view model's note id as reviewed in settings.
 */
package app.fenberen.generation

internal class RatingSubmitAction(val viewModel: NoteDetailsViewModel) {

    suspend fun run() {
        with(viewModel) {
            settingsStore.addToReviewedNotes(noteId)
        }
    }
}
