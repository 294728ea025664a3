/*
 * Signs in from the Login screen and checks what the app keeps afterwards: the backend session,
 * the stored email, and the user as identified to Superwall and RevenueCat. Two `withApp` starts
 * in a row check that signing in works again after the second start has signed the user out.
 */
package app.fenberen.signin

import app.fenberen.BackendStandIn
import app.fenberen.signInWithGoogle
import app.fenberen.withApp
import app.storage.PreferenceKeys
import com.revenuecat.purchases.Purchases
import com.superwall.sdk.Superwall
import identity.GoogleAccountsStandIn
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Signing in on the app's Login screen, against the backend and Google stand-ins. */
@RunWith(RobolectricTestRunner::class)
class LoginScreenTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendStandIn()
    }

    @Test
    fun googleButtonSignsInTheDevicesAccountAndACancelDoesNothing() = withApp { screen ->
        GoogleAccountsStandIn.signedInAccount = null
        screen.click("Sign in with Google")
        // A fixed pause lets the cancelled attempt finish before the checks that Login is still
        // shown and carries no failure text.
        Thread.sleep(500)
        screen.waitFor("Sign in with Google")
        assertTrue(screen.texts().none { "Failed" in it })

        val services = screen.signInWithGoogle("ada@example.com")
        val session = runBlocking { services.notesService.getActiveSession() }
        // The backend accepts the session's token and names the signed-in account for it.
        assertEquals("ada@example.com", runBlocking { services.graph.api.getCurrentUser("Bearer ${session.accessToken}") }.email)
        // The email the app keeps is the account's, as the backend answered it.
        assertEquals("ada@example.com", runBlocking { PreferenceKeys.observeKey(services.graph.preferences.dataStore, PreferenceKeys.userEmail).first() })
    }

    @Test
    fun aSignedInUserWithoutSubscriptionIsIdentifiedByEmailAndShownOnboarding() = withApp { screen ->
        val services = screen.signInWithGoogle("kim@example.com")
        screen.waitUntil("no onboarding placement") { Superwall.instance.registeredPlacements.any { it.name == "onboarding" } }
        // Superwall and RevenueCat's Purchases are both given the backend's user id and the email.
        assertEquals(services.user.id to "kim@example.com", Superwall.instance.userId to Superwall.instance.userAttributes["email"])
        assertEquals(services.user.id to "kim@example.com", Purchases.sharedInstance.let { it.appUserId to it.email })
    }

    @Test
    fun theUserSignsInAgainAfterSigningOut() {
        withApp { it.signInWithGoogle("eve@example.com") }
        // This start signs the user out first, through the app's AuthManager.
        withApp { it.signInWithGoogle("eve@example.com") }
    }
}
