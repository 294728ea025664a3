/*
 * Runs an AppleAuthRequestTask through repository.runOnIo, so callers get a Result<AuthResponse>
 * instead of calling the backend directly.
 */
package app.auth

import app.fenberen.apiclient.api.AuthResponse
import kotlinx.coroutines.CoroutineScope
import kotlin.Result

class AppleAuthTask(
    private val repository: SessionRemoteSource,
    private val identityToken: String?,
    private val authCode: String?
) {
    suspend operator fun invoke(scope: CoroutineScope): Result<AuthResponse> {
        // A new request task is built on each call, with the repository and tokens this task
        // holds.
        val task = AppleAuthRequestTask(
            repository = repository,
            identityToken = identityToken,
            authCode = authCode
        )
        // runOnIo is given the invoke reference rather than its result, so the request runs only
        // inside runOnIo.
        return repository.runOnIo(task::invoke)
    }
}
