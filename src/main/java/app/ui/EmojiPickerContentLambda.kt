/*
 * Renders a sheet body as a two-argument composable lambda. Unless the skip check returns early,
 * it opens one layout node and writes the measure policy, locals, key hash and modifier into it.
 * It then calls p1_2.c and p1_2.b inside that node and closes it. Every constructor field is
 * passed through unchanged, and only the visibility flag is computed here.
 */
package app.ui

import kotlin.jvm.internal.Lambda

class EmojiPickerContentLambda(
    val containerColor: Long,
    val onDismiss: () -> Unit,
    val sheetState: d2_2,
    val scaffoldState: v.c_2,
    val sheetScope: O7.B_2,
    val sheetContent: D7.b_2,
    val sheetModifier: k0.o_2,
    val tonalElevation: Float,
    val sheetShape: r0.E_2,
    val contentColor: Long,
    val scrimColor: Long,
    val sheetMaxWidth: Float,
    val bodyContent: g0.d_2,
    val contentInsets: O_2,
    val footerContent: g0.d_2,
) : Lambda<Unit>(2), Function2<Y.o_2, Int, Unit> {

    override fun invoke(composer: Y.o_2, changed: Int) {
        // When the low two bits of changed equal 2 and composer.x() is true, composer.N() runs and
        // no node is emitted.
        if ((changed and 3) == 2 && composer.x()) {
            composer.N()
            return
        }
        val arrangement = androidx.compose.foundation.layout.c_2.c
        val modifier = Q0.k.a(k0.a_2.b(arrangement, C.l0_2(3, 0)), false, G_2.u)
        val positioning = k0.c_2.q
        val layoutEnable2 = C.p_2.d(positioning, false)
        val compoundKeyHash = composer.P
        val layoutResultPossibleChanged = composer.m()
        val layoutScope = k0.a_2.d(composer, modifier)
        val layoutEnable3 = I0.i_2.b
        composer.X()
        if (composer.O) {
            composer.l(layoutEnable3)
        } else {
            composer.h0()
        }
        Y.b_2.w(I0.i_2.e, composer, layoutEnable2)
        Y.b_2.w(I0.i_2.d, composer, layoutResultPossibleChanged)
        val setResolvedCompositionLocals = I0.i_2.f
        // The key hash is written only when composer.O is true or composer.H() differs from
        // compoundKeyHash.
        if (composer.O || composer.H() != compoundKeyHash) {
            n.d_2.r(compoundKeyHash, composer, compoundKeyHash, setResolvedCompositionLocals)
        }
        Y.b_2.w(I0.i_2.c, composer, layoutScope)
        // True for every sheet value except Hidden, so PartiallyExpanded or Expanded both give
        // true; p1_2.c also receives the same onDismiss that goes to p1_2.b.
        val layoutScopeEnable = (sheetState.b.h as Y.C_2).value != e2_2.Hidden
        p1_2.c(containerColor, onDismiss, layoutScopeEnable, composer, 0)
        p1_2.b(
            scaffoldState,
            sheetScope,
            onDismiss,
            sheetContent,
            sheetModifier,
            sheetState,
            tonalElevation,
            sheetShape,
            contentColor,
            scrimColor,
            sheetMaxWidth,
            bodyContent,
            contentInsets,
            footerContent,
            composer,
            70
        )
        // Matches composer.X(); every path that passes the skip check ends here.
        composer.p(true)
    }
}
