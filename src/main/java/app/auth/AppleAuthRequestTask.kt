/*
 * Sends one Apple sign-in request by wrapping the two nullable tokens in an AuthRequest and
 * returning the backend's AuthResponse from repository.api.authenticate.
 */
package app.auth

import app.fenberen.apiclient.api.AuthRequest
import app.fenberen.apiclient.api.AuthResponse

class AppleAuthRequestTask(
    private val repository: SessionRemoteSource,
    private val identityToken: String?,
    private val authCode: String?
) {
    /**
     * Nothing here catches exceptions; AppleAuthTask runs this through repository.runOnIo and
     * returns its outcome as a Result.
     */
    suspend operator fun invoke(): AuthResponse {
        val request = AuthRequest(
            userIdentifier = identityToken,
            idToken = authCode
        )
        return repository.api.authenticate(request)
    }
}
