package F3

import app.fenberen.recorder.RecordingState
import app.recording.UserDeviceStorage
import app.model.UploadMediaType
import app.core.Language
import app.recording.PendingUploadRepository
import android.media.MediaRecorder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber
import java.io.File
import java.util.UUID

class RecordingManager(
    userDeviceStorage: UserDeviceStorage,
    private val uploadManager: PendingUploadRepository,
) {
    /**
     * Created at construction. mkdirs leaves an existing directory untouched.
     */
    private val recordingsDirectory = File(userDeviceStorage.root, "recordings").also { it.mkdirs() }
    private val recorderHolder = object { var recorder: MediaRecorder? = null }

    private val recordingState = MutableStateFlow(RecordingState.IDLE)
    private val startTimeMillis = MutableStateFlow<Long?>(null)
    private val pauseTimeMillis = MutableStateFlow<Long?>(null)
    private val accumulatedMillis = MutableStateFlow(0L)

    val recordingStateFlow = recordingState.asStateFlow()
    val startTimeFlow = startTimeMillis.asStateFlow()
    val pauseTimeFlow = pauseTimeMillis.asStateFlow()
    val accumulatedMillisFlow = accumulatedMillis.asStateFlow()

    private val mutex = Mutex()

    private var recordingId: String? = null
    private var outputFile: File? = null
    private var pausedAtMillis: Long? = null

    suspend fun startRecording() {
        mutex.withLock {
            // Starting is allowed only from IDLE. Any other state returns without touching the
            // current recording.
            if (recordingState.value != RecordingState.IDLE) {
                Timber.w("Tried to start recording when one was already in progress")
                return
            }

            recordingId = UUID.randomUUID().toString()
            // A random UUID names the file, so each recording gets its own output path.
            outputFile = File(recordingsDirectory, "$recordingId.mp4")

            val recorder =
                MediaRecorder().apply {
                    setAudioSource(MediaRecorder.AudioSource.MIC)
                    setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                    setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                    setOutputFile(outputFile)
                    try {
                        prepare()
                        start()
                    } catch (e: Exception) {
                        // A recorder that could not start is let go, and the state stays IDLE.
                        Timber.e(e)
                        release()
                        return
                    }
                }
            recorderHolder.recorder = recorder
            // The timing flows restart for every recording, and accumulatedMillis returns to 0.
            startTimeMillis.value = System.currentTimeMillis()
            pauseTimeMillis.value = null
            accumulatedMillis.value = 0L
            pausedAtMillis = null
            recordingState.value = RecordingState.RECORDING
            Timber.i("Recording started: $recordingId")
        }
    }

    suspend fun pauseRecording() {
        mutex.withLock {
            // Pausing is allowed only from RECORDING, so a second pause cannot overwrite
            // pausedAtMillis.
            if (recordingState.value != RecordingState.RECORDING) {
                Timber.w("Tried to pause recording when no recording was in progress")
                return
            }
            (recorderHolder.recorder as MediaRecorder?)?.pause()
            val now = System.currentTimeMillis()
            // resumeRecording reads this private copy, not pauseTimeMillis, to measure the pause.
            pausedAtMillis = now
            pauseTimeMillis.value = now
            recordingState.value = RecordingState.PAUSED
            Timber.i("Recording paused: $recordingId")
        }
    }

    suspend fun resumeRecording() {
        mutex.withLock {
            if (recordingState.value != RecordingState.PAUSED) {
                Timber.w("Tried to resume recording but recording was not paused")
                return
            }
            val now = System.currentTimeMillis()
            // This adds the length of the pause just ended. Pausing at 5000 and resuming at 8000
            // adds 3000. pausedAtMillis is never null here, because PAUSED is entered only through
            // pauseRecording.
            accumulatedMillis.value += now - checkNotNull(pausedAtMillis)
            pausedAtMillis = null
            pauseTimeMillis.value = null
            (recorderHolder.recorder as MediaRecorder?)?.resume()
            recordingState.value = RecordingState.RECORDING
            Timber.i("Recording resumed: $recordingId")
        }
    }

    suspend fun stopRecording(
        language: Language,
        folderId: String?,
    ): Result<String> {
        mutex.withLock {
            // Stopping works from both RECORDING and PAUSED. Only IDLE is rejected, with a failure
            // Result.
            if (recordingState.value == RecordingState.IDLE) {
                Timber.w("Tried to stop recording when no recording was in progress")
                return Result.failure(IllegalStateException("No recording in progress"))
            }
            Timber.i("Stopping recording $recordingId...")
            // Throws if no recorder is held. release frees the MediaRecorder, so the holder is
            // cleared next.
            checkNotNull(recorderHolder.recorder as MediaRecorder?).apply {
                stop()
                release()
            }
            recorderHolder.recorder = null
            recordingState.value = RecordingState.IDLE
            startTimeMillis.value = null
            pauseTimeMillis.value = null
            accumulatedMillis.value = 0L
            pausedAtMillis = null

            // Id and file are copied to locals before the fields are cleared, so the upload gets
            // this recording's values.
            val id = checkNotNull(recordingId)
            val file = checkNotNull(outputFile)
            recordingId = null
            outputFile = null

            // This runs while the mutex is still held, so no new recording can start until the
            // enqueue returns. The success value is the recording id.
            uploadManager.enqueueUpload(
                id,
                file,
                language.id,
                "audio/mp4",
                UploadMediaType.Audio,
                folderId,
            )
            Timber.i("Recording stopped")
            return Result.success(id)
        }
    }

    suspend fun discardRecording() {
        mutex.withLock {
            if (recordingState.value == RecordingState.IDLE) {
                Timber.w("Tried to discard recording when no recording was in progress")
                return
            }
            Timber.i("Discarding recording $recordingId...")
            checkNotNull(recorderHolder.recorder as MediaRecorder?).apply {
                stop()
                release()
            }
            recorderHolder.recorder = null
            // The file is deleted instead of uploaded. A missing file is tolerated.
            outputFile?.delete()
            recordingState.value = RecordingState.IDLE
            startTimeMillis.value = null
            pauseTimeMillis.value = null
            accumulatedMillis.value = 0L
            pausedAtMillis = null
            Timber.i("Recording discarded")
        }
    }
}
