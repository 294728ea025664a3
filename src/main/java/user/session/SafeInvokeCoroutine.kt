package user.session

/**
 * runCatching also catches CancellationException, so a cancellation comes back as a failure
 * Result.
 */
suspend fun SafeInvokeCoroutine(authHeaderBlock: suspend () -> Any?) =
  kotlin.runCatching { authHeaderBlock() }
