/*
 * Starts constraint tracking for a work spec in its own coroutine scope and returns the Job that
 * controls it.
 */
package work.constraints

import androidx.work.Logger
import app.model.WorkSpec
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import work.tracker.ConstraintsRepository

val TAG: String = Logger.tagWithPrefix("WorkConstraintsTracker")

fun ConstraintsRepository.createConstraintsTracker(
  workSpec: WorkSpec,
  dispatcher: CoroutineDispatcher,
  listener: ConstraintsListener
): Job {
  // The returned Job is the scope's parent, so cancelling it stops the collection.
  val job = Job()
  CoroutineScope(dispatcher + job)
    .launch {
      ConstraintsTrackerCollector(this@createConstraintsTracker, workSpec, listener)
    }

  return job
}
