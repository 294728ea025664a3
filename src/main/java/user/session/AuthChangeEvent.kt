/*
 * String constants, so every comparison against a session event uses one shared spelling.
 */
package user.session

/** The session changes that AuthManager reports to its AuthCallback. */
object AuthChangeEvent {
  const val SIGNED_IN = "SIGNED_IN"
  const val SIGNED_OUT = "SIGNED_OUT"
  const val TOKEN_REFRESHED = "TOKEN_REFRESHED"
  const val INITIAL_SESSION = "INITIAL_SESSION"
}
