package chat

import androidx.compose.ui.graphics.drawscope.DrawScope

// -----------------------------------------------------------------------------
// Draws a vertical line over the full height: kind 0 along the end edge,
// any other kind along the start edge, following the layout direction.
// -----------------------------------------------------------------------------
class DrawBehindLambda(
	private val radius: Float,
	private val kind: Int,
	private val colorValue: Long,
	private val isRtl: Boolean,
) : (DrawScope) -> Unit {
	override fun invoke(scope: DrawScope) {
		val x = if (kind == 0) {
			// The high 32 bits of b() hold the far x edge. In RTL the end edge is x = 0.
			if (isRtl) 0f else Float.fromBits((scope.b() shr 32).toInt())
		} else {
			if (isRtl) Float.fromBits((scope.b() shr 32).toInt()) else 0f
		}
		// Packs x into the high 32 bits and y = 0 into the low 32, so the line starts at the top
		// edge.
		val start = (x.toRawBits().toLong() shl 32) or
				(0f.toRawBits().toLong() and 0xFFFFFFFFL)
		val height = Float.fromBits((scope.b() and 0xFFFFFFFFL).toInt())
		// Same x as start, with y from the low 32 bits, so the line is vertical.
		val end = (height.toRawBits().toLong() and 0xFFFFFFFFL) or
				(x.toRawBits().toLong() shl 32)
		DrawScope.E(scope, colorValue, start, end, scope.x(radius), 0, 496)
	}
}
