package app.auth

import app.session.AuthSession
import timber.log.Timber

/**
 * Takes the session read before the local clear, because preferences are already empty when this
 * runs.
 */
class ServerLogoutJob(
  private val provider: AuthSessionProvider,
  private val session: AuthSession
) {
  // Timber tags only apply to the next log call, so the tag is set on every use
  private val log get() = Timber.tag("AuthSessionProvider")
  suspend fun run() {
    provider.api.logout("Bearer ${session.accessToken}")
    log.d("Server session cleared successfully")
  }
}
