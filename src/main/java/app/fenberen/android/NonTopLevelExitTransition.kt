/*
 * Picks the exit animation for the outgoing screen. exitTransition is used only when the entry
 * being entered is Settings, Quiz or Flashcards, and null is returned otherwise. So leaving a
 * screen for Quiz animates, while leaving it for Home does not.
 */
package app.fenberen.android

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination.Companion.hasRoute

object NonTopLevelExitTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition? {

    override fun invoke(transition: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition? {
        val shouldAnimate = transition.targetState.destination.hasRoute(Routes.Settings::class) ||
            transition.targetState.destination.hasRoute(Routes.Quiz::class) ||
            transition.targetState.destination.hasRoute(Routes.Flashcards::class)
        return if (shouldAnimate) {
            exitTransition(transition)
        } else {
            null
        }
    }
}
