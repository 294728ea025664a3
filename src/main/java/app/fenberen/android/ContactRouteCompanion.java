/*
 * Hands out the single shared ContactRouteSerializer instance on every serializer() call.
 */
package app.fenberen.android;

import kotlinx.serialization.KSerializer;

public final class ContactRouteCompanion {
    public final KSerializer serializer() {
        return ContactRouteSerializer.INSTANCE;
    }
}
