/*
 * Supplies three-argument composable slot bodies that read a shared state object. Each invocation
 * casts the Composer and the changed flags, and skips to the group end when the flags allow and
 * the composer is skipping. Indices 0, 1 and 2 remember a ValueReadFunction over state and pass
 * it, with an icon from ButtonLambdas, GroupLambdas or ChipLambdas, to P1_2.f. Any other index
 * renders the initial chat message bubble. ScaffoldContentLambda builds this class with indices 0
 * and 2.
 */
package app.fenberen.generation

import U.P1_2
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.fenberen.R
import chat.ChatViewState
import app.fenberen.compose.ComposeUtilsKt
import app.fenberen.messages.MessageItem
import app.ui.components.ChatBubbles
import app.ui.content.ValueReadFunction
import kotlin.jvm.internal.Lambda

/**
 * The first invoke argument is never read; only the Composer and the changed integer are used.
 */
class ContentSlotLambda(val state: Y.Y_2, val caseIndex: Int) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val composer = composerArg as Composer
                val intValue = (changedArg as Number).toInt()
                // Worked check: changed 16 gives 16 and 0x11 = 16, so the body is skipped while
                // the composer is skipping, whereas 17 and 0 give 17 and 0, so both always
                // compose.
                if ((intValue and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(1240639498)
                    // The ValueReadFunction is created only when the slot holds Composer.Empty,
                    // which keeps one instance across recompositions so P1_2.f receives the same
                    // onClick each time.
                    var onClick = composer.rememberedValue()
                    if (onClick === Composer.Empty) {
                        onClick = ValueReadFunction(state, 2)
                        composer.updateRememberedValue(onClick)
                    }
                    val function = onClick as Function0<*>
                    composer.p(false)
                    P1_2.f(function, null, false, null, ButtonLambdas.actionIcon, composer, 196614, 30)
                }
                return Unit
            }
            1 -> {
                val composer = composerArg as Composer
                val intValue = (changedArg as Number).toInt()
                if ((intValue and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(-759287147)
                    var onClick = composer.rememberedValue()
                    if (onClick === Composer.Empty) {
                        // Same pattern as case 0 with selector 4 and its own group key, so this
                        // remembered function lives in a separate slot.
                        onClick = ValueReadFunction(state, 4)
                        composer.updateRememberedValue(onClick)
                    }
                    val function = onClick as Function0<*>
                    composer.p(false)
                    P1_2.f(function, null, false, null, GroupLambdas.actionIcon, composer, 196614, 30)
                }
                return Unit
            }
            2 -> {
                val composer = composerArg as Composer
                val intValue = (changedArg as Number).toInt()
                if ((intValue and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(-394443930)
                    var onClick = composer.rememberedValue()
                    if (onClick === Composer.Empty) {
                        onClick = ValueReadFunction(state, 11)
                        composer.updateRememberedValue(onClick)
                    }
                    val function = onClick as Function0<*>
                    composer.p(false)
                    P1_2.f(function, null, false, null, ChipLambdas.actionIcon, composer, 196614, 30)
                }
                return Unit
            }
            else -> {
                val composer = composerArg as Composer
                val intValue = (changedArg as Number).toInt()
                if ((intValue and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The text comes from the chat_initial_message resource, and the boolean is
                    // true only while the ChatViewState has no messages; state.value must be a
                    // ChatViewState or the cast throws.
                    ChatBubbles.messageBubble(
                        MessageItem(ComposeUtilsKt.getLocalizedStringRes(R.string.chat_initial_message, composer), false),
                        (state.value as ChatViewState).messages.isEmpty(),
                        PaddingKt.h(Modifier, 0.0f, 12f, 1), composer, 384
                    )
                }
                return Unit
            }
        }
    }
}
