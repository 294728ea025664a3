/*
 * Composes a top app bar in one of three layouts picked by caseIndex. Each branch tests the
 * changed integer and may skip, then reads U.M_2.a twice through composer.consume to build colors
 * with Z2_2.b. It then calls U.x_2.b with a title, slot lambdas, those colors and the stored
 * modifier. The slot lambdas are constructed anew on every composition and wrapped by g0.j_2.d
 * with a fixed integer per slot.
 */
package app.fenberen.generation

import U.Z2_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import app.fenberen.screens.AppBarScrollBehavior
import kotlin.jvm.internal.Lambda

/**
 * These are top app bar bodies. Indexes 0 and 1 build bars from ComposeSlotLambda and
 * ContentSlotLambda, and any other index builds the bar around QuizScreenContent and ScreenLambda.
 */
class ScaffoldContentLambda : Lambda<Any?>, Function2<Any?, Any?, Any?> {
    val caseIndex: Int
    val modifier: AppBarScrollBehavior
    /**
     * Shared state handed to the slot lambdas: ContentSlotLambda in cases 0 and 1,
     * QuizScreenContent and ScreenLambda otherwise.
     */
    val state: Y.Y_2
    val content: Function0<*>

    /**
     * Defaults caseIndex to 2, so bars built this way always take the else branch.
     */
    constructor(modifier: AppBarScrollBehavior, state: Y.Y_2, content: Function0<*>) : super(2) {
        this.caseIndex = 2
        this.modifier = modifier
        this.state = state
        this.content = content
    }

    /**
     * content comes before state here, unlike the other constructor, and any caseIndex other than
     * 0 or 1 behaves like 2.
     */
    constructor(modifier: AppBarScrollBehavior, content: Function0<*>, state: Y.Y_2, caseIndex: Int) : super(2) {
        this.caseIndex = caseIndex
        this.modifier = modifier
        this.content = content
        this.state = state
    }

    @OptIn(InternalComposeApi::class)
    override fun invoke(composerArg: Any?, integer: Any?): Any? {
        when (this.caseIndex) {
            0 -> {
                val composer = composerArg as Composer
                // Worked check: changed 2 gives 3 and 2 = 2, so the bar is skipped while the
                // composer is skipping, while 0, 1 or 3 always compose it.
                if ((3 and (integer as Number).toInt()) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val topBarDefault = Z2_2.a
                    val colorSchemeLocal = U.M_2.a
                    val colors = Z2_2.b((composer.consume(colorSchemeLocal) as U.K_2).J, 0L, (composer.consume(colorSchemeLocal) as U.K_2).q, composer, 22)
                    U.x_2.b(ButtonLambdas.title, null, g0.j_2.d(-1069270909, ComposeSlotLambda(0, content), composer),
                        g0.j_2.d(725706234, ContentSlotLambda(state, 0), composer), 0.0f, null, colors, modifier, composer, 3462, 50)
                }
            }
            1 -> {
                val composer = composerArg as Composer
                if ((3 and (integer as Number).toInt()) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val topBarDefault = Z2_2.a
                    val colorSchemeLocal = U.M_2.a
                    val colors = Z2_2.b((composer.consume(colorSchemeLocal) as U.K_2).J, 0L, (composer.consume(colorSchemeLocal) as U.K_2).q, composer, 22)
                    // Same as case 0 except ChipLambdas.title and index 2 of both slot lambdas,
                    // whose remembered action reads state with selector 11.
                    U.x_2.b(ChipLambdas.title, null, g0.j_2.d(-1702864564, ComposeSlotLambda(2, content), composer),
                        g0.j_2.d(117995651, ContentSlotLambda(state, 2), composer), 0.0f, null, colors, modifier, composer, 3462, 50)
                }
            }
            else -> {
                val composer = composerArg as Composer
                if (((integer as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val topBarDefault = Z2_2.a
                    val colorSchemeLocal = U.M_2.a
                    val colors = Z2_2.b((composer.consume(colorSchemeLocal) as U.K_2).n_3, 0L, (composer.consume(colorSchemeLocal) as U.K_2).q, composer, 22)
                    // Here the title is a composable QuizScreenContent, the third argument is
                    // null, and the fourth slot is a ScreenLambda over content and state.
                    U.x_2.b(g0.j_2.d(1449023945, QuizScreenContent(state, 5), composer), null, null,
                        g0.j_2.d(-2101490380, ScreenLambda(3, content, state), composer), 0.0f, null, colors, modifier, composer, 3078, 54)
                }
            }
        }
        return Unit
    }
}
