/*
 * Runs the stored suspend block, wrapping its value or thrown exception in a Result.
 */
package app.fenberen.folders

class CatchingLambda(
    private val block: suspend () -> Any?
) {
    suspend fun run(): Result<Any?> = runCatching { block() }
}
