package app.fenberen.android

import u.k

object NoteDetailsExitTransition2 : D7.b_2 {

    /**
     * Only a NoteDetails route gets this transition. Every other route returns null.
     */
    override fun invoke(transition: Any?): Any? = if (G4.a_2.p0(((transition as k).c() as B2.m_2).r, Routes.NoteDetails::class)) io.sentry.util.k.v(
        transition,
    ) else null
}
