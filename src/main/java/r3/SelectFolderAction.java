package r3;

import app.core.Language;

import D7.SuspendFunction1;

import Y.MutableState2;

import Y0.TextFieldValue;

import kotlin.jvm.functions.Function0;

import p7.Unit;

/**
 * Selection handler for a language entry.
 */
public final class SelectFolderAction implements Function0 {
    public final Language language;
    public final SuspendFunction1 onSelect;
    public final MutableState2 textState;
    public final MutableState2 expandedState;

    public SelectFolderAction(Language language, SuspendFunction1 onSelect, MutableState2 textState, MutableState2 expandedState) {
        this.language = language;
        this.onSelect = onSelect;
        this.textState = textState;
        this.expandedState = expandedState;
    }

    @Override
    public final Object invoke() {
        Language language = this.language;
        TextFieldValue textFieldValue = new TextFieldValue(language.displayName, 0L, 6);
        this.textState.setValue(textFieldValue);
        this.expandedState.setValue(Boolean.FALSE);
        this.onSelect.invoke(language);
        return Unit.INSTANCE;
    }
}
