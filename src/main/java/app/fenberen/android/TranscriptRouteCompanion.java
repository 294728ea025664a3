/*
 * Lets Java callers reach the serializer of Routes.Transcript through an instance method that
 * delegates to the Kotlin companion.
 */
package app.fenberen.android;

import kotlinx.serialization.KSerializer;

public final class TranscriptRouteCompanion {
    /**
     * Every call returns the plugin-generated serializer of Routes.Transcript; no serializer is built per call.
     */
    public final KSerializer serializer() {
        return Routes.Transcript.Companion.serializer();
    }
}
