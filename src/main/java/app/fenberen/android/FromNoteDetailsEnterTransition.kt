/*
 * Enter transition used by screens opened from NoteDetails: it checks the screen being left and
 * delegates to the shared enterTransition, otherwise returning null for navigation's fallback.
 */
package app.fenberen.android

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination.Companion.hasRoute

/**
 * An object rather than a lambda, so Quiz and Flashcards share one instance.
 */
object FromNoteDetailsEnterTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition? {

    /**
     * Only a NoteDetails route gets this transition. Every other route returns null.
     */
    override fun invoke(transition: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition? = if (transition.initialState.destination.hasRoute(Routes.NoteDetails::class)) enterTransition(
        transition,
    ) else null
}
