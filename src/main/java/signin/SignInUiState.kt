package signin

/**
 * The Login screen's state: isLoggedIn makes the screen go on (onLoginSuccess), errorMessage shows
 * in the snackbar until ResetStateAfterDelayCoroutine clears it.
 */
data class SignInUiState(
  val isLoading: Boolean = false,
  val isLoggedIn: Boolean = false,
  val errorMessage: String? = null,
)
