/*
 * Shows a contact form with one prefilled text field and a send action, offered both in the top
 * bar and on the keyboard. Either send path goes through sendContactMessage, which skips blank
 * text and hands the message, with recordingId, source and contactContext, to ContactUsViewModel.
 * The screen collects that view model's uiState. isLoading disables the bar's send button, error
 * shows a snackbar over the form, and close set to true navigates back.
 */
package settings

import android.content.Context
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.fenberen.settings.ui.ContactUsContext
import app.fenberen.settings.ui.ContactUsSource
import theme.accentColor
import theme.accentColorDark

/**
 * contactContext, source and recordingId are not displayed; they only travel with each send.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ContactUsScreen(
    navigateBack: () -> Unit,
    contactContext: ContactUsContext,
    source: ContactUsSource,
    recordingId: String?,
    message: String?,
    viewModel: ContactUsViewModel = viewModel()
) {
    // The pinned behavior keeps the bar in place, while nestedScroll hands it the content's scroll
    // so it can react to scrolling.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior(rememberTopAppBarState())
    // The initial message is applied only on first composition. Later changes to message do not
    // reset typed text.
    val textState = remember { mutableStateOf(message ?: "") }
    val uiState by viewModel.uiState.collectAsState()
    // The current Context goes to sendMessage with every send.
    val localContext = LocalContext.current
    val isSending = uiState.isLoading
    val errorMessage = uiState.error
    val focusManager = LocalFocusManager.current
    // Remembered, so the requester attached to the field is the same one the focus effect calls.
    val focusRequester = remember { FocusRequester() }
    // The tint follows the system dark setting, not a theme passed in.
    val tint = if (isSystemInDarkTheme()) accentColorDark else accentColor

    // Keyed on Unit, so focus is requested once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    // Navigation happens only once close is set, which follows a successful send.
    LaunchedEffect(uiState.close) {
        if (uiState.close == true) {
            // The effect reruns whenever close changes, so navigateBack is called once per change
            // to true.
            navigateBack()
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // The Scaffold and the snackbar share a Box, so the snackbar, composed after it, draws on
        // top at the bottom.
        Scaffold(
            modifier = Modifier
                .fillMaxSize()
                .nestedScroll(scrollBehavior.nestedScrollConnection),
            topBar = {
                TopAppBar(
                    title = { Text("Contact us") },
                    navigationIcon = {
                        IconButton(onClick = navigateBack) {
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                        }
                    },
                    actions = {
                        IconButton(
                            onClick = {
                                sendContactMessage(viewModel, localContext, recordingId, source, contactContext, textState)
                            },
                            enabled = !isSending
                        ) {
                            Icon(Icons.AutoMirrored.Filled.Send, contentDescription = null, tint = tint)
                        }
                    },
                    scrollBehavior = scrollBehavior
                )
            }
        ) { padding ->
            OutlinedTextField(
                value = textState.value,
                onValueChange = { textState.value = it },
                modifier = Modifier
                    .padding(padding)
                    .padding(16.dp)
                    .fillMaxWidth()
                    .focusRequester(focusRequester),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Send),
                keyboardActions = KeyboardActions(onSend = {
                    focusManager.clearFocus()
                    sendContactMessage(viewModel, localContext, recordingId, source, contactContext, textState)
                })
            )
        }

        // A plain Snackbar has no timeout; it stays as long as error is non-null.
        if (errorMessage != null) {
            Snackbar(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(16.dp)
            ) {
                Text(errorMessage)
            }
        }
    }
}

/** Sends the typed message unless it is blank. */
fun sendContactMessage(
    viewModel: ContactUsViewModel,
    context: Context,
    recordingId: String?,
    source: ContactUsSource,
    contactUsContext: ContactUsContext,
    textState: MutableState<String>
) {
    // Empty or whitespace-only text is never sent.
    if (textState.value.isNotBlank()) {
        // Reading textState.value here gives the text as typed at the moment of sending; it goes
        // out untrimmed, and the field is not cleared here.
        viewModel.sendMessage(textState.value, context, recordingId, source, contactUsContext)
    }
}
