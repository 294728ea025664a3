/*
 * Session expiry check, comparing a stored expiry instant against the system clock's current time.
 */
package app.auth

import app.session.AuthSession
import kotlinx.datetime.Clock

object SessionExpiry {
  /** A session is expired from its expiry instant on; it is then refreshed before use. */
  fun isExpired(session: AuthSession): Boolean = session.expiresAt <= Clock.System.now()
}
