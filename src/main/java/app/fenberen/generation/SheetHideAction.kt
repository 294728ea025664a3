/*
 * Wraps a Material 3 bottom sheet's hide call in an object that code can hold and run later from a
 * coroutine.
 */
package app.fenberen.generation

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

/** SheetHideAction hides the given bottom sheet. */
@OptIn(ExperimentalMaterial3Api::class)
class SheetHideAction(private val sheetState: SheetState) {
  /**
   * Suspends until the sheet finishes hiding; call it from a coroutine.
   */
  suspend fun run() {
    sheetState.hide()
  }
}
