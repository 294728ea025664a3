package chat.service

import app.fenberen.apiclient.api.SendChatResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

@Suppress("TooGenericExceptionCaught")
class SafeSendChatLambda(
    private val inner: suspend () -> SendChatResponse,
) {
    /**
     * Any exception from inner, except cancellation, becomes a failed Result.
     */
    suspend operator fun invoke(scope: CoroutineScope) = runCatching { inner() }.onFailure { if (it is CancellationException) throw it }
}
