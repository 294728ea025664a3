package app.fenberen.generation

import quiz.QuizAnswerOptions
import quiz.QuizQuestionCard

/**
 * Recomposition lambda for the quiz question composables; [kind] selects the card or the answer
 * options, and [flags] holds that composable's modifier or callback.
 */
class StatefulContentLambda(
    private val first: Int,
    private val second: Int,
    private val item: QuizAnswerItem,
    private val flags: Any?,
    private val state: Int,
    private val kind: Int,
) : Function2<Y.o_2, Int, Unit> {
    override fun invoke(composer: Y.o_2, `$changed`: Int) {
        // Bit 0 is always forced on before the value goes to Y.b_2.z. For example, state 4 becomes
        // 5 and state 0 becomes 1.
        val force = Y.b_2.z(state or 1)
        when (kind) {
            // flags is cast according to kind: k0.r_2 for kind 0 and Function1 otherwise. A
            // non-null value of the other type throws ClassCastException.
            0 -> QuizQuestionCard(
                first,
                second,
                item,
                flags as k0.r_2?,
                composer,
                force
            )

            else -> QuizAnswerOptions(
                first,
                second,
                item,
                flags as Function1<*, *>?,
                composer,
                force
            )
        }
    }
}
