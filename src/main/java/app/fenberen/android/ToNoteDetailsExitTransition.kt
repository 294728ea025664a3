/*
 * Same rule as for Home, with NoteDetails as the target. hasRoute checks only the target
 * destination's route class, so every NoteDetails entry matches whatever its arguments, and other
 * targets get null.
 */
package app.fenberen.android

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination.Companion.hasRoute

object ToNoteDetailsExitTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition? {

    /**
     * Only a NoteDetails route gets this transition. Every other route returns null.
     */
    override fun invoke(transition: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition? = if (transition.targetState.destination.hasRoute(Routes.NoteDetails::class)) exitTransition(
        transition,
    ) else null
}
