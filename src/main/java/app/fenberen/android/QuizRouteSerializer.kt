/*
 * Handles kotlinx.serialization for the Routes.Quiz destination, whose only element, noteId, is a
 * required string. Decoding walks element indices from the decoder until the end marker, storing
 * noteId and flagging it in bits0. It then closes the structure and rejects input in which the
 * flag was never set, so Routes.Quiz is only created with a real noteId. Encoding writes noteId
 * every time, between beginStructure and endStructure.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.fenberen.android

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.internal.StringSerializer

public object QuizRouteSerializer : GeneratedSerializer<Routes.Quiz> {
    public override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("app.fenberen.android.Routes.Quiz", this, 1).apply {
            addElement("noteId", isOptional = false)
        }

    public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer,
    )

    public override fun deserialize(decoder: Decoder): Routes.Quiz {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        // Bit 0 is set only after "noteId" is read; without it the field is reported missing.
        var bits0 = 0
        var local0 = null as String?
        while (true) {
            val index = composite.decodeElementIndex(descriptor)
            // Index -1 means no more elements; any index but 0 fails as an unknown field.
            if (index == -1) break
            when (index) {
                0 -> {
                    local0 = composite.decodeStringElement(descriptor, 0)
                    bits0 = bits0 or 0x1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // Example: if the input holds noteId, bits0 becomes 1 and 1 and 0x1 equals 0x1, so the
        // route is built. If not, bits0 stays 0 and decoding fails here.
        if (bits0 and 0x1 != 0x1) throwMissingFieldException(bits0, 0x1, descriptor)
        return Routes.Quiz(noteId = local0!!)
    }

    public override fun serialize(encoder: Encoder, `value`: Routes.Quiz) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, `value`.noteId)
        composite.endStructure(descriptor)
    }
}
