/*
 * Signs a user in with no activity running. It builds a fresh AppGraph, installs it as
 * applicationGraph with a UserServicesFactory listener, and signs in through its authManager with
 * a token from BackendStandIn.idToken. It then polls until userDependencies is set.
 */
package app.fenberen

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.core.AppDependencies
import app.fenberen.quiz.applicationGraph
import app.fenberen.quiz.userDependencies
import app.launch.AppGraph
import app.launch.DisplayNameReader
import app.launch.UserServices
import app.launch.UserServicesFactory
import app.launch.UserServicesListener
import kotlinx.coroutines.runBlocking

/**
 * Signs a user in against the backend stand-in (which must be up) through the app's graph, as the
 * Login screen does, and waits until the app has installed that user's services.
 */
fun signIn(email: String = "ada@example.com"): UserServices {
    val app = ApplicationProvider.getApplicationContext<Application>()
    val graph = AppGraph(AppDependencies(), DisplayNameReader(app), app)
    applicationGraph = graph
    // Cleared first, so the poll below waits for this sign-in rather than seeing an earlier user's
    // services.
    userDependencies = null
    graph.registry().listeners.add(UserServicesListener(1, UserServicesFactory(graph)))
    // getOrThrow rethrows a failed sign-in here, before any wait.
    runBlocking { graph.authManager.signInWithGoogle(email, BackendStandIn.idToken(email)).getOrThrow() }
    val deadline = System.currentTimeMillis() + 10_000
    while (userDependencies == null && System.currentTimeMillis() < deadline) Thread.sleep(20)
    return checkNotNull(userDependencies) { "the signed-in user's services were not installed" }
}
