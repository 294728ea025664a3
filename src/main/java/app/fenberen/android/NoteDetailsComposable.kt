/*
 * Decodes the Routes.NoteDetails route from a back stack entry and passes its noteId to the final
 * call, together with seven callbacks: quiz, flashcards, transcript, chat, translate, folders and
 * back. Each callback is held on the composer between calls. The six note actions capture the
 * decoded route, so each is checked against both that route and navController. Back is checked
 * against navController alone.
 */
package app.fenberen.android

import android.os.Bundle

/** Composable lambda for the NoteDetails destination. */
class NoteDetailsComposable(
    val navController: B2.Q,
) : D7.f_2 {

    override fun d(scope: Any?, entry: Any?, composerObject: Any?, changed: Any?): Any? {
        val navBackStackEntry = entry as B2.m_2
        val composer = composerObject as Y.o_2
        // An entry without arguments gets an empty Bundle, so the decode call never receives null.
        val bundle = navBackStackEntry.a() ?: Bundle()
        // Every value of navBackStackEntry.r.u must be a B2.h_2, or the cast inside mapValues
        // throws ClassCastException. The decoded object is then cast to Routes.NoteDetails.
        val decoded = D2.d_2.b(
            Routes.NoteDetails.serializer(),
            bundle,
            navBackStackEntry.r.u.toMap().mapValues { (it.value as B2.h_2).a },
        ) as Routes.NoteDetails
        composer.T(893092385)
        // Remembered callbacks are rebuilt only when their inputs change.
        val quizChanged = composer.i(navController) or composer.g(decoded)
        var navigateToQuiz = composer.H()
        if (quizChanged || navigateToQuiz == Y.k.a) {
            navigateToQuiz = NoteDetailsQuizAction(navController, decoded)
            composer.e0(navigateToQuiz)
        }
        val flashcardsChanged = androidx.lifecycle.Q.x(composer, false, 893096551, navController) or composer.g(decoded)
        var navigateToFlashcards = composer.H()
        if (flashcardsChanged || navigateToFlashcards == Y.k.a) {
            navigateToFlashcards = NoteDetailsFlashcardsAction(navController, decoded)
            composer.e0(navigateToFlashcards)
        }
        val transcriptChanged = androidx.lifecycle.Q.x(composer, false, 893100903, navController) or composer.g(decoded)
        var navigateToTranscript = composer.H()
        if (transcriptChanged || navigateToTranscript == Y.k.a) {
            navigateToTranscript = NoteDetailsTranscriptAction(navController, decoded)
            composer.e0(navigateToTranscript)
        }
        val chatChanged = androidx.lifecycle.Q.x(composer, false, 893105121, navController) or composer.g(decoded)
        var navigateToChat = composer.H()
        if (chatChanged || navigateToChat == Y.k.a) {
            navigateToChat = NoteDetailsChatAction(navController, decoded)
            composer.e0(navigateToChat)
        }
        val translateChanged = androidx.lifecycle.Q.x(composer, false, 893111238, navController) or composer.g(decoded)
        var navigateToTranslate = composer.H()
        if (translateChanged || navigateToTranslate == Y.k.a) {
            navigateToTranslate = NoteDetailsTranslateAction(navController, decoded)
            composer.e0(navigateToTranslate)
        }
        val foldersChanged = androidx.lifecycle.Q.x(composer, false, 893115805, navController) or composer.g(decoded)
        var navigateToFolders = composer.H()
        if (foldersChanged || navigateToFolders == Y.k.a) {
            navigateToFolders = NoteDetailsFoldersAction(navController, decoded)
            composer.e0(navigateToFolders)
        }
        // Back captures only navController, so unlike the six actions above it is not checked
        // against decoded.
        val backChanged = androidx.lifecycle.Q.x(composer, false, 893125514, navController)
        var navigateBack = composer.H()
        if (backChanged || navigateBack == Y.k.a) {
            navigateBack = B2.w_2(navController, 13)
            composer.e0(navigateBack)
        }
        composer.p(false)
        // The arguments are positional: swapping two callbacks of the same type would still
        // compile but send the user to the wrong route. navigateToFolders is cast to D7.b_2
        // because it is called with a folder id.
        t7.f_2.e(
            decoded.noteId,
            navigateToQuiz as () -> Unit,
            navigateToFlashcards as () -> Unit,
            navigateToTranscript as () -> Unit,
            navigateToChat as () -> Unit,
            navigateToTranslate as () -> Unit,
            navigateToFolders as D7.b_2,
            navigateBack as () -> Unit,
            composer,
            0,
        )
        return Unit
    }
}
