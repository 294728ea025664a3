package app.recording

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs [block] and returns its value, or the thrown exception, as a [Result].
 */
suspend fun <T> safeInvoke(block: suspend () -> T): Result<T> =
    withContext(Dispatchers.IO) { runCatching { block() } }
