package common

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.ui.graphics.vector.ImageVector

/** The close (×) icon of dialogs and full-screen flows. */
fun createCloseIcon(): ImageVector = Icons.Filled.Close
