/*
 * Wraps a bottom sheet's hide animation as a callable that NoteTypeSheet launches before
 * dismissing.
 */
package app.fenberen.home

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
class HideSheet(private val source: SheetState) {
    /**
     * Suspends for as long as source.hide() does, so this can only be called from a coroutine.
     */
    suspend operator fun invoke() {
        source.hide()
    }
}
