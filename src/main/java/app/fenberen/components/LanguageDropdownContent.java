/*
 * Replays LanguageDropdown as a Function2 of a Composer and a boxed changed value, so the same
 * stored language, callback and modifier can be composed again. The composer cast throws on a
 * non-Composer argument, and unboxing throws on null. The changed value passed in never reaches
 * the call.
 */
package app.fenberen.components;

import app.core.Language;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.Modifier;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;

/**
 * Holds a language, callback, modifier and flags so the picker call can be repeated with the same
 * arguments.
 */
public final class LanguageDropdownContent implements Function2 {
    public final Language language;
    public final Function1 onSelect;
    public final Modifier modifier;
    /**
     * Captured flags, the only source of the value sent to updateChangedFlags.
     */
    public final int changed;

    public LanguageDropdownContent(Language language, Function1 onSelect, Modifier modifier, int changed) {
        this.language = language;
        this.onSelect = onSelect;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        // Bit 0 is set on the captured flags; for example, 4 becomes 5. The incoming changed value
        // is unboxed and discarded.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        DropdownsKt.LanguageDropdown(this.language, this.onSelect, this.modifier, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
