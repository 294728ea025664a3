package app.fenberen.recording

import app.fenberen.notes.api.Folder
import app.core.Language
import app.fenberen.recorder.RecordingState

/**
 * UI state for the recording screen.
 *
 * Contains all the data needed to render the recording screen.
 * Updated by RecordingViewModel.
 *
 * @property showConsentScreen Whether to show consent screen before recording
 * @property language Selected language for recording
 * @property recordingState Current recording state
 * @property recordingCompleted Whether the recording has completed
 * @property navigateToUploadingId ID of the recording to navigate to the uploading screen with, if any
 * @property error Error message to display, if any
 * @property showPhoneCallError Whether to show phone call error dialog
 * @property recordingStartTime Timestamp when recording started
 * @property recordingPauseTime Timestamp when recording was paused, if any
 * @property totalPauseDuration Total duration of all pauses
 * @property showFoldersSelector Whether to show folder selector
 * @property folder Currently selected folder for the recording
 * @property folders List of available folders
 */
data class RecordingViewState(
    val showConsentScreen: Boolean,
    val language: Language,
    val recordingState: RecordingState,
    val recordingCompleted: Boolean,
    val navigateToUploadingId: String?,
    val error: String?,
    val showPhoneCallError: Boolean,
    val recordingStartTime: Long?,
    val recordingPauseTime: Long?,
    val totalPauseDuration: Long,
    val showFoldersSelector: Boolean,
    val folder: Folder?,
    val folders: List<Folder>,
)
