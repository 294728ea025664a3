/*
 * Provides four shared three-argument composable lambdas, each drawing one button caption with
 * T2_2.b, chosen by variant. The first argument is ignored, the second is the composer and the
 * third is the changed flags. Each branch either calls composer.N() or draws its caption from a
 * string resource.
 */
package createnote

import U.T2_2
import Y.o_2
import app.fenberen.compose.a_2
import app.fenberen.R
import kotlin.jvm.internal.Lambda
import p7.A_2

class NoteButtonLambda(arity: Int, val variant: Int) : Lambda<Any?>(arity), D7.e_2 {

    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        when (variant) {
            0 -> {
                val composer = o1 as o_2
                val changed = (o2 as Number).toInt()
                // (changed and 0x11) == 16 holds only when bit 4 is set and bit 0 is clear. So
                // changed 16 passes, while 17 and 0 do not; after that, composer.x() decides.
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.N()
                } else {
                    T2_2.b(a_2.Y(R.string.import_pdf_button_caption, composer), null, 0L, 0L, null, null, 0L, null, 0L,
                        0, false, 0, 0, null, composer, 0, 0, 131070)
                }
                return A_2.a
            }
            1 -> {
                val composer = o1 as o_2
                val changed = (o2 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.N()
                } else {
                    T2_2.b(a_2.Y(R.string.submit_button_caption, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 0, 0, 131070)
                }
                return A_2.a
            }
            // Variant 2 draws the same submit caption as variant 1.
            2 -> {
                val composer = o1 as o_2
                val changed = (o2 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.N()
                } else {
                    T2_2.b(a_2.Y(R.string.submit_button_caption, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 0, 0, 131070)
                }
                return A_2.a
            }
            else -> {
                val composer = o1 as o_2
                val changed = (o2 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.N()
                } else {
                    T2_2.b(a_2.Y(R.string.paste_button_caption, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 0, 0, 131070)
                }
                return A_2.a
            }
        }
    }

    /**
     * Each instance is created once and shared; arity 3 matches the three-argument invoke.
     */
    companion object {
        @JvmField
        val IMPORT_PDF_BUTTON = NoteButtonLambda(3, 0)

        @JvmField
        val SUBMIT_BUTTON = NoteButtonLambda(3, 1)

        @JvmField
        val SUBMIT_BUTTON_ALT = NoteButtonLambda(3, 2)

        @JvmField
        val PASTE_BUTTON = NoteButtonLambda(3, 3)
    }
}
