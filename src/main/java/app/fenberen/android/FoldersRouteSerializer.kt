/*
 * Implements kotlinx.serialization's GeneratedSerializer for Routes.Folders, which has two
 * optional nullable strings at indexes 0 and 1. Deserialize accepts the elements in any order,
 * leaves any absent one null and builds the route with no required-field check, since neither
 * element is required. Serialize omits each element that is null unless the encoder asks for
 * default values to be written.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.fenberen.android

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object FoldersRouteSerializer : GeneratedSerializer<Routes.Folders> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("app.fenberen.android.Routes.Folders", this, 2).apply {
        // true marks both elements optional, so input with neither of them, such as an empty JSON
        // object, decodes to Routes.Folders with both fields null.
        addElement("selectedFolderId", true)
        addElement("relatedNoteId", true)
    }

    override fun childSerializers(): Array<KSerializer<*>>
        = arrayOf(String.serializer().nullable, String.serializer().nullable)

    override fun deserialize(decoder: Decoder): Routes.Folders {
        val input = decoder.beginStructure(descriptor)

        // Bit n is set once element n has been read.
        var seenFields = 0
        var selectedFolderId: String? = null
        var relatedNoteId: String? = null

        loop@ while (true) {
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    // The earlier value is passed back, so a repeated index is decoded with it as
                    // the previous value. An explicit null in the input stays null.
                    selectedFolderId = input.decodeNullableSerializableElement(descriptor, 0, String.serializer(), selectedFolderId)
                    seenFields = seenFields or 1
                }
                1 -> {
                    relatedNoteId = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), relatedNoteId)
                    seenFields = seenFields or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }

        input.endStructure(descriptor)

        return Routes.Folders(selectedFolderId = selectedFolderId, relatedNoteId = relatedNoteId)
    }

    override fun serialize(encoder: Encoder, value: Routes.Folders) {
        val output = encoder.beginStructure(descriptor)

        // Optional elements are written when set or when defaults must be encoded.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.selectedFolderId != null) {
            output.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.selectedFolderId)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.relatedNoteId != null) {
            output.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.relatedNoteId)
        }

        output.endStructure(descriptor)
    }
}
