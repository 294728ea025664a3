/*
 * Decodes the Routes.Flashcards route from a back stack entry and passes its noteId, with a back
 * callback and a contact callback, to the final call. Both callbacks are held on the composer
 * between calls. The contact callback captures the decoded route, so it is checked against both
 * that route and navController, while the back callback is checked against navController alone.
 */
package app.fenberen.android

import android.os.Bundle

/** Composable lambda for the Flashcards destination. */
class FlashcardsComposable(
    val navController: B2.Q,
) : D7.f_2 {

    override fun d(scope: Any?, entry: Any?, composerObject: Any?, changed: Any?): Any? {
        val navBackStackEntry = entry as B2.m_2
        val composer = composerObject as Y.o_2
        // When navBackStackEntry.a() returns null, an empty Bundle is used instead, so the decode
        // call never receives null.
        val bundle = navBackStackEntry.a() ?: Bundle()
        val decoded = D2.d_2.b(
            Routes.Flashcards.serializer(),
            bundle,
            navBackStackEntry.r.u.toMap().mapValues { (it.value as B2.h_2).a },
        ) as Routes.Flashcards
        composer.T(893197162)
        // Remembered callbacks are rebuilt only when their inputs change.
        val backChanged = composer.i(navController)
        var navigateBack = composer.H()
        if (backChanged || navigateBack == Y.k.a) {
            navigateBack = B2.w_2(navController, 1)
            composer.e0(navigateBack)
        }
        // Because this uses `or` rather than `||`, composer.g(decoded) still runs when the first
        // check is already true.
        val contactChanged = androidx.lifecycle.Q.x(composer, false, 893200730, navController) or composer.g(decoded)
        var navigateToContact = composer.H()
        if (contactChanged || navigateToContact == Y.k.a) {
            navigateToContact = NavigateToContactFromFlashcards(navController, decoded)
            composer.e0(navigateToContact)
        }
        composer.p(false)
        io.sentry.config.a_2.e(
            decoded.noteId,
            navigateBack as () -> Unit,
            navigateToContact as () -> Unit,
            composer,
            0,
        )
        return Unit
    }
}
