/*
 * Copies each accumulated-millis value from the service connection into the view state's
 * totalPauseDuration until the collecting coroutine is cancelled.
 */
package app.fenberen.recording

internal class CollectAccumulatedMillis(
    private val viewModel: RecordingViewModel,
) {
    // Collecting a state flow never completes.
    suspend fun run() {
        // Index 3 pairs with accumulated millis; 0 to 2 are the other flows.
        val collector = ViewModelCollector(viewModel, 3)
        viewModel.serviceConnection.accumulatedMillisFlow.collect(collector)
    }
}
