/*
 * Wraps one of two composable calls in a (Composer, Int) function object: caseIndex 0 draws
 * AppHelpers.ActionRow from two booleans, three callbacks and a label, and 1 calls
 * androidx.compose.material3.d_2.b with a modifier, colors, interaction source and shape. Both
 * constructors keep the two booleans typed and put everything else into four untyped slots that
 * invoke casts back.
 */
package app.fenberen.generation

import app.fenberen.helpers.AppHelpers
import graphics.Shape
import interaction.InteractionSource
import material.TextFieldColors
import runtime.Composer
import runtime.ComposerHelpers
import ui.Modifier

class SearchBarLambda private constructor(
    private val caseIndex: Int,
    private val captured1: Boolean,
    private val captured2: Boolean,
    private val captured3: Any?,
    private val captured4: Any?,
    private val captured5: Any?,
    private val captured6: Any?,
    private val changedFlags7: Int,
) : (Composer, Int) -> Unit {

    constructor(
        modifier: Modifier,
        captured1: Boolean,
        captured2: Boolean,
        colors: TextFieldColors,
        interactionSource: InteractionSource,
        shape: Shape,
        changedFlags7: Int,
    ) : this(1, captured1, captured2, modifier, colors, interactionSource, shape, changedFlags7)

    /**
     * Slots are filled out of parameter order: firstAction, secondAction, labelAction, then label
     * go into captured3 to captured6.
     */
    constructor(
        captured1: Boolean,
        firstAction: () -> Unit,
        captured2: Boolean,
        secondAction: () -> Unit,
        label: String,
        labelAction: () -> Unit,
        changedFlags7: Int,
    ) : this(0, captured1, captured2, firstAction, secondAction, labelAction, label, changedFlags7)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, flags: Int) {
        when (caseIndex) {
            0 -> {
                // The casts restore the constructor order, so captured6 (label) is passed before
                // captured5 (labelAction), and changedFlags7 gets its lowest bit set before
                // updateChangedFlags.
                AppHelpers.ActionRow(
                    captured1,
                    captured3 as () -> Unit,
                    captured2,
                    captured4 as () -> Unit,
                    captured6 as String,
                    captured5 as () -> Unit,
                    composer,
                    ComposerHelpers.updateChangedFlags(changedFlags7 or 1)
                )
            }
            else -> {
                androidx.compose.material3.d_2.b(
                    captured3 as Modifier,
                    captured1,
                    captured2,
                    captured4 as TextFieldColors,
                    captured5 as InteractionSource,
                    captured6 as Shape,
                    composer,
                    ComposerHelpers.updateChangedFlags(changedFlags7 or 1)
                )
            }
        }
    }
}
