/*
 * Exchanges a Google account's email and ID token for the server's AuthResponse through the
 * session source's API client.
 */
package app.auth

import app.fenberen.apiclient.api.AuthRequest
import app.fenberen.apiclient.api.AuthResponse

class GoogleAuthRequestTask(
    private val repository: SessionRemoteSource,
    private val email: String,
    private val idToken: String
) {
    /**
     * Sends one authenticate call; exceptions from the API reach the caller uncaught.
     */
    suspend operator fun invoke(): AuthResponse {
        // The Google ID token travels in the googleId field of the request.
        val request = AuthRequest(
            email = email,
            googleId = idToken
        )
        return repository.api.authenticate(request)
    }
}
