/*
 * Only noteId is carried from the held route into the popUpTo target. The pop therefore stops at
 * the Translate entry whose route equals that rebuilt one.
 */
package app.fenberen.android

import androidx.navigation.NavOptionsBuilder

// Pops the back stack up to and including the Translate route.
internal class TranslateNavOptions(
    private val translate: Routes.Translate,
) : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(
            route = Routes.Translate(noteId = translate.noteId),
        ) {
            // Inclusive removes the Translate screen itself, so Back from the new destination
            // skips it.
            inclusive = true
        }
    }
}
