/*
 * Runs the load on the graph's scope. Only after the stored user is in place does it call
 * onLoaded, if one is set.
 */
package sync

import kotlinx.coroutines.launch
import launch.Launcher
import user.session.loadStoredUser

/**
 * After the process was recreated, loads the cached user again, so that the listeners install the
 * user's services before the restored screens use them.
 */
object SyncLauncher {
    fun launch(launcher: Launcher) {
        launcher.graph.scope.launch {
            loadStoredUser(launcher.graph.userRepository)
            launcher.onLoaded?.invoke()
        }
    }
}
