/*
 * Wraps authenticated API calls. Each public method looks up the current session, passes its
 * access token to the API client, and returns a Result instead of throwing.
 */
package app.storage

import app.session.AuthSession
import app.auth.AuthSessionProvider
import app.fenberen.apiclient.api.ContactMessageRequest
import app.fenberen.apiclient.FenberenApi

class ApiRepository(
  private val apiClient: FenberenApi,
  private val authSessionProvider: AuthSessionProvider,
) {
  suspend fun confirmRecordingConsent(): Result<Unit> =
    PreferenceKeys.runInBackground {
      val session = requireSession()
      apiClient.confirmRecordingConsent(session.accessToken)
    }

  suspend fun sendContactMessage(text: String): Result<Unit> =
    PreferenceKeys.runInBackground {
      val session = requireSession()
      apiClient.sendContactMessage(ContactMessageRequest(text, session.accessToken))
    }

  /**
   * A missing session throws here, and runInBackground turns that into a failed Result.
   */
  private suspend fun requireSession(): AuthSession =
    authSessionProvider.getSession()
      ?: throw Exception("No active session")
}
