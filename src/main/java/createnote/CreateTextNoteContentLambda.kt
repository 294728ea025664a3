/*
 * Stores every argument of CreateTextNoteScreen.NotesScaffold and replays them when invoked with a
 * composer. The stored changed value gets its lowest bit set and goes through b_2.z. Both branches
 * make the identical call, so variant does not change the result.
 */
package createnote

import U.n2_2
import Y.b_2
import Y.o_2
import kotlin.jvm.internal.Lambda
import p7.A_2
import ui.CreateTextNoteScreen

class CreateTextNoteContentLambda(
    val title: String,
    val enabled: Boolean,
    val loading: Boolean,
    val snackbarHostState: n2_2,
    val onClick: Function0<*>,
    val content: g0.d_2,
    val changed: Int,
    val variant: Int
) : Lambda<Any?>(2), D7.d_2 {

    override fun invoke(o: Any?, o1: Any?): Any? {
        when (variant) {
            0 -> {
                val composer = o as o_2
                (o1 as Number).toInt()
                val updatedChanged = b_2.z(changed or 1)
                CreateTextNoteScreen.NotesScaffold(title, enabled, loading, snackbarHostState, onClick, content, composer, updatedChanged)
                return A_2.a
            }
            else -> {
                val composer = o as o_2
                (o1 as Number).toInt()
                val updatedChanged = b_2.z(changed or 1)
                CreateTextNoteScreen.NotesScaffold(title, enabled, loading, snackbarHostState, onClick, content, composer, updatedChanged)
                return A_2.a
            }
        }
    }
}
