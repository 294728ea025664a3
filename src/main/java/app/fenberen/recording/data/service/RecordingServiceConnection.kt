/*
 * Binds to the recording foreground service and copies the four state flows of its
 * recordingManager into flows of its own. Callers can observe them whether or not a service is
 * bound. On connect, it keeps the service and launches one collector per flow in the given scope.
 * If startPending is set at that moment, it also starts a foreground recording. release cancels
 * the collectors and resets the copies to idle values. It runs on disconnect and after
 * runWithService has saved the recording and unbound.
 */
package app.fenberen.recording.data.service

import app.fenberen.recorder.RecordingState
import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import app.core.Language
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Service connection that binds to the recording foreground service and mirrors its recording state
 */
class RecordingServiceConnection(
    applicationContext: Context,
    private val coroutineScope: CoroutineScope,
) : ServiceConnection {
    /**
     * Null until onServiceConnected runs and again after release.
     */
    internal var service: RealRecordingForegroundService? = null
    private var collectionJob: Job? = null
    /**
     * collectionJob holds the state collector and collectionJobs the three time collectors.
     * release cancels both.
     */
    private val collectionJobs = mutableListOf<Job>()
    /**
     * Lets a start request made before the binding completes run once the service is available.
     */
    internal var startPending = false
    internal val appContext = applicationContext

    private val recordingState = MutableStateFlow(RecordingState.IDLE)
    private val startTimeMillis = MutableStateFlow<Long?>(null)
    private val pauseTimeMillis = MutableStateFlow<Long?>(null)
    private val accumulatedMillis = MutableStateFlow(0L)

    val recordingStateFlow = recordingState.asStateFlow()
    val startTimeFlow = startTimeMillis.asStateFlow()
    val pauseTimeFlow = pauseTimeMillis.asStateFlow()
    val accumulatedMillisFlow = accumulatedMillis.asStateFlow()

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        Timber.d("Service connected")
        // The cast throws unless the binder is the service's local binder, so this only works for
        // an in-process service.
        service = (binder as RealRecordingForegroundLocalBinder).service

        // Collect the service's recording state flows, send them forward
        collectionJob =
            coroutineScope.launch {
                // Each collector reads service when it starts running. If release has already
                // cleared it, the safe calls end the coroutine without collecting.
                service?.recordingManager?.recordingStateFlow?.collect {
                    recordingState.value = it
                }
            }
        collectionJobs += coroutineScope.launch {
            service?.recordingManager?.startTimeFlow?.collect {
                startTimeMillis.value = it
            }
        }
        collectionJobs += coroutineScope.launch {
            service?.recordingManager?.pauseTimeFlow?.collect {
                pauseTimeMillis.value = it
            }
        }
        collectionJobs += coroutineScope.launch {
            service?.recordingManager?.accumulatedMillisFlow?.collect {
                accumulatedMillis.value = it
            }
        }

        // StateFlow collectors receive the latest value when they begin, so the RECORDING state
        // set by this start still reaches the copies.
        if (startPending) {
            checkNotNull(service).startRecordingForeground()
            // Cleared so a later reconnect does not start a second recording.
            startPending = false
        }
    }

    override fun onServiceDisconnected(componentName: ComponentName?) {
        Timber.d("Service disconnected")
        release()
    }

    /** Forgets the service, once it is unbound or gone: no recording runs any more. */
    internal fun release() {
        service = null
        // Collectors are cancelled before the values are reset, so the copies end at the idle
        // defaults.
        collectionJob?.cancel()
        collectionJob = null
        collectionJobs.forEach { it.cancel() }
        collectionJobs.clear()
        recordingState.value = RecordingState.IDLE
        startTimeMillis.value = null
        pauseTimeMillis.value = null
        accumulatedMillis.value = 0L
    }

    suspend fun runWithService(language: Language, folderId: String?): Result<String> {
        // Throws IllegalStateException when no service is connected. The unbind runs only after
        // saveRecording returns, and its result is passed through unchanged.
        val result = checkNotNull(service).saveRecording(language, folderId)
        // Android does not call onServiceDisconnected for an explicit unbind, so release is called
        // directly.
        appContext.unbindService(this)
        release()
        Timber.i("Service unbound")
        return result
    }
}
