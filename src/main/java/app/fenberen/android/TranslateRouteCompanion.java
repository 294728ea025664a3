package app.fenberen.android;

import kotlinx.serialization.KSerializer;

public final class TranslateRouteCompanion {
    /**
     * Every call returns TranslateRouteSerializer.INSTANCE; no serializer is built per call.
     */
    public final KSerializer serializer() {
        return TranslateRouteSerializer.INSTANCE;
    }
}
