/*
 * Stores the signed-in session (access token, refresh token, expiry) in app preferences and gives
 * callers a valid one, refreshing it through the API once it has expired. getSession reads the
 * stored values and returns them while they are unexpired. Otherwise it takes a mutex, reads them
 * again, and calls refreshSession, which sends the stored refresh token and writes the reply with
 * saveSession. clearSession wipes preferences, then launches the server logout in the given scope
 * without waiting for it.
 */
package app.auth

import app.fenberen.apiclient.api.RefreshTokenRequest
import app.session.AuthSession
import app.storage.AppPreferences
import app.storage.PreferenceKeys
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import app.fenberen.apiclient.FenberenApi
import timber.log.Timber

class AuthSessionProvider(
  private val preferences: AppPreferences,
  val api: FenberenApi,
  private val scope: CoroutineScope
) {
  /**
   * Makes refreshes run one at a time, so concurrent callers holding the same expired session
   * trigger one refresh request.
   */
  private val refreshMutex = Mutex()
  // Timber tags only apply to the next log call, so the tag is set on every use
  private val log get() = Timber.tag("AuthSessionProvider")

  suspend fun clearSession() {
    log.d("clearSession() called")
    // Read before preferences.clear() because the logout call below still needs this access token.
    val session = loadSession()
    preferences.clear()
    log.d("Session cleared from preferences")
    session?.let {
      scope.launch {
        try {
          ServerLogoutJob(this@AuthSessionProvider, it).run()
        } catch (e: Exception) {
          log.e(e, "Failed to launch clear session coroutine")
        }
      }
    }
  }

  suspend fun getSession(): AuthSession? {
    log.d("getSession() called")
    val session = loadSession()
    if (session == null) {
      log.d("No session found in preferences - missing data")
      return null
    }
    if (!SessionExpiry.isExpired(session)) {
      return session
    }
    log.d("Session needs to be refreshed")
    // Use mutex to ensure only one refresh at a time
    refreshMutex.withLock {
      log.d("Acquired refresh mutex")
      // Double-check session after acquiring the lock
      val current = loadSession()
      if (current == null) {
        log.d("No session found in preferences - missing data")
        return null
      }
      if (!SessionExpiry.isExpired(current)) {
        return current
      }
      // On failure this returns null, and the expired session stays in preferences.
      return if (refreshSession()) {
        loadSession()
      } else {
        null
      }
    }
  }

  private suspend fun loadSession(): AuthSession? {
    // Each key's current value is taken with first(); all three must be present, so a partly
    // written or cleared store yields null.
    val accessToken = PreferenceKeys.observeKey(preferences.dataStore, PreferenceKeys.accessToken).first()
    val refreshToken = PreferenceKeys.observeKey(preferences.dataStore, PreferenceKeys.refreshToken).first()
    val expiresAt = PreferenceKeys.observeKey(preferences.dataStore, PreferenceKeys.tokenExpiration).map { expiry ->
      expiry?.let { Instant.fromEpochMilliseconds(it) }
    }.first()
    return if (accessToken != null && refreshToken != null && expiresAt != null) {
      log.d("Found current session in preferences")
      AuthSession(accessToken, refreshToken, expiresAt)
    } else {
      log.d("No current session found in preferences")
      null
    }
  }

  private suspend fun refreshSession(): Boolean {
    log.d("Starting token refresh")
    return try {
      // checkNotNull throws if the session disappeared, and the catch below turns that, like any
      // request failure, into false.
      val response = checkNotNull(loadSession()).let { api.refreshSession(RefreshTokenRequest(it.refreshToken)) }
      val newSession = AuthSession(
        accessToken = response.accessToken,
        refreshToken = response.refreshToken,
        expiresAt = response.expiresAt
      )
      saveSession(newSession)
      val timeUntilExpiry = newSession.expiresAt - Clock.System.now()
      log.d("Token refresh successful - new session expires in ${timeUntilExpiry.inWholeSeconds} seconds")
      true
    } catch (e: Exception) {
      log.e(e, "Token refresh failed")
      false
    }
  }

  /**
   * The three keys are written one at a time, so a read between writes can mix old and new values.
   */
  suspend fun saveSession(session: AuthSession) {
    log.d("setSession() called - expires in ${(session.expiresAt - Clock.System.now()).inWholeSeconds} seconds")
    PreferenceKeys.saveValue(preferences.dataStore, PreferenceKeys.accessToken, session.accessToken)
    PreferenceKeys.saveValue(preferences.dataStore, PreferenceKeys.refreshToken, session.refreshToken)
    PreferenceKeys.saveValue(preferences.dataStore, PreferenceKeys.tokenExpiration, session.expiresAt.toEpochMilliseconds())
    log.d("Session saved to preferences")
  }
}
