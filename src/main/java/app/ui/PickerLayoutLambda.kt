/*
 * Combines the caller's modifier with one built by K.F0_2 from pickerState.i, pickerState.j and
 * pickerEnabled. It then passes that modifier, the remaining picker fields and the content to
 * L0_2.a.
 */
package app.ui

import kotlin.jvm.internal.Lambda

class PickerLayoutLambda(
    val pickerState: i0_2,
    val pickerModifier: k0.o_2,
    val pickerEnabled: Boolean,
    val pickerColors: v.N_2,
    val pickerSelection: Y.Y_2,
    val pickerTextStyle: w.s0_2,
    val pickerShape: r0.E_2,
    val pickerContainerColor: Long,
    val pickerPadding: Float,
    val pickerSpacing: Float,
    val pickerContent: g0.d_2,
) : Lambda<Unit>(2), Function2<Y.o_2, Int, Unit> {

    override fun invoke(composer: Y.o_2, changed: Int) {
        // Returns after composer.N() when the low two bits of changed equal 2 and composer.x() is
        // true, so neither K.F0_2 nor L0_2.a runs.
        if ((changed and 3) == 2 && composer.x()) {
            composer.N()
            return
        }
        val scrollableEnabled = K.F0_2(1, pickerState.i, pickerState.j, pickerEnabled)
        val combinedModifier = androidx.compose.ui.layout.a_2.b(pickerModifier, scrollableEnabled)
        L0_2.a(
            combinedModifier,
            pickerColors,
            pickerSelection,
            pickerTextStyle,
            pickerShape,
            pickerContainerColor,
            pickerPadding,
            pickerSpacing,
            pickerContent,
            composer,
            384
        )
    }
}
