/*
 * A no-argument click handler that commits one language choice. It writes the display name into
 * the shared text state, closes the menu through the shared expanded state, then passes the
 * language to onSelect and returns Unit.
 */
package app.fenberen.components;

import app.core.Language;

import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.MutableState;

import androidx.compose.ui.text.input.TextFieldValue;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

/**
 * Selection handler for a language entry.
 */
public final class SelectLanguageAction implements Function0 {
    public final Language language;
    public final Function1 onSelect;
    public final MutableState textState;
    public final MutableState expandedState;

    public SelectLanguageAction(Language language, Function1 onSelect, MutableState textState, MutableState expandedState) {
        this.language = language;
        this.onSelect = onSelect;
        this.textState = textState;
        this.expandedState = expandedState;
    }

    @Override
    public final Object invoke() {
        Language language = this.language;
        TextFieldValue textFieldValue = ComposeCalls.textFieldValue(language.getDisplayName());
        this.textState.setValue(textFieldValue);
        // onSelect runs last, so the callback already sees the field text and the closed menu; if
        // it throws, those two writes stay in place.
        this.expandedState.setValue(Boolean.FALSE);
        this.onSelect.invoke(language);
        return Unit.INSTANCE;
    }
}
