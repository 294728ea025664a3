/*
 * Copies each pause-time value from the service connection into the view state's
 * recordingPauseTime until the collecting coroutine is cancelled.
 */
package app.fenberen.recording

internal class CollectPauseTime(
    private val viewModel: RecordingViewModel,
) {
    // Collecting a state flow never completes.
    suspend fun run() {
        // Index 2 pairs with pause times; 0, 1 and 3 are the other flows.
        val collector = ViewModelCollector(viewModel, 2)
        viewModel.serviceConnection.pauseTimeFlow.collect(collector)
    }
}
