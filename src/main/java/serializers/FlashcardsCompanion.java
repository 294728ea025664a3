/*
 * serializer() hands back FlashcardsSerializer.INSTANCE, typed as a raw KSerializer, on every
 * call.
 */
package serializers;

import kotlinx.serialization.KSerializer;

public final class FlashcardsCompanion {

    public final KSerializer serializer() {
        return FlashcardsSerializer.INSTANCE;
    }
}
