/*
 * Collects a wrapped source as one flow stage picked by kind: kinds 0 and 1 pass items through a
 * TransformCollector with different codes, kind 2 collects the shared flow in extra after running
 * source on start, and any other kind collects source with extra handling its errors.
 */
package app.fenberen.folders

import app.fenberen.flow.TransformCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart

// kind selects which stage of a flow chain this instance stands for
class FlowAdapter(
    private val kind: Int,
    private val source: Any,
    private val extra: Any,
) : Flow<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> (source as Flow<Any?>).collect(TransformCollector(1, collector, extra))
            // Source must itself be a FlowAdapter here, so stages nest.
            1 -> (source as FlowAdapter).collect(TransformCollector(3, collector, extra))
            2 -> (extra as SharedFlow<Any?>)
                .onStart(source as suspend FlowCollector<Any?>.() -> Unit)
                .collect(collector)
            else -> (source as Flow<Any?>)
                .catch(extra as suspend FlowCollector<Any?>.(Throwable) -> Unit)
                .collect(collector)
        }
    }
}
