/*
 * Pads the screen body by the scope's inner padding. Kind 0 draws it through
 * io.sentry.config.a_2.f and any other kind through IntRangeHelper.ScreenContent, both with 0 as
 * the first argument.
 */
package app.fenberen.generation

import ui.IntRangeHelper

/**
 * Scaffold content that pads the screen body by `innerPadding`; [kind] selects which body is shown.
 */
class InnerPaddingLambda(
    private val label: String,
    private val content: () -> Unit,
    private val kind: Int,
) : Function3<C.Q, Y.o_2, Int, Unit> {
    override fun invoke(innerPadding: C.Q, composer: Y.o_2, `$changed`: Int) {
        // When bits 0–1 are clear, dirty gets 4 if composer.g(innerPadding) is true and 2
        // otherwise; e.g. $changed 0 becomes 4 or 2.
        val dirty = if ((`$changed` and 6) == 0) {
            `$changed` or (if (composer.g(innerPadding)) 4 else 2)
        } else {
            `$changed`
        }
        // composer.x() is consulted only when dirty masked by 0x13 equals 18 (bits 1 and 4 set,
        // bit 0 clear); otherwise the body is always drawn.
        if ((dirty and 0x13) == 18 && composer.x()) {
            composer.N()
        } else {
            val paddingModifier = androidx.compose.foundation.layout.b_2.e(k0.o_2.a, innerPadding)
            when (kind) {
                0 -> io.sentry.config.a_2.f(
                    0,
                    composer,
                    label,
                    paddingModifier,
                    content
                )

                else -> IntRangeHelper.ScreenContent(
                    0,
                    composer,
                    label,
                    paddingModifier,
                    content
                )
            }
        }
    }
}
