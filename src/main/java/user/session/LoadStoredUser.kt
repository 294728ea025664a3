/*
 * Reads the cached user once from DataStore into the repository, then tells each listener with
 * INITIAL_LOAD. With nothing cached, the repository's user becomes null.
 */
package user.session

import kotlinx.coroutines.flow.first
import user.model.UserLoadReason

suspend fun loadStoredUser(userRepository: UserRepository) {
  // Takes only the first stored value; later store updates are not observed here.
  userRepository.user = userRepository.userDataStore.dataStore.data.first()
  // Listeners are notified only when a stored user exists.
  userRepository.listeners.forEach { listener ->
    userRepository.user?.let { user ->
      listener.onUserLoaded(
        user = user,
        reason = UserLoadReason.INITIAL_LOAD,
      )
    }
  }
}
