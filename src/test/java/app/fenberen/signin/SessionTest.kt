package app.fenberen.signin

import app.fenberen.BackendStandIn
import app.fenberen.signInWithGoogle
import app.fenberen.withApp
import identity.GoogleAccountsStandIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Keeping the session across starts, against a backend whose access tokens last one second. */
@RunWith(RobolectricTestRunner::class)
class SessionTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendStandIn("--token-ttl", "1")
    }

    @Test
    fun anExpiredTokenIsRefreshedOnceAndARefusedRefreshSendsTheUserToLogin() {
        val services = withApp { it.signInWithGoogle("kay@example.com") }
        val first = runBlocking { services.notesService.getActiveSession().accessToken }
        Thread.sleep(1_500)
        withApp(fresh = false) { it.waitFor("New note") }
        val refreshed = runBlocking { services.notesService.getActiveSession() }
        assertNotEquals(first, refreshed.accessToken)

        // The backend ends the session, so the stored refresh token is refused once it is needed.
        runBlocking { services.graph.api.logout("Bearer ${refreshed.accessToken}") }
        Thread.sleep(1_500)
        // No Google account on the device now, so Login can't sign the user in again by itself.
        GoogleAccountsStandIn.signedInAccount = null
        withApp(fresh = false) { it.waitFor("Sign in with Google") }
    }
}
