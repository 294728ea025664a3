/*
 * A suspending listener for session changes, and session may be null.
 */
package app.model

import app.session.AuthSession

/** Told of each change of the session; event is one of user.session.AuthChangeEvent. */
interface AuthCallback {
  suspend fun invoke(session: AuthSession?, event: String)
}
