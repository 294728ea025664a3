/*
 * Checks MainActivity's start routing against a live backend. Signed out, it shows Login, and a
 * returned sign-in link carrying a code signs the user in. A second launch then reuses the stored
 * session.
 */
package app.fenberen.android

import android.content.Intent
import android.net.Uri
import app.fenberen.BackendStandIn
import app.fenberen.quiz.userDependencies
import app.fenberen.withApp
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app as it starts: FenberenApplication, then MainActivity and its splash routing. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    companion object {
        // Up before the application is created, since its graph reads the backend setting.
        @get:ClassRule @JvmStatic val backend = BackendStandIn()
    }

    @Test
    fun signedOutStartShowsLoginAndTheReturnLinksCodeSignsInToHome() {
        withApp { screen ->
            screen.waitFor("Sign in with Google")
            // The sign-in return link reaches the running app.
            screen.scenario.onActivity { activity ->
                (activity as MainActivity).onNewIntent(Intent(Intent.ACTION_VIEW, Uri.parse("fenberen://auth?code=apple-code-1")))
            }
            // The empty-Home message shows that the link's code completed sign-in and routing.
            screen.waitFor("No notes yet. Create your first one!")
            // The installed user's email must be the one the backend gives for that code.
            assertEquals("apple-code-1@users.local", userDependencies?.user?.email)
        }
        // Started again, the stored session goes straight to Home.
        withApp(fresh = false) { it.waitFor("No notes yet. Create your first one!") }
    }
}
