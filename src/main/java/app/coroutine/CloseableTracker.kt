/*
 * Collects AutoCloseable resources under a lock, or closes a resource at once if the tracker is
 * already marked closed.
 */
package app.coroutine

import java.util.LinkedHashMap
import java.util.LinkedHashSet

final class CloseableTracker {
    val lock = Any()
    val tagged = LinkedHashMap<String, AutoCloseable>()
    val closeables = LinkedHashSet<AutoCloseable>()

    @Volatile
    var closed = false

    fun addCloseable(closeable: AutoCloseable) {
        // This is checked before taking the lock, so a late registration is closed rather than
        // stored.
        if (closed) {
            closeQuietly(closeable)
            return
        }
        synchronized(lock) {
            closeables.add(closeable)
        }
    }

    companion object {
        /**
         * A null argument does nothing, and an exception from close is rethrown wrapped in
         * RuntimeException.
         */
        fun closeQuietly(closeable: AutoCloseable?) {
            try {
                closeable?.close()
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
        }
    }
}
