/*
 * A shared frame for note-creation screens. NotesScaffold replaces the whole screen with a
 * centered progress view while creating is true. Otherwise it lays out NotesTopBar, the caller's
 * content and a snackbar host. creationFailed is consulted only while creating is true, so a
 * failure with creating false still shows the normal layout.
 */
package createnote

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.fenberen.R

/**
 * While creating, only the progress view shows (with the failure message once creation failed);
 * otherwise the top bar, the content below it and the snackbar host.
 */
@Composable
fun NotesScaffold(
    title: String,
    creating: Boolean,
    creationFailed: Boolean,
    snackbarHostState: SnackbarHostState,
    navigateBack: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    if (creating) {
        // This nullable string also selects the branch below: null means creation is still
        // running.
        val errorMessage = if (creationFailed) stringResource(R.string.failed_to_create_note_error_message) else null
        Column(
            Modifier.fillMaxSize().padding(24.dp),
            Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            Alignment.CenterHorizontally,
        ) {
            // Example: creating true with creationFailed false shows the spinner and the progress
            // text. With creationFailed true, only the error text shows, in the theme's error
            // color.
            if (errorMessage == null) {
                CircularProgressIndicator()
                Text(stringResource(R.string.note_creation_in_progress_text), textAlign = TextAlign.Center)
            } else {
                Text(errorMessage, color = MaterialTheme.colorScheme.error, textAlign = TextAlign.Center)
            }
        }
        // Returning here keeps the top bar, the content and the snackbar host out of composition
        // while creating.
        return
    }
    // safeDrawingPadding keeps everything clear of system bars and cutouts, and the Box lets the
    // snackbar host overlay the bottom of the column.
    Box(Modifier.fillMaxSize().safeDrawingPadding()) {
        Column(Modifier.fillMaxSize()) {
            NotesTopBar(title, navigateBack)
            // content runs in a ColumnScope, so callers can use weight to fill the space under the
            // bar.
            content()
        }
        SnackbarHost(snackbarHostState, Modifier.align(Alignment.BottomCenter))
    }
}

/** The title, with a close button that goes back. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NotesTopBar(title: String, navigateBack: () -> Unit) {
    TopAppBar(
        title = { Text(title) },
        navigationIcon = {
            IconButton(navigateBack) {
                Icon(Icons.Filled.Close, stringResource(R.string.close_button_content_description))
            }
        },
    )
}
