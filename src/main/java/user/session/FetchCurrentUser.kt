/*
 * Requests the current user, sending the session's access token as a Bearer authorization header.
 */
package user.session

import app.session.AuthSession

suspend fun fetchCurrentUser(
  authSessionManager: AuthSessionManager,
  session: AuthSession,
) =
  authSessionManager.api.getCurrentUser(
    authHeader = "Bearer ${session.accessToken}",
  )
