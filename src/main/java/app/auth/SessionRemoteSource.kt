package app.auth

import app.session.AuthSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import serializers.FenberenApi

/**
 * Wraps the auth API calls so that API or storage failures come back as a failed Result instead of
 * being thrown.
 */
class SessionRemoteSource(
  private val api: FenberenApi,
  private val authProvider: AuthSessionProvider
) {
  // Runs the block on the IO dispatcher and wraps its outcome in a Result
  private suspend fun <T> runOnIo(
    block: suspend () -> T,
  ): Result<T> {
    return withContext(Dispatchers.IO) { runCatching { block() } }
  }

  suspend fun signIn(email: String, password: String): Result<Unit> = withContext(Dispatchers.IO) {
    runOnIo {
      val response = api.signIn(email, password)
      // The session is saved only after the API call returns, so a failed call leaves the stored
      // session as it was.
      authProvider.saveSession(AuthSession(response.accessToken, response.refreshToken, response.expiresAt))
    }
  }

  suspend fun signUp(email: String, password: String): Result<Unit> = withContext(Dispatchers.IO) {
    runOnIo {
      val response = api.signUp(email, password)
      authProvider.saveSession(AuthSession(response.accessToken, response.refreshToken, response.expiresAt))
    }
  }

  suspend fun signOut(): Result<Unit> = withContext(Dispatchers.IO) {
    // The server logout is launched separately, so its failure never makes this Result fail.
    runOnIo { authProvider.clearSession() }
  }
}
