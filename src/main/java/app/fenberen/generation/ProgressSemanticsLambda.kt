/*
 * Wraps a no-argument function as a one-argument lambda whose behaviour depends on kind. Kinds 5
 * and 6 use the argument as a semantics configuration. The other kinds ignore the argument and
 * only call the function.
 */
package app.fenberen.generation

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.progressBarRangeInfo
import kotlin.jvm.internal.Lambda

/**
 * With kind 2 the function's result is returned, kinds 5 and 6 write semantics, and any other kind
 * runs the function and returns Unit.
 */
internal class ProgressSemanticsLambda(
    private val kind: Int,
    private val function: () -> Any?,
) : Lambda<Any?>(1), (Any?) -> Any? {
    /**
     * For kinds 5 and 6, argument must be a SemanticsConfiguration and function must return a
     * Number, or a cast throws.
     */
    override fun invoke(argument: Any?): Any? =
        when (kind) {
            // Supplies the offset produced by the function.
            2 -> function()
            // Publishes the current progress as a 0..1 progress bar range.
            5, 6 -> {
                (argument as SemanticsConfiguration).progressBarRangeInfo =
                    ProgressBarRangeInfo((function() as Number).toFloat(), 0.0f..1.0f)
                // For example, a function returning the Int 1 gives a current value of 1.0f, the
                // top of the 0..1 range.
                Unit
            }
            else -> {
                // The function is still called for its effect, and its result is dropped.
                function()
                Unit
            }
        }
}
