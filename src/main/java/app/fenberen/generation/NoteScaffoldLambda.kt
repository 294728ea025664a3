/*
 * Renders a note screen's content inside a scaffold slot. invoke receives the inner padding, a
 * compose session and change flags. It either skips the group or calls NoteScreens.screenContent
 * with the captured callbacks, the current value of userState and a dismiss callback built over
 * pendingState that is remembered across passes.
 */
package app.fenberen.generation

import callbacks.StateLambda
import layout.InsetValues
import notescreen.NoteScreens
import runtime.ComposeSession
import runtime.Composers
import runtime.MutableValue
import ui.EmptyModifier

class NoteScaffoldLambda(
    val viewState: ScreenModel?,
    val title: String?,
    val onBack: Function0<*>?,
    val onShare: Function0<*>?,
    val onEdit: Function0<*>?,
    val onDelete: Function0<*>?,
    val onRefresh: Function0<*>?,
    val snackbarHost: Function1<*, *>?,
    val userState: MutableValue<*>?,
    val pendingState: MutableValue<*>?
) : kotlin.jvm.internal.Lambda<Any>(3), Function3<Any?, Any?, Any?, Any>
{
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        val innerPadding = p1 as InsetValues?
        val composer = p2 as ComposeSession
        val changed = (p3 as Number).toInt()
        // If the padding bits of the flags are unset, they are filled from composer.changed,
        // giving 4 when the padding changed and 2 when it did not. The group is skipped only if
        // the masked result is 18. Example: flags 16 with unchanged padding gives 16 or 2 = 18,
        // which is skipped when the session allows it. Changed padding gives 20 and 0x13 = 16,
        // which recomposes.
        if (((if ((changed and 6) == 0) changed or (if (composer.changed(innerPadding)) 4 else 2) else changed) and 0x13) == 18 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // The value is read on each invocation. The `!!` throws if the lambda was built with a
            // null userState.
            val state = userState!!.value as ScreenState?
            val paddedModifier = androidx.compose.foundation.layout.b_2.e(EmptyModifier.INSTANCE, innerPadding)
            composer.startReplaceGroup(137133394)
            var dismissBlock = composer.rememberedValue()
            // The StateLambda is built only on the first pass and stored. Later passes get the
            // same instance, so screenContent sees a stable dismiss callback. The replace group
            // must be closed with end(false) before screenContent runs.
            if (dismissBlock === Composers.EMPTY) {
                dismissBlock = StateLambda(pendingState, 5)
                composer.updateRememberedValue(dismissBlock)
            }
            val onDismiss = dismissBlock as Function0<*>
            composer.end(false)
            NoteScreens.screenContent(viewState, state, paddedModifier, title, onBack, onShare, onEdit, onDelete, onRefresh, onDismiss, snackbarHost, composer,
                805306368, 0)
        }
        return Unit
    }
}
