/*
 * Saves through the service connection using the language and folder in the current state, then
 * writes the outcome back into that state. On success the returned id goes into
 * navigateToUploadingId; on failure an error message is set.
 */
package app.fenberen.recording

internal class SaveRecording(
    private val viewModel: RecordingViewModel,
) {
    suspend fun run() {
        // This snapshot is read once, so changes made during the save do not affect the language
        // or folder used.
        val state = viewModel.viewState.value
        // The folder id is null when no folder is selected.
        val result = viewModel.serviceConnection.runWithService(state.language, state.folder?.id)
        if (result.isSuccess) {
            while (true) {
                val current = viewModel.viewState.value
                if (viewModel.viewState.compareAndSet(current, current.copy(navigateToUploadingId = result.getOrThrow()))) break
            }
        }
        if (result.isFailure) {
            while (true) {
                val current = viewModel.viewState.value
                if (viewModel.viewState.compareAndSet(current, current.copy(error = "Failed to save recording"))) break
            }
        }
    }
}
