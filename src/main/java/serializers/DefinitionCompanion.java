/*
 * serializer() hands back DefinitionSerializer.INSTANCE, typed as a raw KSerializer, on every
 * call.
 */
package serializers;

import kotlinx.serialization.KSerializer;

public final class DefinitionCompanion {

    public final KSerializer serializer() {
        return DefinitionSerializer.INSTANCE;
    }
}
