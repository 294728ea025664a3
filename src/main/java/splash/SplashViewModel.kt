/*
 * Keeps the splash route's state in a flow owned by a ViewModel. That way, whether routing
 * happened and the link's code both survive configuration changes.
 */
package splash

import androidx.core.splashscreen.SplashScreenViewProvider
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Where the splash route stands: whether it has sent the user on, and the sign-in link's code. */
data class SplashState(
    val hasRouted: Boolean = false,
    val authCode: String? = null,
)

/** Holds the splash state across the activity's recreation. */
class SplashViewModel : ViewModel() {
    val mutableStateHolder = MutableStateFlow(SplashState())
    val stateHolder: StateFlow<SplashState> = mutableStateHolder

    /** The system splash screen leaves as soon as the app draws. */
    fun onExitAnimation(viewProvider: SplashScreenViewProvider) {
        // Removes the splash view at once, without playing an exit animation.
        viewProvider.remove()
    }
}
