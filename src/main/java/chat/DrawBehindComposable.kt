/*
 * Returns the given modifier with a drawBehind step added, drawn by a DrawBehindLambda that is
 * stored in the composer. The kind selects the integer keys passed to composer.T. Each T call is
 * closed by a composer.p(false), in reverse order.
 */
package chat

import Y.o_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.drawscope.DrawScope

// -----------------------------------------------------------------------------
// Modifier factory: reads the layout direction and reuses the remembered
// DrawBehindLambda until the direction, color or width changes.
// -----------------------------------------------------------------------------
class DrawBehindComposable(
	private val colorValue: Long,
	private val radius: Float,
	private val kind: Int,
) : (Modifier, o_2, Int) -> Modifier {
	override fun invoke(
		modifier: Modifier,
		composer: o_2,
		changed: Int,
	): Modifier {
		composer.T(if (kind == 0) -594083191 else 739036880)
		val isRtl = composer.k(J0.t0_2.n) as g1.m_2 == g1.m_2.Rtl
		composer.T(if (kind == 0) 609176652 else -698787277)
		// Uses or, not ||, so every composer check runs on each call, even when an earlier check
		// already reports a change.
		val invalid = composer.h(isRtl) or composer.f(colorValue)
		val changedInputs = composer.d(radius) or invalid
		var drawLambda = composer.H()
		if (changedInputs || drawLambda == Y.k.a) {
			drawLambda = DrawBehindLambda(radius, kind, colorValue, isRtl)
			composer.e0(drawLambda)
		}
		composer.p(false)
		@Suppress("UNCHECKED_CAST")
		val result = modifier.drawBehind(drawLambda as DrawScope.() -> Unit)
		composer.p(false)
		return result
	}
}
