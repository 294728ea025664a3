/*
 * Hands out the single shared FlashcardsRouteSerializer instance on every serializer() call.
 */
package app.fenberen.android;

import kotlinx.serialization.KSerializer;

public final class FlashcardsRouteCompanion {
    public final KSerializer serializer() {
        return FlashcardsRouteSerializer.INSTANCE;
    }
}
