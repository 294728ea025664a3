package app.storage

import app.session.AuthSession
import app.auth.AuthSessionProvider
import app.fenberen.apiclient.api.ContactMessageRequest
import serializers.FenberenApi

class ApiRepository(
  private val apiClient: FenberenApi,
  private val authSessionProvider: AuthSessionProvider,
) {
  suspend fun confirmRecordingConsent(): Result<Unit> =
    PreferenceKeys.runInBackground {
      // this is the repository, since the block has no receiver.
      val session = requireSession(this)
      apiClient.confirmRecordingConsent(session.accessToken)
    }

  suspend fun sendContactMessage(text: String): Result<Unit> =
    PreferenceKeys.runInBackground {
      val session = requireSession(this)
      apiClient.sendContactMessage(ContactMessageRequest(text, session.accessToken))
    }

  /**
   * Throwing here inside runInBackground makes a missing session return Result.failure with "No
   * active session" instead of reaching the API.
   */
  private suspend fun requireSession(repository: ApiRepository): AuthSession {
    val session = repository.authSessionProvider.getSession()
      ?: throw Exception("No active session")
    return session
  }
}
