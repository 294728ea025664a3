/*
 * Runs a suspending block and wraps its value or thrown exception in a Result.
 */
package user.session

suspend fun <T> runCatchingAll(block: suspend () -> T) =
  kotlin.runCatching { block() }
