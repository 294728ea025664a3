/*
 * Hands out the single shared NoteDetailsRouteSerializer instance on every serializer() call.
 */
package app.fenberen.android;

import kotlinx.serialization.KSerializer;

public final class NoteDetailsRouteCompanion {
    public final KSerializer serializer() {
        return NoteDetailsRouteSerializer.INSTANCE;
    }
}
