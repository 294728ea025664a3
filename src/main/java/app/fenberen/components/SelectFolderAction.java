/*
 * Choosing a folder entry: invoke builds a text field value from the captured title and stores it
 * in the text state, sets the expanded state to false, then hands the folder to onSelect.
 */
package app.fenberen.components;

import app.fenberen.notes.api.Folder;

import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.MutableState;

import androidx.compose.ui.text.input.TextFieldValue;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

/**
 * Selection handler for a folder entry.
 */
public final class SelectFolderAction implements Function0 {
    public final String title;
    public final Function1 onSelect;
    public final Folder folder;
    public final MutableState textState;
    public final MutableState expandedState;

    public SelectFolderAction(String title, Function1 onSelect, Folder folder, MutableState textState, MutableState expandedState) {
        this.title = title;
        this.onSelect = onSelect;
        this.folder = folder;
        this.textState = textState;
        this.expandedState = expandedState;
    }

    @Override
    public final Object invoke() {
        String str = this.title;
        TextFieldValue textFieldValue = ComposeCalls.textFieldValue(str);
        // The raw MutableState checks no type, so whatever reads textState must expect a
        // TextFieldValue here.
        this.textState.setValue(textFieldValue);
        this.expandedState.setValue(Boolean.FALSE);
        // onSelect runs last, after both states are set, and gets the Folder object rather than
        // its title.
        this.onSelect.invoke(this.folder);
        return Unit.INSTANCE;
    }
}
