/*
 * Sends the token to the auth manager's Apple sign-in and writes the outcome into the view model's
 * UI state. Success copies the state, while failure replaces it with a new state that carries the
 * exception message.
 */
package signin

import kotlinx.coroutines.flow.update

class ExchangeTokenCoroutine(private val token: String, private val viewModel: AuthViewModel) {
  suspend fun execute() {
    val exchangeResult = viewModel.authManager.signInWithApple("", token)
    if (exchangeResult.isSuccess) {
      viewModel._uiState.update { 
        it.copy(isLoading = false, isLoggedIn = true)
      }
    } else {
      val exception = exchangeResult.exceptionOrNull()
      val errorMessage = exception?.message
      viewModel._uiState.update { 
        SignInUiState(isLoading = false, isLoggedIn = false, errorMessage = errorMessage)
      }
    }
  }
}
