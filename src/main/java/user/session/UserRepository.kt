/*
 * Keeps the current user in memory and in the DataStore, driven by an auth callback registered at
 * construction. Sign-in, token refresh and initial session events fetch the user, and sign-out
 * clears it. A successful fetch stores the mapped User in both places and then notifies listeners
 * with the load reason.
 */
package user.session

import app.auth.AuthManager
import app.model.AuthCallback
import app.session.AuthSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber
import user.model.User
import user.model.UserListener
import user.model.UserLoadReason

/**
 * Stores the user to some sort of cache/storage.
 */
class UserRepository(
  val userDataStore: UserDataStore,
  val userService: AuthSessionManager,
  authManager: AuthManager,
  val coroutineScope: CoroutineScope,
) {
  val listeners: ArrayList<UserListener> = ArrayList()

  var user: User? = null

  init {
    // Assigning the callback replaces any callback already set on the auth manager.
    authManager.authCallback =
      object : AuthCallback {
        override suspend fun invoke(
          session: AuthSession?,
          event: String,
        ) {
          // The work runs in a new coroutine, so invoke returns before the fetch or clear
          // finishes.
          coroutineScope.launch {
            when (event) {
              AuthChangeEvent.SIGNED_IN,
              AuthChangeEvent.TOKEN_REFRESHED,
              AuthChangeEvent.INITIAL_SESSION -> {
                Timber.d("Signed in")
                fetchUser(getUserLoadTrigger(event))
              }
              AuthChangeEvent.SIGNED_OUT -> clearUser()
              else -> {
                Timber.e("Unhandled auth event: $event")
              }
            }
          }
        }
      }
  }

  private fun getUserLoadTrigger(event: String): UserLoadReason {
    return when (event) {
      AuthChangeEvent.SIGNED_IN -> UserLoadReason.SIGN_IN
      AuthChangeEvent.INITIAL_SESSION -> UserLoadReason.INITIAL_LOAD
      AuthChangeEvent.TOKEN_REFRESHED -> UserLoadReason.TOKEN_REFRESH
      else -> UserLoadReason.UNKNOWN
    }
  }

  private fun clearUser() {
    this.user = null

    // The in-memory user is cleared at once, but the stored copy is set to null in a separate
    // coroutine, and no listener is called.
    coroutineScope.launch { userDataStore.dataStore.updateData { null } }
  }

  suspend fun fetchUser(trigger: UserLoadReason) {
    Timber.d("Fetching user info, trigger=${trigger.name}")
    val result = userService.fetchWithSession()
    // On failure the method returns silently, keeping the previous user and not notifying
    // listeners.
    val response = result.getOrNull() ?: return
    val user =
      User(
        id = response.id,
        createdAt = response.createdAt,
        email = response.email,
        credits = response.credits,
        isAdmin = response.isAdmin,
        consentedToRecord = response.consentedToRecord,
      )
    this.user = user
    userDataStore.dataStore.updateData({ _: User? -> user })
    // Listeners run only after the DataStore write completes, and they receive the trigger that
    // caused the load.
    listeners.forEach { it.onUserLoaded(user, trigger) }
  }
}
