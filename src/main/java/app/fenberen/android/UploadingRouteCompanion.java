package app.fenberen.android;

import kotlinx.serialization.KSerializer;

public final class UploadingRouteCompanion {
    /**
     * Every call returns UploadingRouteSerializer.INSTANCE; no serializer is built per call.
     */
    public final KSerializer serializer() {
        return UploadingRouteSerializer.INSTANCE;
    }
}
