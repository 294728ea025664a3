/*
 * Deletes the account on the backend by running DeleteAccountRequestTask through
 * repository.runOnIo, logs the outcome and returns that Result.
 */
package app.auth

import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

class DeleteAccountTask(private val repository: SessionRemoteSource) {

    suspend operator fun invoke(scope: CoroutineScope): Result<Unit> {
        Timber.d("Starting account deletion")

        val result = repository.runOnIo(DeleteAccountRequestTask(repository)::invoke)
        Timber.d("Account deletion result: ${result.isSuccess}")

        // Both branches return the same Result; a failure only adds an error log with its
        // exception.
        return if (result.isSuccess) {
            result
        } else {
            Timber.e(result.exceptionOrNull(), "Failed to delete account")
            result
        }
    }
}
