/*
 * Copies each recording state from the service connection into the view state's recordingState
 * until the collecting coroutine is cancelled.
 */
package app.fenberen.recording

internal class CollectRecordingState(
    private val viewModel: RecordingViewModel,
) {
    // Collecting a state flow never completes.
    suspend fun run() {
        // Index 0 pairs with recording-state values; the other flows use 1 to 3.
        val collector = ViewModelCollector(viewModel, 0)
        viewModel.serviceConnection.recordingStateFlow.collect(collector)
    }
}
