/*
 * Packs several composable text bodies into one two-argument lambda that receives a Composer and a
 * changed mask. kind picks the body, and text is the captured string. Kinds 1, 3, 4, 5 and any
 * higher kind follow the restartable pattern: when the low two bits of changed mark no change and
 * the composer is skipping, they skip their group. Otherwise they call U.T2_2.b with text and
 * fixed arguments. Kinds 0 and 2 always call their target.
 */
package app.fenberen.generation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.notes.common.ConsentLine
import kotlin.jvm.internal.Lambda

/**
 * One text-rendering body per kind. Any kind above 5 takes the same path as 3 and 4.
 */
class TextContentLambda(
    val text: String,
    val kind: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    /**
     * flags is dropped, so both constructors build the same lambda.
     */
    constructor(text: String, flags: Int, kind: Int) : this(text, kind)

    /**
     * Only the kinds with a skip check read changed.
     */
    override operator fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            // Kinds 0 and 2 delegate without a skip check and pass updateChangedFlags(1) instead
            // of the incoming changed value.
            0 ->
                t7.f_2.l(text, composer, updateChangedFlags(1))
            // (changed and 3) == 2 means no parameter changed. While the composer is skipping, the
            // group is skipped instead of emitting the text again.
            1 ->
                if ((changed and 3) == 2 && composer.skipping) {
                    // skipToGroupEnd keeps the previously composed output in place.
                    composer.skipToGroupEnd()
                } else {
                    // Kinds 1 and 5 differ only in the argument to G4.a_2.n0: 20 here, 28 in kind
                    // 5. Kinds 3 and 4 pass 0L and null in those positions with different trailing
                    // integers.
                    U.T2_2.b(
                        text, null, 0L, G4.a_2.n0(20), X0.A_2.D, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 199680, 0, 131030,
                    )
                }
            2 ->
                ConsentLine(text, composer, updateChangedFlags(1))
            // For example, with changed 6 and a skipping composer, 6 and 3 is 2, so the group is
            // skipped. With changed 1 the result is 1, so the call runs.
            3 ->
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    U.T2_2.b(
                        text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 131070,
                    )
                }
            // Every argument here matches kind 3.
            4 ->
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    U.T2_2.b(
                        text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 131070,
                    )
                }
            // With changed 0 the masked value is 0, so even a skipping composer makes the call.
            5 ->
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    U.T2_2.b(
                        text, null, 0L, G4.a_2.n0(28), X0.A_2.D, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 199680, 0, 131030,
                    )
                }
            else ->
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    U.T2_2.b(
                        text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 131070,
                    )
                }
        }
    }
}
