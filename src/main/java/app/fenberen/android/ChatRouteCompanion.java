/*
 * Hands out the single shared ChatRouteSerializer instance on every serializer() call.
 */
package app.fenberen.android;

import kotlinx.serialization.KSerializer;

public final class ChatRouteCompanion {
    public final KSerializer serializer() {
        return ChatRouteSerializer.INSTANCE;
    }
}
