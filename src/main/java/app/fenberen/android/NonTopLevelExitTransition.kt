package app.fenberen.android

import u.k

object NonTopLevelExitTransition : D7.b_2 {

    override fun invoke(scope: Any?): Any? {
        val transition = scope as k
        // Settings, Quiz and Flashcards share this transition. Any other route returns null.
        val shouldAnimate = G4.a_2.p0((transition.c() as B2.m_2).r, Routes.Settings::class) ||
            G4.a_2.p0((transition.c() as B2.m_2).r, Routes.Quiz::class) ||
            G4.a_2.p0((transition.c() as B2.m_2).r, Routes.Flashcards::class)
        return if (shouldAnimate) {
            io.sentry.util.k.v(transition)
        } else {
            null
        }
    }
}
