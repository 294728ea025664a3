/*
 * Shows the translate screen for the note in the current Translate route, where back pops the
 * stack and a remembered callback leads home.
 */
package app.fenberen.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.toRoute
import translate.TranslateScreen

@Composable
internal fun TranslateComposable(
    navigator: NavController,
) {
    // The NavHost composes this inside its entry, which is the view model store owner here.
    val backStackEntry = LocalViewModelStoreOwner.current as? NavBackStackEntry ?: navigator.currentBackStackEntry!!
    // Keyed on the entry, so the route is decoded once per back-stack entry and not on every
    // recomposition.
    val translate = remember(backStackEntry) { backStackEntry.toRoute<Routes.Translate>() }
    // The home callback is remembered on navigator and route, so it is rebuilt only when either
    // one changes.
    TranslateScreen(
        translate.noteId,
        { navigator.popBackStack() },
        remember(
            navigator,
            translate,
        ) { NavigateHomeFromTranslate(navigator, translate) },
    )
}
