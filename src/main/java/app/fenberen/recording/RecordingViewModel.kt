package app.fenberen.recording

import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.fenberen.recording.data.service.RealRecordingForegroundService
import app.fenberen.quiz.requireUserDependencies
import app.storage.ApiRepository
import app.storage.UserPreferences
import app.fenberen.folders.FolderNotesRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.core.Language
import app.core.Languages
import app.fenberen.notes.api.Folder
import app.fenberen.recording.shutdown.StopServiceCoroutine
import servicecontrol.PauseRecordingCoroutine
import servicecontrol.ResumeRecordingCoroutine
import phonecall.PhoneCallDetector
import app.fenberen.recording.data.service.RecordingServiceConnection
import app.fenberen.recorder.RecordingState
import user.session.UserRepository

/**
 * ViewModel for the recording screen.
 *
 * Manages recording state, user interactions, and coordinates with repositories and services.
 *
 * Responsibilities:
 * - Show consent screen if the user has not agreed to it yet
 * - Start recording directly when button pressed
 * - Handle phone call interruption detection
 *
 * @property serviceConnection Connection to [RealRecordingForegroundService]
 * @property userRepository Repository holding the current user
 * @property apiRepository API repository
 * @property userPreferences User preferences
 * @property phoneCallDetector Detector for phone call interruptions
 * @property folderRepository Repository for folders
 */
class RecordingViewModel : ViewModel() {
    internal val viewState =
        MutableStateFlow(
            RecordingViewState(
                showConsentScreen = false,
                language = Languages.english,
                recordingState = RecordingState.IDLE,
                recordingCompleted = false,
                navigateToUploadingId = null,
                error = null,
                showPhoneCallError = false,
                recordingStartTime = null,
                recordingPauseTime = null,
                totalPauseDuration = 0L,
                showFoldersSelector = false,
                folder = null,
                folders = emptyList(),
            ),
        )
    /**
     * Read-only view of viewState, so only this ViewModel can change it.
     */
    val uiState: StateFlow<RecordingViewState> = viewState.asStateFlow()
    internal val serviceConnection: RecordingServiceConnection
    internal val userRepository: UserRepository
    internal val apiRepository: ApiRepository
    internal val userPreferences: UserPreferences
    internal val phoneCallDetector: PhoneCallDetector
    internal val folderRepository: FolderNotesRepository

    init {
        val dependencies = requireUserDependencies()
        serviceConnection = dependencies.serviceConnection
        userRepository = dependencies.userRepository
        apiRepository = dependencies.apiRepositoryProvider.get()
        userPreferences = dependencies.userPreferencesProvider.get()
        phoneCallDetector = dependencies.phoneCallDetectorProvider.get()
        folderRepository = dependencies.folderNotesRepository()

        // Throws IllegalStateException when no user is set, so this screen must only be created
        // after sign-in.
        val currentUser =
            userRepository.user
                ?: error("Required value was null.")
        // Check whether we should show consent screen
        if (!currentUser.consentedToRecord) {
            // The consent flag is read once here. A later change to consentedToRecord does not reach
            // this state.
            viewState.update { it.copy(showConsentScreen = true) }
        }

        // Each loader and collector runs in its own coroutine, so one that suspends forever does
        // not block the others. All of them are cancelled together with viewModelScope.
        viewModelScope.launch {
            loadDefaultLanguage()
        }

        viewModelScope.launch {
            LoadFolders(this@RecordingViewModel).run()
        }

        viewModelScope.launch {
            CollectRecordingState(this@RecordingViewModel).run()
        }

        viewModelScope.launch {
            CollectStartTime(this@RecordingViewModel).run()
        }

        viewModelScope.launch {
            CollectPauseTime(this@RecordingViewModel).run()
        }

        viewModelScope.launch {
            CollectAccumulatedMillis(this@RecordingViewModel).run()
        }
    }

    /**
     * Dismisses the phone call error dialog without starting recording.
     */
    fun dismissPhoneCallError() {
        viewState.update { it.copy(showPhoneCallError = false) }
    }

    /**
     * Start recording immediately if user is not in phone call, otherwise show error.
     */
    fun startRecording() {
        val isInPhoneCall =
            try {
                val audioManager =
                    phoneCallDetector.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                val mode = audioManager.mode
                // MODE_IN_COMMUNICATION is counted too, so a VoIP or video call also blocks
                // recording.
                mode == AudioManager.MODE_IN_CALL || mode == AudioManager.MODE_IN_COMMUNICATION
            } catch (e: Exception) {
                timber.log.Timber.e(e, "Failed to detect if phone call is active")
                // If detection fails, this reports "not in a call", so an error never stops
                // recording from starting.
                false
            }

        if (!isInPhoneCall) {
            // No active phone call, start recording directly
            startAndBindService()
        } else {
            // Show error dialog if active phone call detected
            viewState.update { it.copy(showPhoneCallError = true) }
        }
    }

    /**
     * Starts and binds to [RealRecordingForegroundService].
     *
     * Starts the service (if not already running) and binds to it.
     */
    internal fun startAndBindService() {
        // The service is bound on every call, even when it is already connected. When it is
        // connected, recording starts at once on the live instance. Otherwise only the start is
        // requested and flagged.
        with(serviceConnection) {
            service?.let { service ->
                service.startRecordingForeground()
            } ?: run {
                // Start service first (if not already running)
                val startResult =
                    appContext.startService(
                        Intent(
                            appContext,
                            RealRecordingForegroundService::class.java,
                        ),
                    )
                // startService returns null when the service component cannot be found. This is
                // only logged, and the bind below is still attempted.
                if (startResult != null) {
                    timber.log.Timber.i("Service started")
                } else {
                    timber.log.Timber.d("Could not start service")
                }
                // Set whether or not startService returned a component.
                startPending = true
            }

            // Bind to service (will reuse existing instance if already running)
            val bindResult =
                appContext.bindService(
                    Intent(
                        appContext,
                        RealRecordingForegroundService::class.java,
                    ),
                    this,
                    Context.BIND_ABOVE_CLIENT,
                )
            // BIND_ABOVE_CLIENT tells the system to treat the service as more important than this
            // app under memory pressure. A false result is only logged and leaves the view state
            // unchanged.
            if (bindResult) {
                timber.log.Timber.i("Service bound")
            } else {
                timber.log.Timber.d("Could not bind service")
            }
        }
    }

    private suspend fun loadDefaultLanguage() {
        LoadDefaultLanguage(this).run()
    }

    /** Records with the user's consent from now on, then starts recording. */
    fun acceptConsent() {
        viewModelScope.launch { AcceptConsent(this@RecordingViewModel).run() }
    }

    /** Picks the audio language and keeps it as the default for the next recording. */
    fun setLanguage(language: Language) {
        viewState.update { it.copy(language = language) }
        viewModelScope.launch { SaveDefaultLanguage(this@RecordingViewModel, language).run() }
    }

    fun setFolder(folder: Folder) {
        viewState.update { it.copy(folder = folder) }
    }

    /** Pauses on the bound service's own scope, so clearing this view model does not cancel it. */
    fun pauseRecording() {
        val service = checkNotNull(serviceConnection.service)
        service.scope.launch(block = PauseRecordingCoroutine(service, null))
    }

    fun resumeRecording() {
        val service = checkNotNull(serviceConnection.service)
        service.scope.launch(block = ResumeRecordingCoroutine(service, null))
    }

    /** Stops the recording and queues it for upload; the screen then opens its Uploading screen. */
    fun saveRecording() {
        viewModelScope.launch { SaveRecording(this@RecordingViewModel).run() }
    }

    /** Drops the recording: the notification goes, the service discards the file and stops. */
    fun discardRecording() {
        val service = checkNotNull(serviceConnection.service)
        service.stopForeground(Service.STOP_FOREGROUND_REMOVE)
        service.scope.launch(block = StopServiceCoroutine(service, null))
        serviceConnection.appContext.unbindService(serviceConnection)
        serviceConnection.release()
        timber.log.Timber.i("Service unbound")
    }
}
