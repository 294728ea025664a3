/*
 * Holds the text and click handler for a CreateTextNoteScreen call. When invoked with a composer
 * and a flags number, it makes that call and returns A_2.a.
 */
package createnote

import Y.b_2
import Y.o_2
import kotlin.jvm.internal.Lambda
import p7.A_2
import ui.CreateTextNoteScreen

class CreateTextNoteActionLambda(
    val text: String,
    val onClick: Function0<*>,
    val changed: Int,
    val variant: Int
) : Lambda<Any?>(2), D7.d_2 {

    override fun invoke(o: Any?, o1: Any?): Any? {
        val variant = this.variant
        val composer = o as o_2
        (o1 as Number).toInt()
        // Variant 0 draws MessageWithAction and any other value draws ActionButton.
        when (variant) {
            0 -> {
                // The lowest bit is set before b_2.z: a changed value of 4 becomes 5.
                val updatedChanged = b_2.z(changed or 1)
                CreateTextNoteScreen.MessageWithAction(text, onClick, composer, updatedChanged)
                return A_2.a
            }
            else -> {
                val updatedChanged = b_2.z(changed or 1)
                CreateTextNoteScreen.ActionButton(text, onClick, composer, updatedChanged)
                return A_2.a
            }
        }
    }
}
