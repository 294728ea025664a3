package r3;

import app.core.Language;

import D7.SuspendFunction1;
import D7.SuspendFunction2;

import k0.Modifier;

import Y.ComposeChangedFlags;
import Y.Composer;

import p7.Unit;

/**
 * Holds a language, callback, modifier and flags so the picker call can be repeated with the same
 * arguments.
 */
public final class FolderPickerContent2 implements SuspendFunction2 {
    public final Language language;
    public final SuspendFunction1 onSelect;
    public final Modifier modifier;
    public final int changed;

    public FolderPickerContent2(Language language, SuspendFunction1 onSelect, Modifier modifier, int changed) {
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
        int updateChangedFlags = ComposeChangedFlags.updateChangedFlags(this.changed | 1);
        io.sentry.util.h_2.a(this.language, this.onSelect, this.modifier, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
