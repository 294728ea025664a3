/*
 * Holds the DataStore keys used by the storage classes, plus three helpers. One runs a block on
 * the IO dispatcher and reports its outcome as a Result, one exposes a key's value as a Flow, and
 * one writes or removes a key.
 */
package app.storage

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

internal object PreferenceKeys {
  val userId = stringPreferencesKey("user_id")
  val userEmail = stringPreferencesKey("user_email")
  val accessToken = stringPreferencesKey("access_token")
  val refreshToken = stringPreferencesKey("refresh_token")
  val tokenExpiration = longPreferencesKey("token_expiration")
  val defaultLanguage = stringPreferencesKey("default_language")
  val reviewedNotes = stringPreferencesKey("reviewed_notes")

  /**
   * Any throwable from the block becomes Result.failure, so callers check the Result instead of
   * catching exceptions.
   */
  suspend fun <T> runInBackground(block: suspend () -> T): Result<T> {
    return withContext(Dispatchers.IO) {
      try {
        Result.success(block())
      } catch (throwable: Throwable) {
        Result.failure(throwable)
      }
    }
  }

  /**
   * If reading the store fails, empty preferences are emitted, so the flow yields null instead of
   * ending with an error.
   */
  fun <T : Any> observeKey(dataStore: DataStore<Preferences>, key: Preferences.Key<T>): Flow<T?> {
    return dataStore.data
      .catch { emit(emptyPreferences()) }
      .map { preferences -> preferences[key] }
  }

  /**
   * A null value removes the key, so saveValue(store, accessToken, null) deletes the token.
   */
  suspend fun <T : Any> saveValue(dataStore: DataStore<Preferences>, key: Preferences.Key<T>, value: T?) {
    if (value == null) {
      dataStore.edit { preferences -> preferences.remove(key) }
    } else {
      dataStore.edit { preferences -> preferences[key] = value }
    }
  }
}
