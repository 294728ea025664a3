package app.auth

import app.fenberen.apiclient.api.AuthResponse
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.fenberen.apiclient.FenberenApi

/**
 * Wraps the auth API calls so that API or storage failures come back as a failed Result instead of
 * being thrown.
 */
class SessionRemoteSource(
  internal val api: FenberenApi,
  internal val authProvider: AuthSessionProvider
) {
  // Runs the block on the IO dispatcher and wraps its outcome in a Result
  internal suspend fun <T> runOnIo(
    block: suspend () -> T,
  ): Result<T> {
    return withContext(Dispatchers.IO) { runCatching { block() } }
  }

  // Apple-style sign-in: the identity token or the sign-in return link's code.
  suspend fun signInWithApple(identityToken: String?, authCode: String?): Result<AuthResponse> =
    coroutineScope { AppleAuthTask(this@SessionRemoteSource, identityToken, authCode)(this) }

  // Google sign-in: the account's email and its ID token.
  suspend fun signInWithGoogle(email: String, idToken: String): Result<AuthResponse> =
    coroutineScope { GoogleAuthTask(this@SessionRemoteSource, email, idToken)(this) }

  suspend fun signOut(): Result<Unit> = withContext(Dispatchers.IO) {
    // The server logout is launched separately, so its failure never makes this Result fail.
    runOnIo { authProvider.clearSession() }
  }
}
