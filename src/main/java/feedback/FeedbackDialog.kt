/*
 * A dialog with a free-text field and OK and Cancel buttons. OK sends one contact message through
 * a new ApiRepository taken from the user's dependencies. The dialog closes after the attempt
 * either way, while onSent runs only on success.
 */
package feedback

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.stringResource
import app.fenberen.R
import app.fenberen.quiz.requireUserDependencies
import flashcards.ReportSource
import kotlinx.coroutines.launch

/**
 * Asks what is wrong with the note's generated content and sends it, with the note id and where
 * the report was started, as a contact message; onSent (if any) runs once it went through.
 */
@Composable
fun FeedbackDialog(noteId: String, source: ReportSource, onDismiss: () -> Unit, onSent: (() -> Unit)?) {
    // Remembered with the dialog, so the typed text is lost once the dialog leaves composition.
    val text = remember { mutableStateOf("") }
    val scope = rememberCoroutineScope()
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.report_an_issue_button_caption)) },
        text = { OutlinedTextField(text.value, { text.value = it }) },
        confirmButton = {
            TextButton({
                // The send runs in the dialog's composition scope. If the dialog leaves
                // composition first, the coroutine is cancelled and onDismiss is not reached.
                scope.launch {
                    requireUserDependencies().apiRepositoryProvider.get()
                        .sendContactMessage("Report ($source) on note $noteId: ${text.value}")
                        .onSuccess { onSent?.invoke() }
                    onDismiss()
                }
            }) { Text(stringResource(android.R.string.ok)) }
        },
        dismissButton = { TextButton(onDismiss) { Text(stringResource(android.R.string.cancel)) } },
    )
}
