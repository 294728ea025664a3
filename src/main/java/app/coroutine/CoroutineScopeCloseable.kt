/*
 * Lets a coroutine scope be closed like a resource, and closing it cancels the jobs in its
 * context.
 */
package app.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

import kotlin.coroutines.CoroutineContext

class CoroutineScopeCloseable(
    override val coroutineContext: CoroutineContext
) : AutoCloseable, CoroutineScope {

    override fun close() {
        coroutineContext.cancel(null)
    }
}
