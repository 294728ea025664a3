/*
 * Provides two shared two-argument composable lambdas. CLOSE_BUTTON draws the close icon with its
 * content description through E0_2.b, and WEBSITE_LINK draws a fixed text through T2_2.b.
 */
package createnote

import U.E0_2
import U.T2_2
import Y.o_2
import app.fenberen.compose.a_2
import app.fenberen.R
import common.createCloseIcon
import kotlin.jvm.internal.Lambda
import p7.A_2

class NoteScreenLambda(arity: Int, val variant: Int) : Lambda<Any?>(arity), D7.d_2 {

    override fun invoke(o: Any?, o1: Any?): Any? {
        when (variant) {
            0 -> {
                val composer = o as o_2
                // Skips when nothing changed and the composer allows skipping
                if (((o1 as Number).toInt() and 3) == 2 && composer.x()) {
                    composer.N()
                } else {
                    E0_2.b(createCloseIcon(), a_2.Y(R.string.close_button_content_description, composer), null, 0L, composer, 0, 12)
                }
                return A_2.a
            }
            else -> {
                val composer = o as o_2
                // This is the same test as in variant 0 and reads only bits 0 and 1. Flags of 2
                // allow the composer.N() path, while 3 or 0 always draw.
                if (((o1 as Number).toInt() and 3) == 2 && composer.x()) {
                    composer.N()
                } else {
                    T2_2.b("https://notes.example", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                        6, 0, 131070)
                }
                return A_2.a
            }
        }
    }

    companion object {
        @JvmField
        val CLOSE_BUTTON = NoteScreenLambda(2, 0)

        @JvmField
        val WEBSITE_LINK = NoteScreenLambda(2, 1)
    }
}
