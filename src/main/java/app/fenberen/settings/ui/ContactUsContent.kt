/*
 * Lays out the contact screen's message field and its footer inside the scaffold's padding. The
 * field's text lives in the caller-owned message state and is updated on every keystroke. The
 * keyboard's Send action clears focus and then hands the current text, together with subject,
 * source and contactUsContext, to ContactUsViewModel.sendMessage. The footer text is chosen from
 * contactUsContext.
 */
package app.fenberen.settings.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import app.fenberen.R
import settings.ContactUsViewModel

/** Message field and footer of the contact screen, laid out inside the scaffold's padding. */
@Composable
fun ContactUsContent(
    innerPadding: PaddingValues,
    focusRequester: FocusRequester,
    viewModel: ContactUsViewModel,
    context: Context,
    subject: String,
    source: ContactUsSource,
    contactUsContext: ContactUsContext,
    focusManager: FocusManager,
    message: MutableState<String>,
) {
  // Background comes before the padding, so the dim color also fills the area under the scaffold's
  // inner padding.
  Column(
      modifier =
          Modifier.fillMaxSize()
              .background(MaterialTheme.colorScheme.surfaceDim)
              .padding(innerPadding)
              .padding(16.dp)
  ) {
    // The field takes 35% of the column's available height. The attached focusRequester lets the
    // caller focus it, for example to raise the keyboard.
    TextField(
        value = message.value,
        onValueChange = remember { { text: String -> message.value = text } },
        modifier = Modifier.fillMaxWidth().fillMaxHeight(0.35f).focusRequester(focusRequester),
        placeholder = { Text(stringResource(R.string.contact_us_message_placeholder)) },
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Send),
        keyboardActions =
            KeyboardActions(
                onSend =
                    remember(viewModel, context, subject, source, contactUsContext, focusManager) {
                      {
                        // Focus is cleared first so the keyboard is dismissed before the message
                        // is sent.
                        focusManager.clearFocus()
                        // message is not a remember key, but its value is read when Send is
                        // pressed, so the latest text is always sent.
                        viewModel.sendMessage(
                            message.value, context, subject, source, contactUsContext)
                      }
                    }),
        colors =
            TextFieldDefaults.colors(
                unfocusedContainerColor = MaterialTheme.colorScheme.surface,
                focusedContainerColor = MaterialTheme.colorScheme.surface,
                unfocusedIndicatorColor = MaterialTheme.colorScheme.surfaceVariant,
                focusedIndicatorColor = MaterialTheme.colorScheme.primary,
            ),
    )
    // The footer text depends only on contactUsContext and not on anything typed.
    Text(
        text =
            stringResource(
                when (contactUsContext) {
                  // The when is used as an expression, so it must cover every ContactUsContext
                  // entry. A new entry will not compile until it gets a branch here.
                  ContactUsContext.ContactSupport -> R.string.contact_us_footer_text
                  ContactUsContext.ReportIssue -> R.string.report_issue_footer_text
                }),
        modifier = Modifier.padding(vertical = 16.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium,
    )
  }
}
