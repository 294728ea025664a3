/*
 * Writes the language's id under the default-language key that LoadDefaultLanguage reads on its
 * next run.
 */
package app.fenberen.recording

import app.storage.PreferenceKeys
import app.core.Language

internal class SaveDefaultLanguage(
    private val viewModel: RecordingViewModel,
    private val language: Language?,
) {
    suspend fun run() {
        // Stores the language id as the default; a null language passes null.
        PreferenceKeys.saveValue(
            viewModel.userPreferences.dataStore,
            PreferenceKeys.defaultLanguage,
            language?.id,
        )
    }
}
