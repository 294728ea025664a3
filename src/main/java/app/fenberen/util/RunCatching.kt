package app.fenberen.util

import app.fenberen.folders.CatchingLambda

/** Runs the API call and hands back its outcome, an exception included, as a Result. */
@Suppress("UNCHECKED_CAST")
suspend fun <T> runCatchingSuspend(block: suspend () -> T): Result<T> = CatchingLambda(block).run() as Result<T>
