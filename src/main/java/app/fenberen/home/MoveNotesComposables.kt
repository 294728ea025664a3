/*
 * Defines shared Compose content lambdas. Most fill a button's RowScope with a localized label,
 * and one fills a lazy list item with a centered progress spinner. Each is a top-level val, so
 * every lambda object is created once and reused wherever it is passed.
 */
package app.fenberen.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.fenberen.R

/**
 * Adds 8 dp above and below the label, which makes the button taller than one that shows a bare
 * label.
 */
internal val retryFailedNoteButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        stringResource(R.string.retry_failed_note_button_text),
        modifier = Modifier.padding(vertical = 8.dp)
    )
}

/**
 * Uses the same 8 dp vertical padding as retryFailedNoteButtonContent, so with the same text style
 * both labels are the same height.
 */
internal val contactSupportButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        stringResource(R.string.contact_support_button_text),
        modifier = Modifier.padding(vertical = 8.dp)
    )
}

/**
 * A bold label with no added padding, unlike the two labels above.
 */
internal val viewFoldersButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        stringResource(R.string.view_folders_button_text),
        fontWeight = FontWeight.Bold
    )
}

/**
 * Differs from retryFailedNoteButtonContent only in its string and its missing padding.
 */
internal val retryButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.retry_button_text))
}

// Full-width loading row shown as a list item
internal val loadingItemContent: @Composable LazyItemScope.() -> Unit = {
    Box(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        // The spinner is indeterminate because no progress value is passed. The 16 dp padding on
        // the Box keeps it away from the list edges.
        CircularProgressIndicator()
    }
}

/**
 * A plain label whose color and text style come from the enclosing Material button, as with
 * cancelButtonContent.
 */
internal val deleteButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.delete_button_text))
}

internal val cancelButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.cancel_button_text))
}

/**
 * Lays out a 24 dp check icon, a 4 dp gap and an 18 sp bold label from left to right. The icon's
 * contentDescription is null, so accessibility services read only the label beside it.
 */
internal val saveButtonContent: @Composable RowScope.() -> Unit = {
    Icon(
        Icons.Outlined.Check,
        contentDescription = null,
        modifier = Modifier.size(24.dp)
    )
    Spacer(Modifier.width(4.dp))
    Text(
        stringResource(R.string.save_button_text),
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold
    )
}
