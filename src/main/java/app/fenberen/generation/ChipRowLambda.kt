/*
 * Wraps one of two composable calls in a (Composer, Int) function object: caseIndex 0 renders
 * QuizScreensKt.ChipRow and 1 renders CoreTextField.SelectionToolbarAndHandles. Each public
 * constructor fixes the case and stores its Modifier or TextFieldSelectionManager in captured3,
 * which invoke casts back.
 */
package app.fenberen.generation

import runtime.Composer
import runtime.ComposerHelpers
import app.fenberen.quiz.QuizScreensKt
import selection.TextFieldSelectionManager
import text.CoreTextField
import ui.Modifier

class ChipRowLambda private constructor(
    private val caseIndex: Int,
    private val captured1: Boolean,
    private val captured2: Int,
    private val captured3: Any?,
) : (Composer, Int) -> Unit {

    constructor(selectionManager: TextFieldSelectionManager, captured1: Boolean, captured2: Int) :
        this(1, captured1, captured2, selectionManager)

    constructor(captured1: Boolean, modifier: Modifier, captured2: Int) : this(0, captured1, captured2, modifier)

    /**
     * Both branches pass captured2 with its lowest bit set through
     * ComposerHelpers.updateChangedFlags, and any caseIndex other than 0 takes the selection
     * branch.
     */
    override fun invoke(composer: Composer, flags: Int) {
        when (caseIndex) {
            0 -> {
                QuizScreensKt.ChipRow(
                    captured1,
                    captured3 as Modifier,
                    composer,
                    ComposerHelpers.updateChangedFlags(captured2 or 1)
                )
            }
            else -> {
                CoreTextField.SelectionToolbarAndHandles(
                    captured3 as TextFieldSelectionManager,
                    captured1,
                    composer,
                    ComposerHelpers.updateChangedFlags(captured2 or 1)
                )
            }
        }
    }
}
