/*
 * A single composable screen. It keeps the chosen language locally, gets a TranslateViewModel
 * keyed to the note and redraws from its state flow. The Translate button sends the language's id
 * to the view model. While a request runs, the button is disabled and shows a spinner. An error
 * appears below the button, and a stored translation triggers onTranslated.
 */
package translate

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.Languages
import androidx.lifecycle.viewmodel.compose.viewModel
import app.fenberen.R
import app.fenberen.components.LanguageDropdown

/**
 * Translating a note: pick a language and Translate; the translation is stored as a new note and
 * onTranslated leaves for it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TranslateScreen(noteId: String, onBack: () -> Unit, onTranslated: () -> Unit) {
    // Starts at English. Because this uses remember rather than rememberSaveable, the choice
    // resets when the activity is recreated.
    val language = remember { mutableStateOf(Languages.english) }
    // Keying by noteId gives each note its own view model, so state from another note's
    // translation is not reused.
    val viewModel = viewModel(key = noteId) { TranslateViewModel(noteId) }
    // collectAsState recomposes the screen on every state change.
    val state = viewModel.uiState.collectAsState().value
    // Leaves once, when the translation is stored.
    if (state.translated) LaunchedEffect(Unit) { onTranslated() }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Translate", fontSize = 28.sp, fontWeight = FontWeight.Bold) },
                navigationIcon = {
                    IconButton(onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.go_back_button_content_description)) }
                },
            )
        },
    ) { padding ->
        Column(Modifier.padding(padding).padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            LanguageDropdown(language.value, { language.value = it }, Modifier.fillMaxWidth())
            // Disabled while a translation runs, so this button cannot start a second request for
            // the same note.
            Button({ viewModel.translate(language.value.id) }, Modifier.fillMaxWidth(), enabled = !state.isTranslating) {
                if (state.isTranslating) CircularProgressIndicator() else Text("Translate")
            }
            // The error stays until the next translate call clears it.
            state.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        }
    }
}
