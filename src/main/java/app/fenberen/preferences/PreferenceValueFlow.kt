/*
 * Looks up each string the source emits among Languages.allLanguages, emitting one value per
 * source value; nothing is cached, so every collection collects the source again.
 */
package app.fenberen.preferences

import app.core.Language
import app.core.Languages
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A stored preference read as an app value. Kind 1 reads a stored language id as its [Language]
 * (null when nothing, or an unknown id, is stored).
 */
class PreferenceValueFlow(
    private val source: Flow<String?>,
    private val kind: Int,
) : Flow<Language?> {
    override suspend fun collect(collector: FlowCollector<Language?>) {
        source.collect { id -> collector.emit(Languages.allLanguages.firstOrNull { it.id == id }) }
    }
}
