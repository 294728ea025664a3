/*
 * serializer() hands back FolderSerializer.INSTANCE, typed as a raw KSerializer, on every call.
 */
package serializers;

import kotlinx.serialization.KSerializer;

public final class FolderCompanion {

    public final KSerializer serializer() {
        return FolderSerializer.INSTANCE;
    }
}
