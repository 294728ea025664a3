/*
 * Builds the contact screen's top app bar as a composable lambda. Title and back navigation come
 * from Title and Nav, and the actions slot comes from ContactUsTopBar, which gets the loading
 * flag, view model, message state and the other inputs unchanged. The bar uses a surfaceDim
 * container with onSurface title text and follows the given scroll behavior.
 */
package settings

import android.content.Context
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import app.fenberen.settings.ui.ContactUsContext
import app.fenberen.settings.ui.ContactUsSource

/**
 * A plain function that returns the UI as a lambda, so the theme colors are read only when the
 * caller invokes that lambda inside composition.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal fun ContactUsContent(
    scrollBehavior: TopAppBarScrollBehavior,
    contactContext: ContactUsContext,
    onBack: () -> Unit,
    isLoading: Boolean,
    viewModel: ContactUsViewModel,
    context: Context,
    recordingId: String?,
    source: ContactUsSource,
    contentColor: Color,
    message: MutableState<String>,
): @Composable () -> Unit = {
    val appBarColors = TopAppBarDefaults.topAppBarColors(
        containerColor = MaterialTheme.colorScheme.surfaceDim,
        titleContentColor = MaterialTheme.colorScheme.onSurface,
    )

    TopAppBar(
        title = { Title(contactContext = contactContext) },
        navigationIcon = { Nav(onBack = onBack) },
        actions = ContactUsTopBar(
            isLoading = isLoading,
            viewModel = viewModel,
            context = context,
            recordingId = recordingId,
            source = source,
            contactContext = contactContext,
            contentColor = contentColor,
            message = message,
        ),
        colors = appBarColors,
        scrollBehavior = scrollBehavior,
    )
}
