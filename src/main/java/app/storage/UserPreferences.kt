/*
 * Exposes the user_preferences DataStore and adds no reads or writes of its own.
 */
package app.storage

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

class UserPreferences(applicationContext: Context) {
  val dataStore: DataStore<Preferences> = applicationContext.userPreferences
}
