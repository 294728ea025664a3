/*
 * Each instance writes one view-state field, picked by its index, through update.
 */
package app.fenberen.recording

import app.fenberen.recorder.RecordingState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Copies one of the service connection's flows into the view state: index 0 the recording state,
 * 1 the start time, 2 the time of the running pause, 3 the total of earlier pauses.
 */
internal class ViewModelCollector(
    private val viewModel: RecordingViewModel,
    private val index: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        viewModel.viewState.update {
            when (index) {
                // Casts are unchecked: a value of another type throws ClassCastException, and null
                // throws for indexes 0 and 3, whose fields are non-null. Any index other than 0, 1
                // or 2 writes totalPauseDuration.
                0 -> it.copy(recordingState = value as RecordingState)
                1 -> it.copy(recordingStartTime = value as Long?)
                2 -> it.copy(recordingPauseTime = value as Long?)
                else -> it.copy(totalPauseDuration = value as Long)
            }
        }
    }
}
