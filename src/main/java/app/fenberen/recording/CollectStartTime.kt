/*
 * Copies each start time from the service connection into the view state's recordingStartTime
 * until the collecting coroutine is cancelled.
 */
package app.fenberen.recording

internal class CollectStartTime(
    private val viewModel: RecordingViewModel,
) {
    // Collecting a state flow never completes.
    suspend fun run() {
        // Index 1 pairs with start times; 0, 2 and 3 are the other flows.
        val collector = ViewModelCollector(viewModel, 1)
        viewModel.serviceConnection.startTimeFlow.collect(collector)
    }
}
