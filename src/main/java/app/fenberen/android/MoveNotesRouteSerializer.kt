/*
 * Reads and writes the Routes.MoveNotes destination through kotlinx.serialization, with one
 * required string element, folderId. deserialize collects elements until the decoder reports the
 * end and marks bit 0 of bits0 when folderId is read. After closing the structure it fails with a
 * missing-field error unless that bit is set, so the returned route always has a non-null
 * folderId. serialize writes folderId unconditionally.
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

public object MoveNotesRouteSerializer : GeneratedSerializer<Routes.MoveNotes> {
    public override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("app.fenberen.android.Routes.MoveNotes", this, 1).apply {
            addElement("folderId", isOptional = false)
        }

    public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer,
    )

    public override fun deserialize(decoder: Decoder): Routes.MoveNotes {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        // local0 stays null and bit 0 stays clear if "folderId" never arrives, which is reported
        // as a missing field.
        var bits0 = 0
        var local0 = null as String?
        while (true) {
            val index = composite.decodeElementIndex(descriptor)
            // -1 ends the loop; any index other than 0 aborts with UnknownFieldException.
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
        // Example: input with no folderId leaves bits0 = 0, and 0 and 0x1 = 0 differs from 0x1, so
        // decoding throws. With folderId read, bits0 = 1 and the check passes, so the !! below
        // cannot fail.
        if (bits0 and 0x1 != 0x1) throwMissingFieldException(bits0, 0x1, descriptor)
        return Routes.MoveNotes(folderId = local0!!)
    }

    public override fun serialize(encoder: Encoder, `value`: Routes.MoveNotes) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, `value`.folderId)
        composite.endStructure(descriptor)
    }
}
