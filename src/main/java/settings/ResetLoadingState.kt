/*
 * Shows the message, then clears loading. The flag stays set until the snackbar is dismissed.
 */
package settings

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState

internal suspend fun ResetLoadingState(
    snackbarHostState: SnackbarHostState,
    message: String,
    isLoading: MutableState<Boolean>
) {
    snackbarHostState.showSnackbar(message)
    isLoading.value = false
}
