/*
 * Signs in through the auth manager with the Google email and id token, then records the result in
 * the view model's UI state.
 */
package signin

import kotlinx.coroutines.flow.update

class SignInWithIdTokenCoroutine(private val viewModel: AuthViewModel, private val email: String, private val idToken: String) {
  suspend fun execute() {
    val signInResult = viewModel.authManager.signInWithGoogle(email, idToken)

    if (signInResult.isSuccess) {
      viewModel._uiState.update {
        it.copy(isLoading = false, isLoggedIn = true)
      }
    } else {
      val exception = signInResult.exceptionOrNull()
      val errorMessage = exception?.message
      viewModel._uiState.update {
        // Unlike success, failure builds a new state instead of copying the old one. A null
        // exception message leaves errorMessage null.
        SignInUiState(isLoading = false, isLoggedIn = false, errorMessage = errorMessage)
      }
    }
  }
}
