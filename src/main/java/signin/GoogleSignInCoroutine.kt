/*
 * Asks for a Google credential with filterByAuthorizedAccounts set to false. This is the only
 * difference from the one-tap flow. Success hands the email and id token to the id-token sign-in,
 * and failure shows a fixed error.
 */
package signin

import android.app.Activity
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class GoogleSignInCoroutine(private val googleAuth: GoogleCredentialProvider, private val activity: Activity, private val viewModel: AuthViewModel) {
  suspend fun execute() {
    val credentialResult = googleAuth.getCredential(activity, filterByAuthorizedAccounts = false)

    when (credentialResult) {
      is CredentialSuccess -> {
        val email = credentialResult.email
        val idToken = credentialResult.idToken
        // The sign-in is tied to the view model's lifetime, and execute returns before it
        // completes.
        viewModel.viewModelScope.launch {
          SignInWithIdTokenCoroutine(viewModel, email, idToken).execute()
        }
      }
      is CredentialFailure -> {
        viewModel.setErrorMessage("Failed to login with Google")
      }
      CredentialCancelled -> {
        // nothing to do
      }
    }
  }
}
