/*
 * Lets coroutine code wait for a Play services Task by suspending until the task's completion
 * listener fires.
 */
package app.fenberen.generation

import com.google.android.gms.tasks.Task
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/** Waits for a Play task (the in-app review's) and gives its result, or throws its failure. */
internal suspend fun <T> Task<T>.awaitResult(): T = suspendCancellableCoroutine { continuation ->
    addOnCompleteListener { task ->
        val error = task.exception
        // If the coroutine was cancelled first, this resume has no effect.
        if (error == null) continuation.resume(task.result) else continuation.resumeWithException(error)
    }
}
