/*
 * Attaches one shared app_preferences DataStore to each Context, created on first use.
 */
package app.storage

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.appPreferences: DataStore<Preferences> by preferencesDataStore(name = "app_preferences")
