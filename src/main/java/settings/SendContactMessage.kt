package settings

import android.content.Context
import app.fenberen.settings.ui.ContactUsContext
import app.fenberen.settings.ui.ContactUsSource
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update
import timber.log.Timber

internal suspend fun SendContactMessage(
    viewModel: ContactUsViewModel,
    message: String,
    context: Context,
    recordingId: String?,
    source: ContactUsSource,
    contactContext: ContactUsContext
) {
    // Set before any work so the bar shows the spinner. Every path below but cancellation clears it.
    viewModel.mutableState.update { it.copy(isLoading = true) }

    // Anything thrown but cancellation, such as while building the message, is reported as a format
    // failure. A failed send arrives as a Result instead.
    try {
        val supportMessage = viewModel
            .buildSupportMessage(message, context, recordingId, source, contactContext)
        val apiRepository = viewModel.featureGraph.apiRepositoryProvider.get()

        apiRepository.sendContactMessage(supportMessage).onFailure { error ->
            Timber.Forest.e(error, "Error sending contact message")
            viewModel.mutableState.update { it.copy(isLoading = false, error = "Failed to send message") }
        }.onSuccess {
            // close is set only after a successful send.
            viewModel.mutableState.update { it.copy(isLoading = false, close = true) }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Timber.Forest.e(e, "Error formatting message")
        viewModel.mutableState.update { it.copy(isLoading = false, error = "Failed to format message") }
    }
}
