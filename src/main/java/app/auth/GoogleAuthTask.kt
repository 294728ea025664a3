/*
 * Runs the Google sign-in request through the session source's runOnIo, handing back the outcome
 * wrapped as a Result.
 */
package app.auth

import app.fenberen.apiclient.api.AuthResponse
import kotlinx.coroutines.CoroutineScope
import kotlin.Result

class GoogleAuthTask(
    private val repository: SessionRemoteSource,
    private val email: String,
    private val idToken: String
) {
    /**
     * Each call builds a new request task, so each invocation sends its own request.
     */
    suspend operator fun invoke(scope: CoroutineScope): Result<AuthResponse> {
        val task = GoogleAuthRequestTask(repository, email, idToken)
        // Only the bound invoke reference is passed, so runOnIo decides where and how the request
        // runs.
        return repository.runOnIo(task::invoke)
    }
}
