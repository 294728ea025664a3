/*
 * Implements a one-argument function object bound to one MutableState, where kind selects what
 * invoke does with the argument. Most kinds cast it and store it in state. Kinds 7, 14 and the
 * else branch call the function held in state, kind 9 draws a line and kind 11 fills a list scope.
 * Every branch casts p1, so the argument type must match the kind.
 */
package app.fenberen.generation

import android.content.res.Configuration
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.LocalConfiguration
import app.fenberen.folders.IndexLambda
import app.fenberen.home.FailedNoteCard
import app.fenberen.home.NoteCard
import app.fenberen.list.ListUiState

class StateSetter(
    val state: MutableState<Any?>,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> { state.value = (p1 as Boolean); Unit }
        1 -> { state.value = (p1 as Boolean); Unit }
        2 -> { state.value = (p1 as Y0.w_2); Unit }
        3 -> {
            val config = p1 as Configuration
            // A copy of the Configuration is stored rather than the incoming object, so later
            // changes to the argument do not reach state.
            val newConfig = Configuration(config)
            val localConfiguration = LocalConfiguration
            state.value = (newConfig)
            Unit
        }
        4 -> {
            val values = p1 as N.f_2
            // Stores b when the c flag is true, otherwise a.
            state.value = if (values.c) values.b else values.a
            Unit
        }
        // Unlike most kinds, null is accepted here because the cast is to a nullable List.
        5 -> { if (state != null) { state.value = (p1 as List<*>?) }; Unit }
        6 -> { state.value = (p1 as T0.J_2?); Unit }
        7 -> {
            // The a field is wrapped again in a new q0.a_2 and passed to the function held in
            // state.
            val packed = (p1 as q0.a_2).a
            (state.value as (Any?) -> Any?).invoke(q0.a_2(packed))
            Unit
        }
        8 -> { state.value = (p1 as String); Unit }
        9 -> {
            val drawer = p1 as I0.K_2
            drawer.a()
            // The width is drawer.x applied to field a of the w.v_2 in state; field b of the same
            // value goes to the draw call below.
            val strokeWidth = drawer.x((state.value as w.v_2).a)
            val pos = drawer.q
            // Horizontal line along the bottom edge, inset by half the stroke width
            val lineY = q0.d_2.b(pos.b()) - strokeWidth / 2
            t0.e_2.w(
                drawer,
                (state.value as w.v_2).b,
                io.sentry.util.c_2.c(0f, lineY),
                io.sentry.util.c_2.c(q0.d_2.d(pos.b()), lineY),
                strokeWidth,
                0f,
                496,
            )
            Unit
        }
        10 -> { state.value = (p1 as T0.J_2); Unit }
        11 -> {
            val scope = p1 as E.h_2
            val header = StateLambda(state, 3)
            E.h_2.k(scope, g0.d_2(937940649, header, true))
            // The item count and items come from the ListUiState in state at the time this runs,
            // while the header and the item content capture state itself.
            val items = (state.value as ListUiState).items
            val size = items.size
            val contentType = IndexLambda(items, 3)
            val itemContent = ListItemLambda(3, items, state)
            scope.l(size, null, contentType, g0.d_2(-1091073711, itemContent, true))
            Unit
        }
        12 -> { state.value = (p1 as NoteCard); Unit }
        13 -> { state.value = (p1 as FailedNoteCard); Unit }
        // Kind 14 and the else branch both convert the number to Float and call the function in
        // state. Kind 14 returns Unit, and the else branch returns that result cast to Float?,
        // which throws if it is neither null nor a Float.
        14 -> { (state.value as (Any?) -> Any?).invoke((p1 as Number).toFloat()); Unit }
        else -> (state.value as (Any?) -> Any?).invoke((p1 as Number).toFloat()) as Float?
    }
}
