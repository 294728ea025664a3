/*
 * After consent is accepted, tells the backend, reloads the user, hides the consent screen, then
 * starts the service if the recorder is idle.
 */
package app.fenberen.recording

import app.fenberen.recorder.RecordingState
import user.model.UserLoadReason

internal class AcceptConsent(
    private val viewModel: RecordingViewModel,
) {
    suspend fun run() {
        // A throw here or in fetchUser ends run early, leaving the consent screen shown.
        viewModel.apiRepository.confirmRecordingConsent()
        viewModel.userRepository.fetchUser(UserLoadReason.REFRESH)
        // Retry until compareAndSet wins, so concurrent updates to other fields are kept.
        while (true) {
            val current = viewModel.viewState.value
            if (viewModel.viewState.compareAndSet(current, current.copy(showConsentScreen = false))) break
        }
        val state = viewModel.viewState.value.recordingState
        // The service is started only from idle.
        if (state == RecordingState.IDLE) {
            viewModel.startAndBindService()
        }
    }
}
