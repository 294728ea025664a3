/*
 * Gives access to the app_preferences store, removes the stored tokens, and keeps a JSON-encoded
 * set of reviewed note ids.
 */
package app.storage

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.first

class AppPreferences(applicationContext: Context) {
  val dataStore: DataStore<Preferences> = applicationContext.appPreferences

  /**
   * Each call is a separate edit that removes one token key, because saveValue treats null as
   * removal.
   */
  suspend fun clear() {
    PreferenceKeys.saveValue(dataStore, PreferenceKeys.accessToken, null)
    PreferenceKeys.saveValue(dataStore, PreferenceKeys.refreshToken, null)
    PreferenceKeys.saveValue(dataStore, PreferenceKeys.tokenExpiration, null)
  }

  /** Marks a note as rated, so its rating is not asked for again. */
  suspend fun addToReviewedNotes(noteId: String) {
    dataStore.updateData { it.toMutablePreferences().addToReviewedNotes(noteId) }
  }

  /**
   * Returns an empty set when nothing has been stored yet.
   */
  suspend fun reviewedNotes(): Set<String> = decodeStringSet(dataStore.data.first()[PreferenceKeys.reviewedNotes])
}
