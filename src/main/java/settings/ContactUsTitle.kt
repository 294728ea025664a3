/*
 * Provides the contact screen's title, chosen by ContactUsContext, and its back button with a
 * spoken description.
 */
package settings

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.fenberen.R
import app.fenberen.settings.ui.ContactUsContext

/** The contact screen's title, by what the user is writing about. */
@Composable
internal fun Title(contactContext: ContactUsContext) {
    Text(
        when (contactContext) {
            ContactUsContext.ContactSupport -> stringResource(R.string.contact_us_button_title)
            ContactUsContext.ReportIssue -> stringResource(R.string.report_an_issue_button_caption)
        }
    )
}

/** The contact screen's back button. */
@Composable
internal fun Nav(onBack: () -> Unit) {
    IconButton(onClick = onBack) {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.go_back_button_content_description))
    }
}
