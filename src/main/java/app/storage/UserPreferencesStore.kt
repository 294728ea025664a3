/*
 * Declares the user_preferences store and the shared Json codec used to read stored string sets.
 */
package app.storage

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

val Context.userPreferences: DataStore<Preferences> by preferencesDataStore(name = "user_preferences")

val json: Json = Json(from = Json.Default, builderAction = JsonConfigurator)

/**
 * Null means nothing was stored and gives an empty set, while malformed text makes
 * decodeFromString throw.
 */
fun decodeStringSet(serialized: String?): Set<String> {
  return if (serialized != null) {
    json.decodeFromString<Set<String>>(serialized)
  } else {
    emptySet()
  }
}
