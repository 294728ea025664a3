/*
 * Instances are suspend functions of a CoroutineScope, so one can be passed straight to launch.
 */
package app.fenberen.recording.shutdown

import app.fenberen.recording.data.service.RealRecordingForegroundService
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Discards the recording in progress and stops the service; launched on the service's scope. */
class StopServiceCoroutine(
    private val service: RealRecordingForegroundService,
    completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A throw here skips stopSelf and leaves the service running.
        service.recordingManager.discardRecording()
        service.stopSelf()
    }
}
