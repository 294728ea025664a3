/*
 * Maps a constraint controller to the simple name of its runtime class.
 */
package work.constraints

import androidx.work.impl.constraints.controllers.ConstraintController

object SimpleNameMapper : (ConstraintController) -> String {
  override fun invoke(tracker: ConstraintController): String = tracker::class.java.simpleName
}
