/*
 * Decodes the Routes.Quiz route from a back stack entry and passes its noteId, with back, contact
 * and chat callbacks, to the final call. The callbacks are held on the composer between calls.
 * Contact and chat capture the decoded route, so each is checked against that route and
 * navController, while back is checked against navController only. The chat callback is cast to
 * D7.b_2 because it is called with the message text.
 */
package app.fenberen.android

import android.os.Bundle

/** Composable lambda for the Quiz destination. */
class QuizComposable(
    val navController: B2.Q,
) : D7.f_2 {

    override fun d(scope: Any?, entry: Any?, composerObject: Any?, changed: Any?): Any? {
        val navBackStackEntry = entry as B2.m_2
        val composer = composerObject as Y.o_2
        // An entry without arguments gets an empty Bundle, so decoding always has a bundle to
        // read.
        val bundle = navBackStackEntry.a() ?: Bundle()
        val decoded = D2.d_2.b(
            Routes.Quiz.serializer(),
            bundle,
            navBackStackEntry.r.u.toMap().mapValues { (it.value as B2.h_2).a },
        ) as Routes.Quiz
        composer.T(893150122)
        // Remembered callbacks are rebuilt only when their inputs change.
        val backChanged = composer.i(navController)
        var navigateBack = composer.H()
        if (backChanged || navigateBack == Y.k.a) {
            navigateBack = B2.w_2(navController, 14)
            composer.e0(navigateBack)
        }
        // `or` runs composer.g(decoded) even when the first check is already true.
        val contactChanged = androidx.lifecycle.Q.x(composer, false, 893153684, navController) or composer.g(decoded)
        var navigateToContact = composer.H()
        if (contactChanged || navigateToContact == Y.k.a) {
            navigateToContact = QuizContactAction(navController, decoded)
            composer.e0(navigateToContact)
        }
        val chatChanged = androidx.lifecycle.Q.x(composer, false, 893164817, navController) or composer.g(decoded)
        var navigateToChat = composer.H()
        if (chatChanged || navigateToChat == Y.k.a) {
            navigateToChat = QuizChatAction(navController, decoded)
            composer.e0(navigateToChat)
        }
        composer.p(false)
        y8.l.g(
            decoded.noteId,
            navigateBack as () -> Unit,
            navigateToContact as () -> Unit,
            navigateToChat as D7.b_2,
            composer,
            0,
        )
        return Unit
    }
}
