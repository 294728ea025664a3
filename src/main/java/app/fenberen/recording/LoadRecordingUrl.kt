package app.fenberen.recording

import app.storage.PreferenceKeys
import app.core.Language

internal class LoadRecordingUrl(
    private val viewModel: RecordingViewModel,
    private val recording: Language?,
) {
    suspend fun run() {
        // Stores the language id as the default; a null recording passes null.
        PreferenceKeys.saveValue(
            viewModel.noteRepository.dataStore,
            PreferenceKeys.defaultLanguage,
            recording?.id,
        )
    }
}
