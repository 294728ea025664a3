/*
 * Deletes the pending-upload row with the given id, and runs that DAO call on the repository's
 * dispatcher.
 */
package app.recording

import kotlinx.coroutines.withContext

class ClearCacheTask(
    val manager: RecordingsManager,
    val id: String
) {
    suspend fun clearCache() {
        val repository = manager.pendingUploads
        withContext(repository.dispatcher) {
            repository.dao.deleteById(id)
        }
    }
}
