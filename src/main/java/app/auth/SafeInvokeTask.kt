/*
 * Wraps one call of a suspend delegate in a Result.
 */
package app.auth

import kotlinx.coroutines.CoroutineScope

class SafeInvokeTask<T>(private val delegate: suspend () -> T) {
    suspend operator fun invoke(scope: CoroutineScope): Result<T> {
        return try {
            Result.success(delegate())
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
