/*
 * A bound service that owns one RecordingManager, built in onCreate from the signed-in user's
 * services. Clients get the service through the local binder, then call startRecordingForeground
 * to begin and saveRecording to end; saveRecording also stops the service. Background work runs on
 * the service's own scope, which onDestroy cancels.
 */
package app.fenberen.recording.data.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.IBinder
import androidx.core.app.NotificationCompat
import app.core.Language
import app.fenberen.R
import app.fenberen.quiz.requireUserDependencies
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Records in the foreground, with an ongoing notification, so a recording goes on while the app is
 * in the background. Clients bind to it and drive its [recordingManager].
 */
class RealRecordingForegroundService : Service() {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var recordingManager: RecordingManager

    override fun onCreate() {
        super.onCreate()
        // With no signed-in user this throws, and the service cannot be created.
        val dependencies = requireUserDependencies()
        recordingManager = RecordingManager(dependencies.deviceStorage, dependencies.pendingUploadRepositoryProvider.get())
    }

    override fun onBind(intent: Intent?): IBinder = RealRecordingForegroundLocalBinder(this)

    /** Puts the service in the foreground with its notification, then starts recording. */
    fun startRecordingForeground() {
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel that already exists does not add a duplicate, so this can run on
        // every start.
        manager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, getString(R.string.recording_notification_channel), NotificationManager.IMPORTANCE_LOW),
        )
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_btn_speak_now)
            .setContentTitle(getString(R.string.recording_notification_title))
            .setOngoing(true)
            .build()
        // Enters the foreground, declaring microphone use, before recording begins.
        startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE)
        // Launched and not awaited, so this returns before recording begins, and a failure there
        // does not reach the caller.
        scope.launch { recordingManager.startRecording() }
    }

    /** Stops the recording and queues it for upload, then leaves the foreground and stops. */
    suspend fun saveRecording(language: Language, folderId: String?): Result<String> {
        val result = recordingManager.stopRecording(language, folderId)
        // Runs whatever the stop result is, so a failed save still ends the service.
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
        return result
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    private companion object {
        const val CHANNEL_ID = "recording"
        const val NOTIFICATION_ID = 1
    }
}
