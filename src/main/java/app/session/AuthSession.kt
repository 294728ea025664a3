package app.session

import kotlinx.datetime.Instant

/** The signed-in user's tokens; the access token goes into each API call until expiresAt. */
data class AuthSession(
  val accessToken: String,
  val refreshToken: String,
  val expiresAt: Instant,
)
