/*
 * Hands out the single shared FoldersRouteSerializer instance on every serializer() call.
 */
package app.fenberen.android;

import kotlinx.serialization.KSerializer;

public final class FoldersRouteCompanion {
    public final KSerializer serializer() {
        return FoldersRouteSerializer.INSTANCE;
    }
}
