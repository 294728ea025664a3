package app.fenberen.generation

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.GraphicsLayerScope
import kotlin.jvm.internal.Lambda

@Suppress("MagicNumber")
internal class GraphicsLayerLambda(
    private val animationProgress: MutableState<Float>,
    private val kind: Int,
) : Lambda<Unit>(1), (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        when (kind) {
            0 -> {
                scope.rotationY = animationProgress.value
                // Scaling by density keeps the perspective alike across screens; density 2.0 gives
                // 24.
                scope.cameraDistance = scope.density * 12.0f
            }
            // The front face is shown during the first half of the turn.
            1 -> {
                scope.alpha = if (animationProgress.value < 90.0f) 1.0f else 0.0f
            }
            // The back face is pre-rotated and shown during the second half of the turn.
            else -> {
                scope.rotationY = 180.0f
                scope.alpha = if (animationProgress.value >= 90.0f) 1.0f else 0.0f
            }
        }
    }
}
