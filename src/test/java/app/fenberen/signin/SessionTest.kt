/*
 * Restarts the app with its stored data kept (`fresh = false`) after moving the stored token's
 * expiry to now. The first restart checks that the token is refreshed on start, and the second
 * that a refused refresh falls back to Login. `expireStoredToken` rewrites only the expiry and
 * leaves the tokens as they are.
 */
package app.fenberen.signin

import app.fenberen.BackendStandIn
import app.fenberen.signInWithGoogle
import app.fenberen.withApp
import app.launch.UserServices
import identity.GoogleAccountsStandIn
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Clock
import org.junit.Assert.assertNotEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Keeping the session across starts. The stored access token is marked expired between starts,
 * as time would do it, so that no slow start lets it run out while the app is open.
 */
@RunWith(RobolectricTestRunner::class)
class SessionTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendStandIn()
    }

    private fun UserServices.expireStoredToken() = runBlocking {
        val provider = graph.sessionProvider
        // `checkNotNull` fails the test if no session is stored.
        provider.saveSession(checkNotNull(provider.getSession()).copy(expiresAt = Clock.System.now()))
    }

    @Test
    fun anExpiredTokenIsRefreshedOnceAndARefusedRefreshSendsTheUserToLogin() {
        val services = withApp { it.signInWithGoogle("kay@example.com") }
        val first = runBlocking { services.notesService.getActiveSession().accessToken }
        services.expireStoredToken()
        // Home showing "New note" means the start got a new token instead of failing.
        withApp(fresh = false) { it.waitFor("New note") }
        val refreshed = runBlocking { services.notesService.getActiveSession() }
        // A different access token proves that the refresh happened.
        assertNotEquals(first, refreshed.accessToken)

        // The backend ends the session, so the stored refresh token is refused once it is needed.
        runBlocking { services.graph.api.logout("Bearer ${refreshed.accessToken}") }
        services.expireStoredToken()
        // No Google account on the device now, so Login can't sign the user in again by itself.
        GoogleAccountsStandIn.signedInAccount = null
        withApp(fresh = false) { it.waitFor("Sign in with Google") }
    }
}
