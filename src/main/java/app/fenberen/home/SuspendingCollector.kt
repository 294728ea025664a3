package app.fenberen.home

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
class SuspendingCollector(private val source: SheetState) {
    /**
     * Suspends for as long as source.b() does, so this can only be called from a coroutine.
     */
    suspend operator fun invoke() {
        source.hide()
    }
}
