package app.fenberen.home

import U.d2_2

class SuspendingCollector(private val source: d2_2) {
    /**
     * Suspends for as long as source.b() does, so this can only be called from a coroutine.
     */
    suspend operator fun invoke() {
        source.b()
    }
}
