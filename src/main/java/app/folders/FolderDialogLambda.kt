/*
 * Provides composable lambdas, kept as fixed values, for folder dialogs: cancel and retry labels,
 * a progress card shown while a folder is being created, and a delete confirmation's title, text
 * and buttons. All but one read their text through getLocalizedStringRes with a string resource
 * id. The receiver type decides where each fits: RowScope ones as row content such as button
 * labels, the card inside a column, the plain ones in unscoped slots.
 */
package app.folders

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.fenberen.R
import app.fenberen.compose.getLocalizedStringRes

object FolderDialogLambda {
    val cancelTextButtonWithResource: @Composable RowScope.() -> Unit = {
        Text(getLocalizedStringRes(R.string.new_folder_dialog_cancel))
    }
    /**
     * Same label as above, but as a fixed English literal instead of a string resource.
     */
    val cancelTextButton: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }

    val retryButton: @Composable RowScope.() -> Unit = {
        Text(getLocalizedStringRes(R.string.folders_retry))
    }

    val creatingFolderCard: @Composable ColumnScope.() -> Unit = {
        Row(
            modifier = Modifier.padding(24.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Spinner and label sit side by side, centred vertically, 16dp apart.
            CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 2.dp)
            Spacer(Modifier.width(16.dp))
            Text(getLocalizedStringRes(R.string.folders_creating_folder))
        }
    }

    /**
     * The theme's error colour marks this as the destructive choice.
     */
    val deleteConfirmButton: @Composable RowScope.() -> Unit = {
        Text(
            getLocalizedStringRes(R.string.folder_delete_confirmation_confirm),
            color = MaterialTheme.colorScheme.error,
        )
    }

    val deleteCancelButton: @Composable RowScope.() -> Unit = {
        Text(getLocalizedStringRes(R.string.folder_delete_confirmation_cancel))
    }

    val deleteFolderTitle: @Composable () -> Unit = {
        Text(getLocalizedStringRes(R.string.folder_delete_confirmation_title))
    }

    val deleteFolderText: @Composable () -> Unit = {
        Text(getLocalizedStringRes(R.string.folder_delete_confirmation_text))
    }
}
