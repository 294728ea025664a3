package app.fenberen.recording

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// Publishes the current wall-clock time into the state once per second, forever.
internal class ClockTicker(
    private val timeState: MutableState<Long>,
) {
    suspend fun run() {
        // The first publish comes one second after start, not immediately.
        delay(1000L)
        while (true) {
            timeState.value = System.currentTimeMillis()
            delay(1000L)
        }
    }
}
