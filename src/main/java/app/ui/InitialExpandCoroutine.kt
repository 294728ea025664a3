/*
 * Moves the sheet to PartiallyExpanded when the state's map has that key, otherwise to Expanded,
 * via d2_2.a.
 */
package app.ui

suspend fun InitialExpandCoroutine(sheetState: d2_2) {
    val currentTargetMap = sheetState.b.e().a as Map<*, *>
    val partiallyExpandedState = e2_2.PartiallyExpanded

    val targetState = if (!currentTargetMap.containsKey(partiallyExpandedState)) {
        e2_2.Expanded
    } else {
        partiallyExpandedState
    }

    d2_2.a(sheetState, targetState)
}
