/*
 * Holds the recording state, start and end times, paused duration and modifier, and on invoke
 * draws RecordingTimer from them.
 */
package app.fenberen.recording

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.fenberen.compose.RecordingTimer
import app.fenberen.recorder.RecordingState

internal class RecordingScreenLambda(
    private val recordState: RecordingState,
    private val startTime: Long?,
    private val endTime: Long?,
    private val durationMs: Long,
    private val modifier: Modifier,
    private val flags: Int,
) {
    @Composable
    fun invoke() {
        // durationMs becomes the timer's pauseDuration, and startTime and endTime may be null.
        RecordingTimer(
            state = recordState,
            startTime = startTime,
            endTime = endTime,
            pauseDuration = durationMs,
            modifier = modifier,
        )
    }
}
