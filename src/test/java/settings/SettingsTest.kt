package settings

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ActivityScenario
import app.core.AnalyticsTracker
import app.core.SuperwallDelegateAdapter
import app.fenberen.BackendStandIn
import app.fenberen.Screen
import app.fenberen.dev.ui.DevSettingsActivity
import app.fenberen.signInWithGoogle
import app.fenberen.withApp
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.superwall.sdk.Superwall
import com.superwall.sdk.analytics.superwall.SuperwallEvent
import com.superwall.sdk.analytics.superwall.SuperwallEventInfo
import identity.GoogleAccountsStandIn
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Settings, Contact us and developer settings in the running app, against the backend and Superwall stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class SettingsTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendStandIn()
    }
    private val app get() = RuntimeEnvironment.getApplication()

    /** Signs [email] in and opens Settings with Home's gear. */
    private fun Screen.openSettings(email: String) = signInWithGoogle(email).graph.also { click("Settings"); waitFor(email) }

    /** Taps [text], then the same words on the dialog that asks to confirm it (deleting the account asks twice). */
    private fun Screen.confirm(text: String) {
        click(text)
        // The dialog counts as open once more than one node carries the tapped text.
        waitUntil("no dialog asked") { nodes().count { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } } > 1 }
        exact(text, -1)
    }

    @Test
    fun settingsShowTheAccountUpgradeOpenPagesAndDeleteTheAccount() = withApp { screen ->
        val graph = screen.openSettings("ada@example.com")
        screen.click("Upgrade")
        assertEquals("settings", Superwall.instance.registeredPlacements.last().name)
        screen.waitFor("Upgrade") // unpaid: the button stays
        for (page in listOf("Report content", "Terms of service", "Privacy policy")) screen.click(page)
        // Each page tap starts one activity. Comparing the three address paths as a set lets the
        // pages open in any order.
        assertEquals(setOf("dmca/request", "tos", "privacy"), List(3) { shadowOf(app).nextStartedActivity.dataString!!.substringAfter(".example/") }.toSet())
        // A refused deletion shows the error and keeps the user signed in.
        val session = runBlocking { graph.sessionProvider.getSession()!! }
        // With an access token the backend refuses, deletion fails while the device still holds a
        // session.
        runBlocking { graph.sessionProvider.saveSession(session.copy(accessToken = "revoked")) }
        screen.confirm("Delete account"); screen.exact("Delete account", -1)
        screen.waitFor("Failed to delete account")
        // Restoring the real session lets the second attempt succeed.
        runBlocking { graph.sessionProvider.saveSession(session) }
        screen.confirm("Delete account"); screen.exact("Delete account", -1)
        screen.waitFor("Sign in with Google")
        assertNull(runBlocking { graph.sessionProvider.getSession() })
        assertTrue(runCatching { runBlocking { graph.api.getCurrentUser("Bearer ${session.accessToken}") } }.isFailure)
    }

    @Test
    fun signOutClearsTheSessionOnTheServerAndDeviceAndShowsLogin() = withApp { screen ->
        val graph = screen.openSettings("sam@example.com")
        val session = runBlocking { graph.sessionProvider.getSession()!! }
        screen.confirm("Sign out")
        screen.waitFor("Sign in with Google")
        assertNull(runBlocking { graph.sessionProvider.getSession() })
        assertTrue(GoogleAccountsStandIn.authorizedAccounts.isEmpty())
        // The server-side end is polled rather than checked once, so it may come after the login
        // screen appears.
        screen.waitUntil("the server session stayed") { runCatching { runBlocking { graph.api.getCurrentUser("Bearer ${session.accessToken}") } }.isFailure }
    }

    @Test
    fun contactUsSendsTheMessageWithSupportInfoAndCloses() = withApp { screen ->
        val graph = screen.openSettings("grace@example.com")
        screen.click("Contact us")
        val field = { screen.nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null } }
        // Sends through the keyboard action, then runs the main looper's queued work so the result
        // is on screen before the next step.
        val send = { field().config[SemanticsActions.OnImeAction].action!!(); shadowOf(Looper.getMainLooper()).idle() }
        send() // an empty message can't be sent
        field().config[SemanticsActions.SetText].action!!(AnnotatedString("Export to PDF fails"))
        // Without a session the send fails and the form stays with the error.
        val session = runBlocking { graph.sessionProvider.getSession()!! }
        // Sets the expiry to epoch 0 and keeps a refresh token the backend refuses, so the send
        // cannot get a valid token.
        runBlocking { graph.sessionProvider.saveSession(session.copy(refreshToken = "revoked", expiresAt = Instant.fromEpochMilliseconds(0))) }
        send()
        screen.waitFor("Failed to send message")
        runBlocking { graph.sessionProvider.saveSession(session) }
        send()
        screen.waitFor("grace@example.com")
        val messages = backend.get("contact/messages")
        // Two sends failed, so exactly one stored message shows that neither failed send stored
        // anything.
        assertEquals(1, Regex("### User Message").findAll(messages).count())
        assertTrue(messages, "Export to PDF fails" in messages && "source: HelpCenter" in messages && "context: ContactSupport" in messages)
        assertTrue(messages, "grace@example.com" in messages && "Pending Uploads: 0" in messages && "total storage:" in messages)
    }

    @Test
    fun developerSettingsShowTheBackendAddress() = ActivityScenario.launch(DevSettingsActivity::class.java).use {
        Screen(it).waitFor("Developer settings")
        Screen(it).waitFor(backend.url)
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
        // Only the tracked event appears as a placement, right after the calls: the trigger event
        // added none, and trackEvent registered its name before returning.
        assertEquals(listOf("settingsUpgradeTapped"), Superwall.instance.registeredPlacements.map { it.name })
    }
}
