package app.fenberen.signin

import android.app.Application
import android.content.Context
import androidx.activity.ComponentActivity
import android.content.ComponentName
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthManager
import app.auth.AuthSessionProvider
import app.auth.SessionRemoteSource
import app.core.AuthProvider
import app.core.ProviderContainer
import app.fenberen.BackendStandIn
import app.fenberen.telemetry.LoginHelpers
import app.storage.AppPreferences
import app.storage.ServiceFactory
import identity.GoogleAccountsStandIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowServiceManager
import serializers.FenberenApi
import signin.AuthViewModel

/** The Login screen with the app's AuthManager, against the backend and Google stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginScreenTest {
    @get:Rule(order = 0) val backend = BackendStandIn()
    @get:Rule(order = 1) val hostActivity = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
            // This host has no system credential service (as before Android 14), so Credential
            // Manager asks the provider the manifest names: the Google stand-in.
            ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
        }
    }
    @get:Rule(order = 2) val compose = createComposeRule()

    private var logins = 0

    // Built as app.launch.AppGraph builds them.
    private val preferences by lazy { ServiceFactory(ProviderContainer(ApplicationProvider.getApplicationContext<Application>()), 0).get() as AppPreferences }
    private val api by lazy { ServiceFactory(ProviderContainer(AuthProvider(preferences)), 1).get() as FenberenApi }
    private val sessions by lazy { AuthSessionProvider(preferences, api, CoroutineScope(Dispatchers.IO)) }

    private fun showLogin(code: String) {
        val authManager = AuthManager(ApplicationProvider.getApplicationContext(), SessionRemoteSource(api, sessions), preferences, sessions)
        val viewModel = AuthViewModel(authManager)
        compose.setContent { LoginHelpers.LoginRoute(onLoginSuccess = { logins++ }, message = code, viewModel = viewModel) }
    }

    // waitUntil alone sleeps on the main thread, which under Robolectric runs the main looper.
    private fun waitFor(condition: () -> Boolean) = compose.waitUntil(10_000) { compose.waitForIdle(); condition() }

    @Test
    fun googleButtonSignsInTheDevicesAccountAndACancelDoesNothing() {
        GoogleAccountsStandIn.signedInAccount = null
        showLogin("")
        compose.onNodeWithText("Sign in with Google").performClick()
        Thread.sleep(500)
        compose.waitForIdle()
        assertEquals(0, logins)
        assertEquals(0, compose.onAllNodesWithText("Failed", substring = true).fetchSemanticsNodes().size)

        GoogleAccountsStandIn.signedInAccount = "ada@example.com"
        compose.onNodeWithText("Sign in with Google").performClick()
        waitFor { logins == 1 }
        val session = runBlocking { sessions.getSession() }
        assertNotNull(session)
        assertEquals("ada@example.com", runBlocking { api.getCurrentUser("Bearer ${session!!.accessToken}") }.email)
    }

    @Test
    fun theReturnLinksCodeSignsIn() {
        showLogin("apple-code-1")
        waitFor { logins == 1 }
        assertNotNull(runBlocking { sessions.getSession() })
    }
}
