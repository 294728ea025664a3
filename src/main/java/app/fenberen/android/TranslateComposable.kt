package app.fenberen.android

import android.os.Bundle
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.serialization.decodeArguments
import translate.TranslateScreen

internal fun TranslateComposable(
    navigator: NavController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    val arguments = backStackEntry.arguments ?: Bundle()
    val pathMap = backStackEntry.destination.arguments.mapValues { it.value.type }
    val deepLinkMatch = Routes.Translate.serializer().decodeArguments(arguments, pathMap)
    val _noteId = deepLinkMatch.noteId
    TranslateScreen(
        _noteId,
        { navigator.popBackStack() },
        remember(
            navigator,
            deepLinkMatch,
        ) { NavigateHomeThenTranslate(navigator, deepLinkMatch) },
    )
}
