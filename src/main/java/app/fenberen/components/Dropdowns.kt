/*
 * Two read-only exposed dropdowns built the same way. A remembered expanded flag drives both the
 * menu box and its item list, and a remembered text state holds what the field shows. The text
 * state is keyed on the incoming selection, so it resets when the caller passes a new one. Between
 * such changes, item clicks overwrite it directly through the select actions, which also get the
 * expanded flag. The field never accepts typing, so its value changes only through these two
 * paths.
 */
package app.fenberen.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.core.Language
import app.core.Languages
import app.fenberen.R
import app.fenberen.notes.api.Folder

/**
 * Read-only field showing the chosen language; tapping it lists every language, and choosing one
 * shows it in the field, closes the list and calls onSelect.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LanguageDropdown(language: Language, onSelect: (Language) -> Unit, modifier: Modifier) {
    // Starts closed; the menu box flips it through its expand callback when the anchor field is
    // tapped.
    val expanded = remember { mutableStateOf(false) }
    // Keyed on language: when the caller passes a different language, a fresh state holding its
    // display name replaces whatever an earlier click wrote.
    val textState = remember(language) { mutableStateOf(textFieldValue(language.displayName)) }
    ExposedDropdownMenuBox(expanded.value, { expanded.value = it }, modifier) {
        // onValueChange is empty and readOnly is true, so the text changes only through textState.
        // The PrimaryNotEditable anchor makes the whole field a tap target for opening the menu.
        TextField(
            textState.value,
            {},
            Modifier.menuAnchor(MenuAnchorType.PrimaryNotEditable).fillMaxWidth(),
            readOnly = true,
            trailingIcon = { ToggleContent(expanded, 0).invoke(currentComposer, 0) }
        )
        ExposedDropdownMenu(expanded.value, { ResetFlagAction(expanded, 0).invoke() }) {
            // One item per entry of Languages.allLanguages, in that order. Each click handler
            // captures its own entry together with the shared text and expanded states.
            for (entry in Languages.allLanguages) {
                DropdownMenuItem(
                    text = { TitleContent(1, entry).invoke(currentComposer, 0) },
                    onClick = { SelectLanguageAction(entry, onSelect, textState, expanded).invoke() }
                )
            }
        }
    }
}

/**
 * Read-only field showing the chosen folder ("All notes" when there is none); tapping it lists the
 * folders, and choosing one shows it in the field, closes the list and calls onSelect.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FolderDropdown(folders: List<Folder>, folder: Folder?, onSelect: (Folder) -> Unit, modifier: Modifier) {
    val expanded = remember { mutableStateOf(false) }
    val allNotes = stringResource(R.string.all_notes_folder_name)
    // A null folder shows the all-notes label. Otherwise the emoji and the name are joined by one
    // space, so emoji "📁" and name "Work" give "📁 Work".
    val textState = remember(folder) { mutableStateOf(textFieldValue(folder?.let { "${it.emoji} ${it.name}" } ?: allNotes)) }
    ExposedDropdownMenuBox(expanded.value, { expanded.value = it }, modifier) {
        TextField(
            textState.value,
            {},
            Modifier.menuAnchor(MenuAnchorType.PrimaryNotEditable).fillMaxWidth(),
            readOnly = true,
            trailingIcon = { ToggleContent(expanded, 1).invoke(currentComposer, 0) }
        )
        ExposedDropdownMenu(expanded.value, { ResetFlagAction(expanded, 1).invoke() }) {
            for (entry in folders) {
                // Uses the same format as the field text, so an item's label matches what the
                // field shows when that folder is passed in. An empty folders list opens a menu
                // with no items.
                val title = "${entry.emoji} ${entry.name}"
                DropdownMenuItem(
                    text = { TitleContent(0, title).invoke(currentComposer, 0) },
                    onClick = { SelectFolderAction(title, onSelect, entry, textState, expanded).invoke() }
                )
            }
        }
    }
}
