/*
 * Reads the stored access token synchronously, for callers such as AuthInterceptor that cannot
 * suspend.
 */
package app.core

import app.storage.AppPreferences
import app.storage.PreferenceKeys
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * The access token that the API client sends along, read from the stored session. It does not
 * go through the API, which it serves.
 */
class AuthProvider(private val preferences: AppPreferences) {
  /**
   * first() takes the current stored value and stops collecting; runBlocking holds the calling
   * thread until it arrives.
   */
  fun accessToken(): String? =
    runBlocking { PreferenceKeys.observeKey(preferences.dataStore, PreferenceKeys.accessToken).first() }
}
