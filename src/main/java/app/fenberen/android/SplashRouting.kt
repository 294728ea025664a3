/*
 * Decides the first screen after launch and moves there. destinationLogic reads the session and
 * stored preferences and returns a SplashDestination. SplashScreen runs it once, calls the
 * matching callback, then sets hasRouted in SplashViewModel's state. SignInLinkEffect watches that
 * same state and opens Login for a sign-in code only once hasRouted is true, so a link is acted on
 * only after the initial routing has been dispatched.
 */
package app.fenberen.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import app.fenberen.quiz.applicationGraph
import app.fenberen.quiz.userDependencies
import app.storage.PreferenceKeys
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import splash.SplashViewModel
import user.model.UserLoadReason
import user.session.loadStoredUser

/** Where the app goes from the splash route. */
sealed interface SplashDestination {
    /** No session: sign in. */
    data object Login : SplashDestination

    /** A session: Home, then the Uploading screen of a pending upload if there is one. */
    data class Home(val uploadId: String?) : SplashDestination

    /** A stored session that can no longer be refreshed. */
    data object SessionExpired : SplashDestination
}

/**
 * The splash routing rule. With a session, the user's services are installed first (from the
 * cached user, else from the backend), since every screen after Home reads them.
 */
internal suspend fun destinationLogic(): SplashDestination {
    val graph = checkNotNull(applicationGraph)
    if (graph.sessionProvider.getSession() == null) {
        // With no live session, a stored refresh token routes to SessionExpired and no token
        // routes to Login.
        val stored = PreferenceKeys.observeKey(graph.preferences.dataStore, PreferenceKeys.refreshToken).first()
        return if (stored == null) SplashDestination.Login else SplashDestination.SessionExpired
    }
    val userId = PreferenceKeys.observeKey(graph.preferences.dataStore, PreferenceKeys.userId).first()
    // The backend fetch runs whenever the installed user's id differs from the stored userId. For
    // example, installed a and stored b fetches, and nothing installed with a stored id also
    // fetches. Nothing installed and no stored id skips the fetch, and the next line then loads
    // the stored user.
    if (userDependencies?.user?.id != userId) graph.userRepository.fetchUser(UserLoadReason.INITIAL_LOAD)
    if (userDependencies == null) loadStoredUser(graph.userRepository)
    // Only the first emission of the pending-upload flow is taken, and only its first row is used.
    // An empty table gives Home with no Uploading screen.
    val pendingUpload = graph.database.getPendingUploadDao().getAll().first().firstOrNull()
    return SplashDestination.Home(pendingUpload?.id)
}

/** Runs the routing rule once and sends the user on. */
@Composable
internal fun SplashScreen(
    destinationLogic: suspend () -> SplashDestination,
    splashViewModel: SplashViewModel,
    goLogin: () -> Unit,
    goHome: (String?) -> Unit,
    clearAllScreensGoLogin: () -> Unit,
) {
    LaunchedEffect(Unit) {
        when (val destination = destinationLogic()) {
            SplashDestination.Login -> goLogin()
            is SplashDestination.Home -> goHome(destination.uploadId)
            SplashDestination.SessionExpired -> clearAllScreensGoLogin()
        }
        // Set only after the navigation callback has run. update with copy keeps the state's other
        // fields, and SignInLinkEffect waits for this flag.
        splashViewModel.mutableStateHolder.update { it.copy(hasRouted = true) }
    }
}

/** Home in place of the splash route, then the Uploading screen of [uploadId] if there is one. */
internal fun NavHostController.navigateHome(uploadId: String?) {
    navigate(Routes.Home()) { popUpTo(Routes.SplashscreenRouting) { inclusive = true } }
    // Pushed on top of Home, so back from Uploading returns to Home.
    if (uploadId != null) navigate(Routes.Uploading(uploadId))
}

/** Navigation options that clear every screen, so the new one stands alone. */
class ClearAllScreensNavOptions(private val navController: NavController) : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        options.popUpTo(navController.graph.id) { inclusive = true }
    }
}

/** A sign-in link that arrives once the app has routed opens Login with the link's code. */
@Composable
internal fun SignInLinkEffect(navController: NavHostController, splashViewModel: SplashViewModel) {
    LaunchedEffect(navController) {
        // Seeded with the code already in the state, so that code counts as handled. If x is
        // present at start, only a later y arriving with hasRouted true opens Login(y), and a
        // repeated y is ignored.
        var handled = splashViewModel.stateHolder.value.authCode
        splashViewModel.stateHolder.collect { state ->
            if (state.hasRouted && state.authCode != null && state.authCode != handled) {
                handled = state.authCode
                navController.navigate(Routes.Login(state.authCode))
            }
        }
    }
}

/**
 * After sign-in, the splash routing takes over in place of Login: it installs the user's services
 * before Home opens.
 */
class LoginNavigateAction(private val navController: NavController, private val code: String?) : () -> Unit {
    override fun invoke() {
        navController.navigate(Routes.SplashscreenRouting, LoginNavOptions(code))
    }
}
