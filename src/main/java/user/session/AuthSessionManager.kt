/*
 * Fetches the current user with the provider's session and returns the outcome as a Result.
 */
package user.session

import app.auth.AuthSessionProvider
import app.fenberen.apiclient.api.UserResponse
import app.fenberen.apiclient.FenberenApi

class AuthSessionManager(
  val api: FenberenApi,
  val authSessionProvider: AuthSessionProvider,
) {
  suspend fun fetchWithSession(): Result<UserResponse> {
    // Thrown errors become failures, and a null session gives an IllegalStateException failure.
    return authSessionProvider.getSession()?.let { session ->
      runCatchingAll { fetchCurrentUser(this, session) }
    }
      ?: return Result.failure(IllegalStateException("No session found"))
  }
}
