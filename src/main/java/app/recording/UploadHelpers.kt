/*
 * Small upload helpers: fresh random UUID strings, and a flatMap that chains Result-returning
 * steps and passes failures through unchanged.
 */
package app.recording

import java.util.UUID

/** Id of a note made from an upload. */
typealias NoteId = String

fun randomUuidString(): String = UUID.randomUUID().toString()

inline fun <T, R> Result<T>.flatMap(transform: (T) -> Result<R>): Result<R> =
    fold(onSuccess = transform, onFailure = { Result.failure(it) })
