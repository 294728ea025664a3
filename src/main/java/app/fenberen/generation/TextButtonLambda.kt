/*
 * Draws the captured text through T2_2.b in one of three styles chosen by kind. Kind 0 uses size
 * n0(16) and weight X0.A_2.C, kind 1 passes neither, and any other kind passes only weight
 * X0.A_2.D. Every branch first tests the same mask and calls composer.N() instead of drawing when
 * it matches and composer.x() is true.
 */
package app.fenberen.generation

import U.T2_2

/**
 * Button content that shows the captured [text]; [kind] selects the text size and weight.
 */
class TextButtonLambda(
    private val text: String,
    private val kind: Int,
) : Function3<C.Z_2, Y.o_2, Int, Unit> {
    override fun invoke(
        scope: C.Z_2,
        composer: Y.o_2,
        `$changed`: Int,
    ) {
        when (kind) {
            // $changed masked with 0x11 equals 16 only when bit 4 is set and bit 0 is clear; e.g.
            // 16 matches, 17 and 0 do not.
            0 -> if ((`$changed` and 0x11) == 16 && composer.x()) {
                composer.N()
            } else {
                // The trailing integers change with the style values passed: 199680 and 131030
                // here, 0 and 131070 for kind 1, and 196608 and 131038 for the else branch.
                val fontSize = G4.a_2.n0(16)
                val fontWeight = X0.A_2.C
                T2_2.b(
                    text,
                    null,
                    0L,
                    fontSize,
                    fontWeight,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composer,
                    199680,
                    0,
                    131030
                )
            }

            // Kind 1 passes 0L for size and null for weight, so only the text and the trailing
            // integers are set.
            1 -> if ((`$changed` and 0x11) == 16 && composer.x()) {
                composer.N()
            } else {
                T2_2.b(
                    text,
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composer,
                    0,
                    0,
                    131070
                )
            }

            else -> if ((`$changed` and 0x11) == 16 && composer.x()) {
                composer.N()
            } else {
                // Only the weight is set; size stays 0L.
                val fontWeight = X0.A_2.D
                T2_2.b(
                    text,
                    null,
                    0L,
                    0L,
                    fontWeight,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composer,
                    196608,
                    0,
                    131038
                )
            }
        }
    }
}
