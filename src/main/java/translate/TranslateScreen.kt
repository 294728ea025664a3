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
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.Languages
import app.fenberen.R
import app.fenberen.quiz.requireUserDependencies
import kotlinx.coroutines.launch
import r3.LanguageDropdown
import timber.log.Timber

/**
 * Translating a note: pick a language and Translate; the translation is stored as a new note and
 * onTranslated leaves for it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TranslateScreen(noteId: String, onBack: () -> Unit, onTranslated: () -> Unit) {
    val language = remember { mutableStateOf(Languages.english) }
    val isTranslating = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()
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
            Button({
                isTranslating.value = true
                error.value = null
                scope.launch {
                    requireUserDependencies().noteRepository().translateNote(noteId, language.value.id)
                        .onSuccess { onTranslated() }
                        .onFailure { Timber.e(it); error.value = it.message ?: "Translation failed" }
                    isTranslating.value = false
                }
            }, Modifier.fillMaxWidth(), enabled = !isTranslating.value) {
                if (isTranslating.value) CircularProgressIndicator() else Text("Translate")
            }
            error.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        }
    }
}
