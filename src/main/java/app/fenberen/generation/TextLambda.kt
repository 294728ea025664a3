/*
 * Recomposes ColoredTextButton with the captured text, callback, two colours and modifier.
 */
package app.fenberen.generation

import quiz.ColoredTextButton

/**
 * Recomposition lambda for the two-colour text button.
 */
class TextLambda(
    private val text: String,
    private val onClick: () -> Unit,
    private val color1: Long,
    private val color2: Long,
    private val modifier: k0.r_2,
    private val flags: Int,
) : Function2<Y.o_2, Int, Unit> {
    override fun invoke(composer: Y.o_2, `$changed`: Int) {
        // flags is ORed with 1 before Y.b_2.z, so bit 0 is always set; e.g. flags 6 becomes 7.
        val force = Y.b_2.z(flags or 1)
        ColoredTextButton(
            text,
            onClick,
            color1,
            color2,
            modifier,
            composer,
            force
        )
    }
}
