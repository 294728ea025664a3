/*
 * Each listener receives the user together with the reason for the load.
 */
package user.model

/** Told each time a user is loaded, from the backend or from the cache. */
interface UserListener {
  fun onUserLoaded(user: User, reason: UserLoadReason)
}
