package app.fenberen.android;

import kotlinx.serialization.KSerializer;

public final class TranslateRouteCompanion {
    /**
     * Every call returns the plugin-generated serializer of Routes.Translate; no serializer is built per call.
     */
    public final KSerializer serializer() {
        return Routes.Translate.Companion.serializer();
    }
}
