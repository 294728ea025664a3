package app.storage

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

class AppPreferences(applicationContext: Context) {
  val dataStore: DataStore<Preferences> = applicationContext.appPreferences

  /**
   * Only token fields are removed; user id, email, language and reviewed notes survive. Each
   * removal is its own edit.
   */
  suspend fun clear() {
    PreferenceKeys.saveValue(dataStore, PreferenceKeys.accessToken, null)
    PreferenceKeys.saveValue(dataStore, PreferenceKeys.refreshToken, null)
    PreferenceKeys.saveValue(dataStore, PreferenceKeys.tokenExpiration, null)
  }
}
