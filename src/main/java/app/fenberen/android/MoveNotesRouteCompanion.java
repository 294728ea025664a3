/*
 * Hands out the single shared MoveNotesRouteSerializer instance on every serializer() call.
 */
package app.fenberen.android;

import kotlinx.serialization.KSerializer;

public final class MoveNotesRouteCompanion {
    public final KSerializer serializer() {
        return MoveNotesRouteSerializer.INSTANCE;
    }
}
