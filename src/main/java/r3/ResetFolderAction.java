package r3;

import app.fenberen.notes.api.Folder;

import D7.SuspendFunction1;

import Y.MutableState2;

import Y0.TextFieldValue;

import kotlin.jvm.functions.Function0;

import p7.Unit;

/**
 * Selection handler for a folder entry.
 */
public final class ResetFolderAction implements Function0 {
    public final String title;
    public final SuspendFunction1 onSelect;
    public final Folder folder;
    public final MutableState2 textState;
    public final MutableState2 expandedState;

    public ResetFolderAction(String title, SuspendFunction1 onSelect, Folder folder, MutableState2 textState, MutableState2 expandedState) {
        this.title = title;
        this.onSelect = onSelect;
        this.folder = folder;
        this.textState = textState;
        this.expandedState = expandedState;
    }

    @Override
    public final Object invoke() {
        String str = this.title;
        TextFieldValue textFieldValue = new TextFieldValue(str, 0L, 6);
        this.textState.setValue(textFieldValue);
        this.expandedState.setValue(Boolean.FALSE);
        this.onSelect.invoke(this.folder);
        return Unit.INSTANCE;
    }
}
