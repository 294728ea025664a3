/*
 * A suspending callback that ignores its coroutine scope and only awaits pagerState.b().
 */
package app.fenberen.generation

import U.d2_2
import kotlinx.coroutines.CoroutineScope

internal class SuspendLambda(
    private val pagerState: d2_2,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        pagerState.b()
    }
}
