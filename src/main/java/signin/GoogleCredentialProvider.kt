/*
 * Wraps Credential Manager's Google ID request and turns every outcome into one of three
 * CredentialResult cases, so callers branch on a sealed type instead of catching exceptions. The
 * provider keeps one CredentialManager, built from the context it is given. Each getCredential
 * call builds a fresh request around the activity passed in.
 */
package signin

import android.app.Activity
import android.content.Context
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential

/** What asking Credential Manager for the user's Google account gave. */
sealed interface CredentialResult

/** The chosen Google account's email and the ID token the backend checks. */
data class CredentialSuccess(val email: String, val idToken: String) : CredentialResult

/**
 * Any other outcome, carrying its exception. A credential of an unexpected type arrives as an
 * IllegalStateException.
 */
data class CredentialFailure(val error: Exception) : CredentialResult

/** The user closed the account picker. */
data object CredentialCancelled : CredentialResult

/** Gets a Google ID token through Credential Manager. */
class GoogleCredentialProvider(context: Context) {
  private val credentialManager = CredentialManager.create(context)

  /**
   * With filterByAuthorizedAccounts only accounts that signed in to the app before are offered;
   * when there is none, that is no failure but nothing to restore.
   */
  suspend fun getCredential(activity: Activity, filterByAuthorizedAccounts: Boolean): CredentialResult {
    // Auto-select is always on, and only the authorized-account filter varies per call.
    val option = GetGoogleIdOption.Builder()
      .setServerClientId("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
      .setFilterByAuthorizedAccounts(filterByAuthorizedAccounts)
      .setAutoSelectEnabled(true)
      .build()
    val request = GetCredentialRequest.Builder().addCredentialOption(option).build()
    // The two specific catches below must stay before the GetCredentialException catch. Both
    // exceptions are its subclasses and would otherwise be reported as failures.
    return try {
      // Suspends while Credential Manager looks up accounts, and may show its account picker over
      // the activity.
      val credential = credentialManager.getCredential(activity, request).credential
      if (credential is CustomCredential && credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
        val google = GoogleIdTokenCredential.createFrom(credential.data)
        // The credential's id is what is stored as the email.
        CredentialSuccess(google.id, google.idToken)
      } else {
        CredentialFailure(IllegalStateException("Unexpected credential type ${credential.type}"))
      }
    } catch (e: GetCredentialCancellationException) {
      CredentialCancelled
    } catch (e: NoCredentialException) {
      if (filterByAuthorizedAccounts) CredentialCancelled else CredentialFailure(e)
    } catch (e: GetCredentialException) {
      CredentialFailure(e)
    }
  }
}
