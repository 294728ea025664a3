/*
 * Runs one of five four-argument behaviours chosen by kind, reading payload and the arguments as
 * that branch needs. The results are a flashcard page, lazy item content, a SQLiteCursor, a
 * Typeface, and view bounds. Any kind outside 0–3 falls to the bounds branch.
 */
package app.fenberen.generation

import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteQuery
import android.graphics.Typeface
import android.view.ViewStructure
import app.fenberen.notes.api.Flashcard

/**
 * Four-argument lambdas: a flashcard pager page, lazy item content, a SQLite cursor factory that
 * binds the query arguments, a typeface resolver and a view structure's bounds.
 */
class MixedLambda(
    private val kind: Int,
    private val payload: Any?,
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(select: Any?, row: Any?, update: Any?, window: Any?): Any? = when (kind) {
        0 -> {
            // row is the page index into the payload list; an index out of range throws
            // IndexOutOfBoundsException.
            val page = (row as Number).toInt()
            val composer = update as Y.o_2
            io.sentry.config.a_2.t((payload as List<*>)[page] as Flashcard?, composer, 0)
            Unit
        }

        1 -> {
            val lazyItemScope = select as E.d_2?
            val composer = update as Y.o_2
            // window carries the change bits, filled with 4 or 2 from composer.g when bits 0–1 are
            // clear.
            var dirty = (window as Number).toInt()
            if ((dirty and 6) == 0) {
                dirty = dirty or if (composer.g(lazyItemScope)) 4 else 2
            }
            // K gets bit 0 and whether dirty masked by 0x83 differs from 130; the payload receives
            // only bits 1–3 (dirty and 0xe).
            if (composer.K(dirty and 1, (dirty and 0x83) != 130)) {
                (payload as g0.d_2).invoke(lazyItemScope, composer, dirty and 0xe)
            } else {
                composer.N()
            }
            Unit
        }

        2 -> {
            val driver = row as SQLiteCursorDriver?
            val editTable = update as String?
            val query = window as SQLiteQuery?
            (payload as J2.f_2).h(K2.h_2(query!!))
            // The query is wrapped in K2.h_2 and handed to the payload's h before the cursor is
            // built; a null query throws NullPointerException there.
            SQLiteCursor(driver, editTable, query)
        }

        3 -> {
            val paragraph = payload as b1.c_2
            val result = (paragraph.u as X0.q_2).b(
                select as X0.p_2?,
                row as X0.A_2,
                (update as X0.w_2).a,
                (window as X0.x_2).a
            )
            // An X0.K_2 result yields its q as the Typeface directly, without touching
            // paragraph.z.
            if (result !is X0.K_2) {
                // Mutable results are chained onto the paragraph so they stay tracked
                val tracker = A3.j0_2(result, paragraph.z)
                paragraph.z = tracker
                tracker.t as Typeface
            } else {
                result.q as Typeface
            }
        }

        else -> {
            val left = (select as Number).toInt()
            val top = (row as Number).toInt()
            val right = (update as Number).toInt()
            // setDimens gets width right-left and height bottom-top with zero scroll; e.g. 10, 20,
            // 110, 70 gives 100 by 50 at (10, 20).
            val bottom = (window as Number).toInt()
            (payload as ViewStructure).setDimens(left, top, 0, 0, right - left, bottom - top)
            Unit
        }
    }
}
