/*
 * A Function2 over a Composer and a boxed changed value that replays one FolderDropdown call with
 * the four stored arguments. invoke casts its first argument to Composer, so any other object
 * throws ClassCastException. It also unboxes the second argument, so null throws. The flags sent
 * on come only from the stored changed value, never from the one passed in, and the result is
 * always Unit.
 */
package app.fenberen.components;

import app.fenberen.notes.api.Folder;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;

import androidx.compose.ui.Modifier;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Holds the arguments of one folder-list call so the same call can be repeated with the same
 * folders, folder, callback and modifier.
 */
public final class FolderDropdownContent implements Function2 {
    public final List folders;
    public final Folder folder;
    public final Function1 onSelect;
    public final Modifier modifier;
    /**
     * Captured flags that invoke ORs with 1 before use; for example, a stored 6 is sent as
     * updateChangedFlags(7).
     */
    public final int changed;

    public FolderDropdownContent(List folders, Folder folder, Function1 onSelect, Modifier modifier, int changed) {
        this.folders = folders;
        this.folder = folder;
        this.onSelect = onSelect;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        // Sets bit 0 on the captured flags. The incoming changed value is only unboxed and then
        // discarded.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        DropdownsKt.FolderDropdown(this.folders, this.folder, this.onSelect, this.modifier, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
