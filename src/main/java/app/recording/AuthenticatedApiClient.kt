/*
 * Wraps the two FenberenApi calls so each one sends the current session's access token and reports
 * any failure as a failed Result instead of throwing. Each public method runs its request inside
 * safeInvoke. safeInvoke switches to the IO dispatcher and catches exceptions. The session lookup
 * happens inside that block, so a missing session also comes back as a failed Result.
 */
package app.recording

import app.auth.AuthSessionProvider
import app.fenberen.apiclient.api.SignedUrlRequest
import app.fenberen.apiclient.api.TranscribeRequest
import app.fenberen.apiclient.FenberenApi

class AuthenticatedApiClient(
    private val api: FenberenApi,
    private val authSessionProvider: AuthSessionProvider
) {
    private suspend fun getSessionOrThrow() = authSessionProvider.getSession() ?: throw Exception("No active session")

    /**
     * Requests a signed upload URL; any failure is returned as a failed [Result].
     */
    suspend fun fetchSignedUrl(fileName: String): Result<SignedUrlResult> {
        return safeInvoke {
            // The token is read on every call, so each request uses whatever session the provider
            // holds at that moment.
            api.getUploadUrl(
                request = SignedUrlRequest(fileName),
                token = getSessionOrThrow().accessToken
            ).let { SignedUrlResult(it.url, it.cloudflarePath) }
        }
    }

    /**
     * Requests a transcription; any failure is returned as a failed [Result].
     */
    suspend fun transcribe(
        cloudflarePath: String,
        audioLanguage: String?,
        sessionId: String,
        source: String?,
        duration: Double?,
        folderId: String?
    ) =
        safeInvoke {
            // Unlike fetchSignedUrl, the API response is returned unmapped inside the Result.
            api.transcribeRecording(
                request =
                    TranscribeRequest(
                        cloudflarePath = cloudflarePath,
                        audioLanguage = audioLanguage,
                        sessionId = sessionId,
                        source = source,
                        duration = duration,
                        folderId = folderId
                    ),
                token = getSessionOrThrow().accessToken
            )
        }
}
