/*
 * Reads the stored default language once and writes it, or English when none resolves, into the
 * view state's language.
 */
package app.fenberen.recording

import app.storage.PreferenceKeys
import app.fenberen.preferences.PreferenceValueFlow
import app.core.Languages
import kotlinx.coroutines.flow.first

internal class LoadDefaultLanguage(
    private val viewModel: RecordingViewModel,
) {
    suspend fun run() {
        val flow = PreferenceValueFlow(
            PreferenceKeys.observeKey(
                viewModel.userPreferences.dataStore,
                PreferenceKeys.defaultLanguage,
            ),
            1,
        )
        // Only the first stored value is read; later preference changes are not followed.
        val language = flow.first()
        // A missing preference falls back to English.
        val resolved = language ?: Languages.english
        // A failed compareAndSet means another writer changed the state after the read, so the
        // loop rereads it and tries again.
        while (true) {
            val current = viewModel.viewState.value
            if (viewModel.viewState.compareAndSet(current, current.copy(language = resolved))) break
        }
    }
}
