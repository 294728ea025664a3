package app.fenberen.generation

import components.ActionButton
import ui.IntRangeHelper

/**
 * Recomposition lambda for the composables that take a label and two callbacks; [kind] selects
 * which one is recomposed.
 */
class ActionButtonLambda(
    private val label: String,
    private val onClick: () -> Unit,
    private val content: () -> Unit,
    // passed by callers but not read
    changed: Int,
    private val kind: Int,
) : Function2<Y.o_2, Int, Unit> {
    override fun invoke(composer: Y.o_2, `$changed`: Int) {
        // The argument is always 1, whatever changed was given to the constructor or $changed to
        // invoke.
        val force = Y.b_2.z(1)
        // Kinds 0, 1 and 2 each pick one composable. Any other value, negative ones included,
        // falls through to the last branch.
        when (kind) {
            0 -> io.sentry.config.a_2.e(
                label,
                onClick,
                content,
                composer,
                force
            )

            1 -> IntRangeHelper.Screen(
                label,
                onClick,
                content,
                composer,
                force
            )

            2 -> ActionButton(
                label,
                onClick,
                content,
                composer,
                force
            )

            else -> io.sentry.util.c_2.b(
                label,
                onClick,
                content,
                composer,
                force
            )
        }
    }
}
