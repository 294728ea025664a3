/*
 * Starts each sign-in path as a coroutine and feeds the results into one SignInUiState flow.
 * Google sign-ins run on the caller's scope on the IO dispatcher. The code exchange and the error
 * reset run on viewModelScope. A return link's code takes priority: restoreSignIn does nothing
 * while a code is present, and exchangeAuthCode runs instead. Every failure reaches the screen
 * through setErrorMessage.
 */
package signin

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthManager
import app.fenberen.quiz.applicationGraph
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/** The Login screen's sign-in: Google, Apple's web page, and the code the return link carries. */
class AuthViewModel(val authManager: AuthManager) : ViewModel() {
  // The Login route's default viewModel() builds it from the app's graph.
  constructor() : this(checkNotNull(applicationGraph).authManager)

  // Written by the sign-in coroutines.
  val _uiState = MutableStateFlow(SignInUiState())
  val uiState: StateFlow<SignInUiState> = _uiState.asStateFlow()

  /** Shows the message, which clears itself after a while. */
  fun setErrorMessage(message: String) {
    // Clearing isLoading here stops any spinner left over from the sign-in that failed.
    _uiState.update { it.copy(isLoading = false, errorMessage = message) }
    viewModelScope.launch { ResetStateAfterDelayCoroutine(this@AuthViewModel).execute() }
  }

  /** The code of the sign-in return link (Routes.Login(authCode)) is exchanged for a session. */
  fun exchangeAuthCode(code: String?) {
    // A null or empty code means the screen opened without a return link, so there is nothing to
    // exchange.
    if (code.isNullOrEmpty()) return
    viewModelScope.launch { ExchangeTokenCoroutine(code, this@AuthViewModel).execute() }
  }

  /** Without a code, signs in silently with a Google account that signed in before. */
  fun restoreSignIn(activity: Activity?, code: String?, scope: CoroutineScope, googleAuth: GoogleCredentialProvider) {
    // For example, code "abc" returns here and exchangeAuthCode handles it. A null code with an
    // activity starts the silent Google sign-in.
    if (!code.isNullOrEmpty() || activity == null) return
    scope.launch(Dispatchers.IO) { GoogleOneTapSignInCoroutine(googleAuth, activity, this@AuthViewModel).execute() }
  }

  fun signInWithGoogle(activity: Activity?, scope: CoroutineScope, googleAuth: GoogleCredentialProvider) {
    if (activity == null) {
      Timber.e("Failed to Sign in with Google. Activity was null")
      setErrorMessage("Failed to login with Google")
    } else {
      // Sign-in runs on the IO dispatcher, off the caller's thread.
      scope.launch(Dispatchers.IO) { GoogleSignInCoroutine(googleAuth, activity, this@AuthViewModel).execute() }
    }
  }

  /** Opens Apple's sign-in page; its result comes back through the return link's code. */
  fun signInWithApple(activity: Activity?, scope: CoroutineScope) {
    if (activity == null) {
      Timber.e("Failed to Sign in with Apple. Activity was null")
      setErrorMessage("Failed to login with Apple")
    } else {
      // Only the activity is passed, so this coroutine cannot update the state. The outcome
      // arrives later as a return link's code.
      scope.launch(Dispatchers.IO) { AppleSignInCoroutine(activity).execute() }
    }
  }
}
