/*
 * Shows the app's navigation host and reports navigation to Sentry while the lifecycle is resumed;
 * kind 0 builds the host directly, and any other kind wraps a kind-0 instance in AppTheme. The nav
 * controller, a remembered SentryNavigationListener and a lifecycle observer work together: resume
 * adds the listener to the controller, pause removes it, and disposal removes both the listener
 * and the observer.
 */
package app.launch

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.compose.rememberNavController
import app.fenberen.android.MainActivity
import app.fenberen.android.AppNavHost
import app.theme.AppTheme
import io.sentry.android.navigation.SentryNavigationListener

class MainContentLambda(
    private val activity: MainActivity,
    val kind: Int,
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                val navController = rememberNavController()
                // Both flags are constant true, so the remember keys never change and one listener
                // lives for the whole composition.
                val enableBreadcrumbs by rememberUpdatedState(true)
                val enableTracing by rememberUpdatedState(true)
                // Remembered, so the listener that resume adds is the one that pause removes.
                val navigationListener = remember(enableBreadcrumbs, enableTracing) {
                    SentryNavigationListener(
                        enableNavigationBreadcrumbs = enableBreadcrumbs,
                        enableNavigationTracing = enableTracing,
                    )
                }
                // Held as state so the effect below reads the listener without restarting.
                val navListenerState = rememberUpdatedState(navigationListener)
                val lifecycleOwner = LocalLifecycleOwner.current.lifecycle
                // Reports navigation to Sentry while the screen is resumed.
                DisposableEffect(lifecycleOwner, navController) {
                    val observer = LifecycleEventObserver { _, event ->
                        when (event) {
                            Lifecycle.Event.ON_RESUME ->
                                navController.addOnDestinationChangedListener(navListenerState.value)
                            Lifecycle.Event.ON_PAUSE ->
                                navController.removeOnDestinationChangedListener(navListenerState.value)
                            else -> {}
                        }
                    }
                    lifecycleOwner.addObserver(observer)
                    // Removing the listener here too covers disposal while still resumed, when no
                    // pause event reaches the observer first.
                    onDispose {
                        navController.removeOnDestinationChangedListener(navListenerState.value)
                        lifecycleOwner.removeObserver(observer)
                    }
                }

                // The host gets the same controller the listener is attached to, plus the splash
                // view model's current value.
                AppNavHost(
                    navController,
                    activity.splashViewModel.value,
                )
            }
            else -> {
                // The nested instance takes the kind-0 branch, so every nonzero kind renders
                // identical content.
                AppTheme(false) { MainContentLambda(activity, 0)() }
            }
        }
    }
}
