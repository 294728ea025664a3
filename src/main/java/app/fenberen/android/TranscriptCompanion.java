package app.fenberen.android;

import kotlinx.serialization.KSerializer;

public final class TranscriptCompanion {
    /**
     * Every call returns TranscriptSerializer.INSTANCE; no serializer is built per call.
     */
    public final KSerializer serializer() {
        return TranscriptSerializer.INSTANCE;
    }
}
