/*
 * Serves as a two-argument composable slot body: p1 is the Composer and p2 the changed flags.
 * caseIndex is fixed at construction and picks which variant of the body runs for the same content
 * callback. Branches 0 to 3 remember a ClickHandlerLambda built around content and pass that
 * handler on with an icon lambda. Branches 7 to 9, 11 and the fallback pass content itself, 4 and
 * 5 pass it with a label style, and 6 and 10 build a bar whose slots wrap content. An instance
 * holds only its two constructor values, and any remembered handler lives in the composer's slot
 * table rather than in the object.
 */
package app.fenberen.generation

import U.P1_2
import U.Z2_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import app.fenberen.chat.MoveNotesLambdas
import app.fenberen.home.HomeLambdas
import app.fenberen.notes.NoteEditState
import app.fenberen.toolbar.ToolbarActionLambdas
import app.fenberen.toolbar.ToolbarLambdas
import app.folders.DividerStyles
import app.folders.FolderAppBarLambda
import app.folders.TypographyStyles
import kotlin.jvm.internal.Lambda

/**
 * Each branch renders a slot body for the same content. Any index outside 0 to 11, including a
 * negative one, falls into the last branch.
 */
class ComposeSlotLambda(val caseIndex: Int, val content: Function0<*>) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    /**
     * Always returns Unit. A p1 that is not a Composer, or a p2 that is not a Number, throws
     * ClassCastException at the cast in whichever branch runs.
     */
    @OptIn(InternalComposeApi::class)
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // caseIndex never changes after construction, so one instance always composes the same
        // branch and keeps the same group structure from one recomposition to the next.
        when (caseIndex) {
            0 -> {
                val composer = p1 as Composer
                // The body is skipped only when the lowest two bits of the changed flags equal
                // exactly 2 and the composer allows skipping. For example, 2 skips, while 0 or 3
                // always re-run the body. On a skip, the group's earlier output is kept unchanged.
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    // skipToGroupEnd leaves the slot table as it was, so a handler remembered by
                    // branches 0 to 3 survives the skip.
                    composer.skipToGroupEnd()
                } else {
                    // This group key must stay stable across recompositions. Changing it throws
                    // away the handler remembered under it.
                    composer.startReplaceGroup(1240618533)
                    // changed records content in the composer's slot table and reports whether it
                    // differs, by equality, from the value recorded there on the previous
                    // composition. The remembered handler is read from the slot after it.
                    val changed = composer.changed(content)
                    var onClick = composer.rememberedValue()
                    // The handler is rebuilt when content is a different object than last time, or
                    // when nothing is remembered yet (Composer.Empty on first composition).
                    // Otherwise the same handler instance is reused, so the callee sees an
                    // unchanged argument.
                    if (changed || onClick === Composer.Empty) {
                        // Each of branches 0 to 3 wraps content with its own ClickHandlerLambda
                        // index: 0, 2, 5 and 6 respectively.
                        onClick = ClickHandlerLambda(0, content)
                        composer.updateRememberedValue(onClick)
                    }
                    // The remembered value comes back as Any?, so this cast gives the callee a
                    // no-argument function: either the handler just stored or the one kept from
                    // before.
                    val function = onClick as Function0<*>
                    composer.p(false)
                    P1_2.f(function, null, false, null, ButtonLambdas.navigationIcon, composer, 196608, 30)
                }
                return Unit
            }
            1 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Same pattern as branch 0, with its own group key and handler index 2. The
                    // key must stay stable for the same reason.
                    composer.startReplaceGroup(-759310378)
                    val changed = composer.changed(content)
                    var onClick = composer.rememberedValue()
                    if (changed || onClick === Composer.Empty) {
                        onClick = ClickHandlerLambda(2, content)
                        composer.updateRememberedValue(onClick)
                    }
                    val function = onClick as Function0<*>
                    composer.p(false)
                    P1_2.f(function, null, false, null, GroupLambdas.navigationIcon, composer, 196608, 30)
                }
                return Unit
            }
            2 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(-394464697)
                    val changed = composer.changed(content)
                    var onClick = composer.rememberedValue()
                    if (changed || onClick === Composer.Empty) {
                        onClick = ClickHandlerLambda(5, content)
                        composer.updateRememberedValue(onClick)
                    }
                    val function = onClick as Function0<*>
                    composer.p(false)
                    P1_2.f(function, null, false, null, ChipLambdas.navigationIcon, composer, 196608, 30)
                }
                return Unit
            }
            3 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(-1263760824)
                    val changed = composer.changed(content)
                    var onClick = composer.rememberedValue()
                    if (changed || onClick === Composer.Empty) {
                        onClick = ClickHandlerLambda(6, content)
                        composer.updateRememberedValue(onClick)
                    }
                    val function = onClick as Function0<*>
                    composer.p(false)
                    P1_2.f(function, null, false, null, HeaderLambdas.navigationIcon, composer, 196608, 30)
                }
                return Unit
            }
            4 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Unlike branches 0 to 3, content is passed straight through here, with no
                    // remembered wrapper and no replace group.
                    P1_2.j(content, null, false, null, null, null, DividerStyles.buttonLabel, composer, 805306368, 510)
                }
                return Unit
            }
            5 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Same call as branch 4. Only the label style differs, taken from
                    // TypographyStyles instead of DividerStyles.
                    P1_2.j(content, null, false, null, null, null, TypographyStyles.buttonLabel, composer, 805306368, 510)
                }
                return Unit
            }
            6 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The bar's title comes from TypographyStyles.title and does not depend on
                    // content.
                    val title = TypographyStyles.title
                    // The actions slot wraps content in FolderAppBarLambda, so content is not
                    // called while this body composes.
                    val actions = g0.j_2.d(871522525, FolderAppBarLambda(0, content), composer)
                    val topBarDefault = Z2_2.a
                    // The colours argument is built from field p of the value read through the
                    // composition local U.M_2.a, so this bar also recomposes when that local
                    // changes.
                    U.x_2.b(title, null, null, actions, 0.0f, null, Z2_2.b((composer.consume(U.M_2.a) as U.K_2).p, 0L, 0L, composer, 30), null, composer, 3078, 182)
                }
                return Unit
            }
            7 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Branches 7, 8, 9, 11 and the fallback share one shape: content goes straight
                    // in as the first argument, and only the icon lambda differs, here
                    // ToolbarLambdas.iconContent.
                    P1_2.f(content, null, false, null, ToolbarLambdas.iconContent, composer, 196608, 30)
                }
                return Unit
            }
            8 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Same as branch 7, but with ToolbarActionLambdas.iconContent.
                    P1_2.f(content, null, false, null, ToolbarActionLambdas.iconContent, composer, 196608, 30)
                }
                return Unit
            }
            9 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Branch 10 nests an instance at this index, so this body also runs inside
                    // that bar's navigation slot.
                    P1_2.f(content, null, false, null, NoteEditState.navigationIcon, composer, 196608, 30)
                }
                return Unit
            }
            10 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val topBarDefault = Z2_2.a
                    // The same local is consumed twice, once for field J and once for field q.
                    // Within one composition both reads see the same current value.
                    val colorSchemeLocal = U.M_2.a
                    // Both colours are read from the composition local, so a change to that local
                    // recomposes this bar.
                    val colors = Z2_2.b((composer.consume(colorSchemeLocal) as U.K_2).J, 0L, (composer.consume(colorSchemeLocal) as U.K_2).q, composer, 22)
                    // The navigation slot nests this class at index 9, which draws its icon with
                    // the same content.
                    U.x_2.b(NoteEditState.title, null, g0.j_2.d(-1188218144, ComposeSlotLambda(9, content), composer), null, 0.0f, null, colors, null, composer, 390, 186)
                }
                return Unit
            }
            11 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    P1_2.f(content, null, false, null, MoveNotesLambdas.iconContent, composer, 196608, 30)
                }
                return Unit
            }
            else -> {
                // Draws with HomeLambdas.iconContent, so an unexpected index still composes this
                // call rather than throwing.
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    P1_2.f(content, null, false, null, HomeLambdas.iconContent, composer, 196608, 30)
                }
                return Unit
            }
        }
    }
}
