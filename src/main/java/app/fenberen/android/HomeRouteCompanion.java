/*
 * Hands out the single shared HomeRouteSerializer instance on every serializer() call.
 */
package app.fenberen.android;

import kotlinx.serialization.KSerializer;

public final class HomeRouteCompanion {
    public final KSerializer serializer() {
        return HomeRouteSerializer.INSTANCE;
    }
}
