/*
 * A mutable flow typed Any, so any state object fits, IdleState included.
 */
package ui

import kotlinx.coroutines.flow.MutableStateFlow

/** Holds a screen's current state; LoginHelpers.resetState puts it back to IdleState. */
interface StateHolder {
  val state: MutableStateFlow<Any>
}

/** The state of a screen with nothing under way. */
object IdleState
