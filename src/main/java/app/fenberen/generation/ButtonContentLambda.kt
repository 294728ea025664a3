package app.fenberen.generation

import ui.IntRangeHelper

/**
 * Recomposition lambda for the screen bodies that take a text, a modifier and a callback; each
 * constructor selects one body.
 */
class ButtonContentLambda private constructor(
    private val kind: Int,
    private val text: String,
    private val content: () -> Unit,
    private val modifier: k0.r_2,
) : Function2<Y.o_2, Int, Unit> {
    // the trailing parameter is passed by callers but not read
    constructor(text: String, modifier: k0.r_2, content: () -> Unit, changed: Int) :
        this(0, text, content, modifier)

    /**
     * This has the same types as the first constructor, with content and modifier swapped. The
     * parameter order alone selects kind 1, and changed is dropped.
     */
    constructor(text: String, content: () -> Unit, modifier: k0.r_2, changed: Int) :
        this(1, text, content, modifier)

    override fun invoke(composer: Y.o_2, `$changed`: Int) {
        // The first argument is always 1, whereas InnerPaddingLambda passes 0 to the same two
        // composables.
        val force = Y.b_2.z(1)
        when (kind) {
            0 -> io.sentry.config.a_2.f(
                force,
                composer,
                text,
                modifier,
                content
            )

            else -> IntRangeHelper.ScreenContent(
                force,
                composer,
                text,
                modifier,
                content
            )
        }
    }
}
