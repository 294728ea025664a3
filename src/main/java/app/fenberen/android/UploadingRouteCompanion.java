package app.fenberen.android;

import kotlinx.serialization.KSerializer;

public final class UploadingRouteCompanion {
    /**
     * Every call returns the plugin-generated serializer of Routes.Uploading; no serializer is built per call.
     */
    public final KSerializer serializer() {
        return Routes.Uploading.Companion.serializer();
    }
}
