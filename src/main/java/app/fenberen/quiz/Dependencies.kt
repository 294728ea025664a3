/*
 * Process-wide holders, written from elsewhere and read through requireUserDependencies by the
 * recording service.
 */
package app.fenberen.quiz

import app.launch.AppGraph
import app.launch.UserServices

/** The app-wide graph, set when the app starts. */
var applicationGraph: AppGraph? = null

/** The signed-in user's services, installed when the user is loaded. */
var userDependencies: UserServices? = null

/**
 * Throws IllegalStateException with the message shown when no user services are installed.
 */
fun requireUserDependencies(): UserServices = checkNotNull(userDependencies) { "No user is signed in" }
