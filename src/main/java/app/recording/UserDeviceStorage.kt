/*
 * Uses the app-private files directory as the storage root and reads the chosen language from the
 * user's preferences.
 */
package app.recording

import android.content.Context
import app.core.Languages
import app.storage.PreferenceKeys
import app.storage.UserPreferences
import java.io.File
import kotlinx.coroutines.flow.first

/** Where recordings and imported files are kept, and the audio language chosen last. */
class UserDeviceStorage(
    context: Context,
    private val userPreferences: UserPreferences,
) {
    val root: File = context.filesDir

    /** The stored `default_language` id, English when none was chosen yet. */
    suspend fun readTargetLanguage(): Result<String> =
        PreferenceKeys.runInBackground {
            // first() takes the current value and stops collecting, so the result is a one-time
            // snapshot and does not follow later changes.
            PreferenceKeys.observeKey(userPreferences.dataStore, PreferenceKeys.defaultLanguage).first()
                ?: Languages.english.id
        }
}
