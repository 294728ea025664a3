/*
 * Watches each controller that constrains the work spec and forwards changes in their merged state
 * to the listener.
 */
package work.constraints

import app.model.WorkSpec
import flow.FlowUtils
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import work.collectors.ListenerCollector
import work.tracker.ConstraintsRepository

suspend fun ConstraintsTrackerCollector(
  constraintsRepository: ConstraintsRepository,
  workSpec: WorkSpec,
  listener: ConstraintsListener,
) {
  val satisfyingControllers =
    constraintsRepository.controllers.filter { predicate -> predicate.isConstrained(workSpec) }

  // Each tracker feeds its own channelFlow, and distinctUntilChanged drops consecutive repeats of
  // the merged value before the listener sees them.
  FlowUtils.merge(
    satisfyingControllers.map { tracker ->
      channelFlow { tracker.track(this) }
    }.toList().toTypedArray()
  ).distinctUntilChanged().collect(ListenerCollector(listener, workSpec))
}
