package settings

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.DefaultTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import androidx.compose.material3.Text
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.core.AnalyticsTracker
import app.core.SuperwallDelegateAdapter
import app.fenberen.BackendStandIn
import app.fenberen.android.ContactComposable
import app.fenberen.android.Routes
import app.fenberen.android.SettingsScreen
import app.fenberen.dev.ui.DevSettingsActivity
import app.fenberen.signIn
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.superwall.sdk.Superwall
import com.superwall.sdk.analytics.superwall.SuperwallEvent
import com.superwall.sdk.analytics.superwall.SuperwallEventInfo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The Settings, Contact and developer settings screens against the backend and Superwall stand-ins. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w400dp-h800dp")
class SettingsTest {
    @get:Rule val backend = BackendStandIn()
    @get:Rule val compose = createEmptyComposeRule()
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var nav: NavHostController

    @After fun mainThreadAgain() = ArchTaskExecutor.getInstance().setDelegate(null)

    private fun showSettings() {
        Superwall.configure(app, "key")
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = Routes.Settings) {
                composable<Routes.Settings> { SettingsScreen(nav) }
                composable<Routes.Contact> { ContactComposable(nav) }
                composable<Routes.Login> { Text("Login screen") }
            }
        }
    }

    @Test
    fun settingsShowTheAccountUpgradeOpenPagesAndDeleteTheAccount() = runBlocking {
        val graph = signIn("ada@example.com").graph
        // The test's effect dispatcher resumes on the thread a call ended on, where a device
        // resumes on the main thread; navigation checks for the main thread.
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            override fun executeOnDiskIO(runnable: Runnable) = DefaultTaskExecutor().executeOnDiskIO(runnable)
            override fun postToMainThread(runnable: Runnable) = runnable.run()
            override fun isMainThread() = true
        })
        showSettings()
        compose.onNodeWithText("ada@example.com").assertExists()
        compose.onNodeWithText("Upgrade").performClick()
        assertEquals(listOf("settings"), Superwall.instance.registeredPlacements.map { it.name })
        compose.onNodeWithText("Terms of service").performClick()
        assertEquals("https://notes.example/tos", shadowOf(app).nextStartedActivity.dataString)
        // A refused deletion shows the error and keeps the user signed in.
        val session = graph.sessionProvider.getSession()!!
        graph.sessionProvider.saveSession(session.copy(accessToken = "revoked"))
        for (step in 0..2) compose.onAllNodesWithText("Delete account").onLast().performClick()
        compose.waitUntilExactlyOneExists(hasText("Failed to delete account"), 5_000)
        graph.sessionProvider.saveSession(session)
        for (step in 0..2) compose.onAllNodesWithText("Delete account").onLast().performClick()
        compose.waitUntilExactlyOneExists(hasText("Login screen"), 5_000)
        assertEquals(listOf(Routes.Login::class.qualifiedName), nav.currentBackStack.value.mapNotNull { it.destination.route?.substringBefore('?') })
        assertNull(graph.sessionProvider.getSession())
    }

    @Test
    fun contactUsSendsTheMessageWithSupportInfoAndCloses() {
        signIn("grace@example.com")
        showSettings()
        compose.onNodeWithText("Contact us").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("Export to PDF fails")
        compose.onNode(hasSetTextAction()).performImeAction()
        compose.waitUntilExactlyOneExists(hasText("grace@example.com"), 5_000)
        val messages = backend.get("contact/messages")
        assertTrue(messages, "Export to PDF fails" in messages && "source: HelpCenter" in messages && "context: ContactSupport" in messages)
        assertTrue(messages, "grace@example.com" in messages && "Pending Uploads: 0" in messages)
    }

    @Test
    fun developerSettingsShowTheBackendAddress() {
        Robolectric.buildActivity(DevSettingsActivity::class.java).setup()
        compose.onNodeWithText("Developer settings").assertExists()
        compose.onNodeWithText(backend.url).assertExists()
    }

    @Test
    fun analyticsAndPaywallEventsAreDroppedWithoutWaiting() {
        Superwall.configure(app, "key")
        Superwall.instance.delegate = SuperwallDelegateAdapter()
        AnalyticsTracker.mixpanel = MixpanelAPI.getInstance(app, "token", false)
        Superwall.instance.delegate!!.handleSuperwallEvent(
            SuperwallEventInfo(SuperwallEvent.TriggerFire("settings"), mapOf("experiment_id" to 12, "variant_id" to 3))
        )
        AnalyticsTracker.trackEvent("settingsUpgradeTapped", mapOf("source" to "settings"))
        assertEquals(listOf("settingsUpgradeTapped"), Superwall.instance.registeredPlacements.map { it.name })
    }
}
