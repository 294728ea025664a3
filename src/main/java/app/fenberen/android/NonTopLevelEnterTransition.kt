/*
 * Picks the enter animation for a destination. enterTransition is used only when the entry being
 * left is Settings, Quiz or Flashcards, and null is returned otherwise. For example, a screen
 * entered from Quiz gets enterTransition, while one entered from Home gets null.
 */
package app.fenberen.android

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination.Companion.hasRoute

object NonTopLevelEnterTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition? {

    override fun invoke(transition: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition? {
        val shouldAnimate = transition.initialState.destination.hasRoute(Routes.Settings::class) ||
            transition.initialState.destination.hasRoute(Routes.Quiz::class) ||
            transition.initialState.destination.hasRoute(Routes.Flashcards::class)
        return if (shouldAnimate) {
            enterTransition(transition)
        } else {
            null
        }
    }
}
