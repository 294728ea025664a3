/*
 * A callback that leaves Translate for the all-notes Home, with back-stack handling taken from
 * TranslateNavOptions built from the Translate route.
 */
package app.fenberen.android

import androidx.navigation.NavController

internal class NavigateHomeFromTranslate(
    private val navigator: NavController,
    private val translate: Routes.Translate,
) : () -> Unit {
    /**
     * Home replaces the Translate screen on the back stack.
     */
    override fun invoke() {
        navigator.navigate(
            route = Routes.Home(),
            builder = TranslateNavOptions(translate),
        )
    }
}
