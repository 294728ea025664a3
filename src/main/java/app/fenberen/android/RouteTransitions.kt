package app.fenberen.android

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.navigation.NavBackStackEntry

/** A screen comes in from the end while fading in, over 300 ms. */
fun enterTransition(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition =
    fadeIn(tween(300)) + scope.slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Start, tween(300))

/** A screen leaves towards the end while fading out, over 300 ms. */
fun exitTransition(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition =
    fadeOut(tween(300)) + scope.slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.End, tween(300))

/** Duration of the Transcript cross-fade and the Chat and Translate slides. */
const val fadingAnimationDuration = 300
