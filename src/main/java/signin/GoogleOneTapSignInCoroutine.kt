/*
 * Asks for a Google credential with filterByAuthorizedAccounts set to true. On success it starts
 * the id-token sign-in, on failure it shows a fixed error, and on cancellation it leaves state
 * unchanged.
 */
package signin

import android.app.Activity
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class GoogleOneTapSignInCoroutine(private val googleAuth: GoogleCredentialProvider, private val activity: Activity, private val viewModel: AuthViewModel) {
  suspend fun execute() {
    val credentialResult = googleAuth.getCredential(activity, filterByAuthorizedAccounts = true)

    when (credentialResult) {
      is CredentialSuccess -> {
        val email = credentialResult.email
        val idToken = credentialResult.idToken
        // Running this in viewModelScope lets execute return before sign-in finishes, so the
        // sign-in belongs to the view model's lifetime.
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
