/*
 * Converts the Routes.Home navigation destination to and from kotlinx.serialization's element
 * stream. Its only element is folderId, which is optional and nullable. deserialize takes element
 * indices from the decoder until it signals the end, then builds the route from what was read.
 * serialize writes folderId only when it is non-null or when the format asks for default values,
 * so a null folderId is normally left out and decodes back to null.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.fenberen.android

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

public object HomeRouteSerializer : GeneratedSerializer<Routes.Home> {
    public override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("app.fenberen.android.Routes.Home", this, 1).apply {
            addElement("folderId", isOptional = true)
        }

    public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer.nullable,
    )

    public override fun deserialize(decoder: Decoder): Routes.Home {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        // Bit 0 records whether "folderId" was present in the input.
        var bits0 = 0
        var local0 = null as String?
        while (true) {
            val index = composite.decodeElementIndex(descriptor)
            // -1 is the decoder's done marker; any index other than 0 ends decoding with
            // UnknownFieldException.
            if (index == -1) break
            when (index) {
                0 -> {
                    local0 = composite.decodeNullableSerializableElement(descriptor, 0, StringSerializer, local0)
                    bits0 = bits0 or 0x1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        return Routes.Home(folderId = local0)
    }

    public override fun serialize(encoder: Encoder, `value`: Routes.Home) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        // Example: with a format that skips defaults, Home(null) encodes as an empty structure,
        // while Home("f1") always writes folderId.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || `value`.folderId != null) {
            composite.encodeNullableSerializableElement(descriptor, 0, StringSerializer, `value`.folderId)
        }
        composite.endStructure(descriptor)
    }
}
