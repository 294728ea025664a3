/*
 * Hands out the single shared LoginRouteSerializer instance on every serializer() call.
 */
package app.fenberen.android;

import kotlinx.serialization.KSerializer;

public final class LoginRouteCompanion {
    public final KSerializer serializer() {
        return LoginRouteSerializer.INSTANCE;
    }
}
