package user.session

/**
 * runCatching also catches CancellationException, so a cancellation comes back as a failure
 * Result.
 */
suspend fun <T> SafeInvokeCoroutine(authHeaderBlock: suspend () -> T) =
  kotlin.runCatching { authHeaderBlock() }
