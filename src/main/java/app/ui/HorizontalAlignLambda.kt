/*
 * Wraps a caller-supplied content lambda in a single layout node whose modifier ends with a
 * HorizontalAlignElement built from k0.c_2.C. alignmentMode picks the base modifier: 0 starts from
 * k0.o_2.a with i_2.f, and any other value starts from C.w_2.a.a(false) with i_2.g. Both branches
 * then follow the same order: skip check, node open, measure policy, locals, key hash and modifier
 * writes, content, and close.
 */
package app.ui

import androidx.compose.foundation.layout.HorizontalAlignElement
import kotlin.jvm.internal.Lambda

class HorizontalAlignLambda(
    val content: (Y.o_2, Int) -> Unit,
    val alignmentMode: Int,
) : Lambda<Unit>(2), Function2<Y.o_2, Int, Unit> {

    override fun invoke(composer: Y.o_2, changed: Int) {
        // Only 0 selects the first branch; values such as 1 or -1 all fall to else.
        when (alignmentMode) {
            0 -> {
                // The check sits inside each branch, so a skipped call returns before any modifier
                // is built.
                if ((changed and 3) == 2 && composer.x()) {
                    composer.N()
                    return
                }
                val modifier = androidx.compose.foundation.layout.b_2.e(k0.o_2.a, i_2.f)
                val horizontalAlignmentElement = k0.c_2.C
                val modifier0 = modifier.f(HorizontalAlignElement(horizontalAlignmentElement))
                val rowVerticalAlignment = k0.c_2.q
                val rowHorizontalAlignmentChanged = C.p_2.d(rowVerticalAlignment, false)
                val compoundKeyHash = composer.P
                val composerValueChanged = composer.m()
                val composerLambdaChanged = k0.a_2.d(composer, modifier0)
                val layoutEnable3 = I0.i_2.b
                composer.X()
                // Exactly one of composer.l with the node factory or composer.h0() runs before the
                // writes below.
                if (composer.O) {
                    composer.l(layoutEnable3)
                } else {
                    composer.h0()
                }
                Y.b_2.w(I0.i_2.e, composer, rowHorizontalAlignmentChanged)
                Y.b_2.w(I0.i_2.d, composer, composerValueChanged)
                val setResolvedCompositionLocals = I0.i_2.f
                if (composer.O || composer.H() != compoundKeyHash) {
                    n.d_2.r(compoundKeyHash, composer, compoundKeyHash, setResolvedCompositionLocals)
                }
                Y.b_2.w(I0.i_2.c, composer, composerLambdaChanged)
                // Content runs after the modifier write and before composer.p(true), so whatever
                // it emits sits inside this node; it always receives 0 as its changed flags.
                content.invoke(composer, 0)
                composer.p(true)
            }
            else -> {
                if ((changed and 3) == 2 && composer.x()) {
                    composer.N()
                    return
                }
                // Differs from branch 0 only in this base modifier and i_2.g; every later step
                // mirrors it.
                val modifier = androidx.compose.foundation.layout.b_2.e(C.w_2.a.a(false), i_2.g)
                val horizontalAlignmentElement = k0.c_2.C
                val modifier0 = modifier.f(HorizontalAlignElement(horizontalAlignmentElement))
                val rowVerticalAlignment = k0.c_2.q
                val rowHorizontalAlignmentChanged = C.p_2.d(rowVerticalAlignment, false)
                val compoundKeyHash = composer.P
                val composerValueChanged = composer.m()
                val composerLambdaChanged = k0.a_2.d(composer, modifier0)
                val layoutEnable3 = I0.i_2.b
                composer.X()
                if (composer.O) {
                    composer.l(layoutEnable3)
                } else {
                    composer.h0()
                }
                Y.b_2.w(I0.i_2.e, composer, rowHorizontalAlignmentChanged)
                Y.b_2.w(I0.i_2.d, composer, composerValueChanged)
                val setResolvedCompositionLocals = I0.i_2.f
                if (composer.O || composer.H() != compoundKeyHash) {
                    n.d_2.r(compoundKeyHash, composer, compoundKeyHash, setResolvedCompositionLocals)
                }
                Y.b_2.w(I0.i_2.c, composer, composerLambdaChanged)
                content.invoke(composer, 0)
                composer.p(true)
            }
        }
    }
}
