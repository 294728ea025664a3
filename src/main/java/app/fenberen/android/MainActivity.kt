/*
 * Hosts the app's Compose UI and runs its startup. It installs either the splash screen or, after
 * a process restore, the app theme, then sets up the Mixpanel client. It also copies any auth code
 * from the launching intent into the splash state, and on a process restore it starts sync through
 * SyncLauncher. The companion flag isFirstLaunch starts true and is set false at the end of
 * onCreate, which lets a process restore be told apart from a recreation inside a live process.
 * Later intents reach the same deep-link handling through onNewIntent.
 */
package app.fenberen.android

import app.core.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.CompositionLocalProvider
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import app.fenberen.R
import com.mixpanel.android.mpmetrics.MixpanelAPI
import kotlinx.coroutines.flow.update
import launch.Launcher
import app.fenberen.quiz.applicationGraph
import app.launch.MainContentLambda
import splash.SplashViewModel
import sync.SyncLauncher
import timber.log.Timber

public class MainActivity : ComponentActivity() {
  internal val splashViewModel: Lazy<SplashViewModel> = viewModels()

  @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
  public override fun onCreate(@Suppress("LocalVariableName", "ParameterName")
      savedInstanceState: Bundle?) {
    Timber.d("MainActivity.onCreate splashViewModel hasRouted=${splashViewModel.value.stateHolder.value.hasRouted}")
    // Example: a process killed in the background and recreated with saved state gives true &&
    // true = true. A rotation in a live process finds isFirstLaunch already false, and a cold
    // start has no saved state.
    val isProcessRestored = isFirstLaunch && savedInstanceState != null
    if (!isProcessRestored) {
      installSplashScreen().setOnExitAnimationListener { viewProvider ->
        splashViewModel.value.onExitAnimation(viewProvider)
      }
    } else {
      // No splash screen is installed on this path, so the app theme is applied directly.
      setTheme(R.style.Theme_Fenberen)
    }
    // Both branches above run before super.onCreate so the splash screen or theme is in place
    // before the window is created.
    super.onCreate(savedInstanceState)
    
    // Initialize Mixpanel for analytics
    try {
      val mixpanel = MixpanelAPI.getInstance(applicationContext, getString(R.string.mixpanel_token), false)
      AnalyticsTracker.mixpanel = mixpanel
        
      // Set default properties
      mixpanel.registerSuperPropertiesMap(mapOf(
        "appSource" to "android"
      ))
    } catch (e: Exception) {
      // A failure is only logged; this call then leaves AnalyticsTracker.mixpanel unassigned and
      // startup continues.
      Timber.tag("Analytics").e(e, "Failed to initialize Mixpanel")
    }
    
    handleDeepLink(intent)
    if (isProcessRestored) {
      Timber.d("Re-start after process death")
      // Sync restarts only after a process restore. checkNotNull throws if applicationGraph is null at
      // this point.
      SyncLauncher.launch(Launcher(checkNotNull(applicationGraph), null))
    }
    enableEdgeToEdge()
    setContent {
      CompositionLocalProvider(LocalLayoutConfiguration provides LayoutConfiguration(windowSizeClass = calculateWindowSizeClass(this@MainActivity))) {
        MainContentLambda(this, 1)()
      }
    }
    isFirstLaunch = false
  }

  public override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    handleDeepLink(intent)
  }

  // Stores the "code" query parameter of a VIEW deep link in the splash state.
  private fun handleDeepLink(intent: Intent) {
    // Intents without ACTION_VIEW, without data or without a code parameter leave the splash state
    // unchanged.
    if (intent.action == Intent.ACTION_VIEW) {
      intent.data?.let { uri ->
        uri.getQueryParameter("code")?.let { authCode ->
          val viewModel = splashViewModel.value
          viewModel.mutableStateHolder.update { state -> state.copy(authCode = authCode) }
        }
      }
    }
  }

  companion object {
    public var isFirstLaunch: Boolean = true
  }
}
