/*
 * Runs the stored suspending action on each call and returns its value, or any Throwable it
 * throws, as a Result.
 */
package app.fenberen.folders

class FolderActionRunner(
    private val action: suspend () -> Any?,
) {
    suspend operator fun invoke(): Result<Any?> {
        return try {
            Result.success(action())
        } catch (error: Throwable) {
            Result.failure(error)
        }
    }
}
