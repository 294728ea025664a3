/*
 * Renders QuizScreensKt.ToggleSwitch with the stored boolean, passing the stored flags with their
 * lowest bit set through updateChangedFlags.
 */
package app.fenberen.generation

import runtime.Composer
import runtime.ComposerHelpers
import app.fenberen.quiz.QuizScreensKt

class ToggleSwitchLambda(
    private val changedFlags: Int,
    private val captured1: Boolean,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, flags: Int) {
        QuizScreensKt.ToggleSwitch(captured1, composer, ComposerHelpers.updateChangedFlags(changedFlags or 1))
    }
}
