/*
 * Clears the UI state's error message after a 3000 ms delay and keeps every other field.
 */
package signin

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

class ResetStateAfterDelayCoroutine(private val viewModel: AuthViewModel) {
  suspend fun execute() {
    delay(3000)
    viewModel._uiState.update { it.copy(errorMessage = null) }
  }
}
