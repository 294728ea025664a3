package r3;

import app.fenberen.notes.api.Folder;

import D7.SuspendFunction1;
import D7.SuspendFunction2;

import java.util.List;

import k0.Modifier;

import p7.Unit;

import Y.Composer;
import Y.ComposeChangedFlags;

/**
 * Holds the arguments of one folder-list call so the same call can be repeated with the same
 * folders, folder, callback and modifier.
 */
public final class FolderItemsContent implements SuspendFunction2 {
    public final List folders;
    public final Folder folder;
    public final SuspendFunction1 onSelect;
    public final Modifier modifier;
    public final int changed;

    public FolderItemsContent(List folders, Folder folder, SuspendFunction1 onSelect, Modifier modifier, int changed) {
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
        int updateChangedFlags = ComposeChangedFlags.updateChangedFlags(this.changed | 1);
        io.sentry.util.c_2.a(this.folders, this.folder, this.onSelect, this.modifier, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
