/*
 * Wraps pausing and resuming the foreground service's recording as suspend blocks over a
 * CoroutineScope, each forwarding a single call to the service's recordingManager.
 */
package servicecontrol

import app.fenberen.recording.data.service.RealRecordingForegroundService
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Pauses the service's recording; launched on the service's own scope. */
class PauseRecordingCoroutine(
    private val service: RealRecordingForegroundService,
    completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Suspends until pauseRecording returns, so the launched coroutine finishes only after the
     * pause.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        service.recordingManager.pauseRecording()
    }
}

/** Resumes the service's paused recording; launched on the service's own scope. */
class ResumeRecordingCoroutine(
    private val service: RealRecordingForegroundService,
    completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        service.recordingManager.resumeRecording()
    }
}
