/*
 * Holds the arguments for one of two composable calls and replays them when invoked with a compose
 * session and a change-flags value. Each constructor fixes caseIndex, and invoke branches on it.
 * Case 0 passes String values and a Function0 to NoteUi.infoRow. Case 1 passes styled text,
 * styling, options and a Function1 to TextLayouts.basicText.
 */
package app.fenberen.generation

import java.io.Serializable
import notes.NoteUi
import runtime.ComposeSession
import app.fenberen.compose.ComposeUtils
import text.TextLayouts
import text.TextOptions
import textmodel.StyledText
import textmodel.TextStyling
import ui.UiModifier

class InputFieldLambda : kotlin.jvm.internal.Lambda<Any>, Function2<Any?, Any?, Any>
{
    /**
     * The styled-text constructor sets this to 1 and the string constructor sets it to 0. Any
     * value other than 0 takes the basicText branch.
     */
    val caseIndex: Int
    /**
     * textValue, label, fieldStyle and callback are typed loosely so both constructors can share
     * them. invoke casts each one back to the type that the matching constructor accepted.
     */
    val textValue: CharSequence?
    val fieldState: UiModifier?
    val label: Any?
    val enabled: Boolean
    val paddingDp: Int
    val maxLines: Int
    val fieldStyle: Serializable?
    val callback: Function<*>?

    constructor(
        textValue: StyledText?,
        fieldState: UiModifier?,
        label: TextStyling?,
        enabled: Boolean,
        paddingDp: Int,
        maxLines: Int,
        fieldStyle: TextOptions?,
        callback: Function1<*, *>?,
        mask: Int
    ) : super(2)
    {
        this.caseIndex = 1
        this.textValue = textValue
        this.fieldState = fieldState
        this.label = label
        this.enabled = enabled
        this.paddingDp = paddingDp
        this.maxLines = maxLines
        this.fieldStyle = fieldStyle
        this.callback = callback
    }

    constructor(
        fieldState: UiModifier?,
        textValue: String?,
        label: String?,
        fieldStyle: String?,
        enabled: Boolean,
        callback: Function0<*>?,
        paddingDp: Int,
        maxLines: Int
    ) : super(2)
    {
        this.caseIndex = 0
        this.fieldState = fieldState
        this.textValue = textValue
        this.label = label
        this.fieldStyle = fieldStyle
        this.enabled = enabled
        this.callback = callback
        this.paddingDp = paddingDp
        this.maxLines = maxLines
    }


    override fun invoke(o: Any?, o1: Any?): Any {
        return when (this.caseIndex) {
            0 -> {
                val composer = o as ComposeSession
                (o1 as Number).toInt()
                // In this branch paddingDp is not passed as a padding. It becomes the flags
                // argument: `or 1` sets the low bit, so 6 becomes 7 before updateChangedFlags.
                // maxLines goes last, after the session and flags.
                val flags = ComposeUtils.updateChangedFlags(this.paddingDp or 1)
                NoteUi.infoRow(fieldState, textValue as String?, label as String?, fieldStyle as String?, enabled, callback as Function0<*>?, composer, flags, maxLines)
                Unit
            }

            else -> {
                val composer = o as ComposeSession
                (o1 as Number).toInt()
                // The styled-text branch uses a fixed 49 as its flags. paddingDp and maxLines go
                // in as ordinary arguments after enabled.
                val flags = ComposeUtils.updateChangedFlags(49)
                TextLayouts.basicText(textValue as StyledText?, fieldState, label as TextStyling?, enabled, paddingDp, maxLines, fieldStyle as TextOptions?,
                    callback as Function1<*, *>?, composer, flags)
                Unit
            }
        }
    }
}
