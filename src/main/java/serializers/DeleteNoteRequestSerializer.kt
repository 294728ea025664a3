/*
 * Converts DeleteNoteRequest to and from a structure with one required string element, appleId.
 * The init block registers that single element. deserialize loops over the keys the format reports
 * and records index 0 in a bit mask. After closing the structure, it fails if the key never
 * appeared. serialize always writes the string.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package serializers

import app.fenberen.apiclient.api.DeleteNoteRequest
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

object DeleteNoteRequestSerializer : GeneratedSerializer<DeleteNoteRequest> {
    public override val `descriptor`: SerialDescriptor

    init {
        val serialDesc: PluginGeneratedSerialDescriptor =
            PluginGeneratedSerialDescriptor("app.fenberen.apiclient.api.DeleteNoteRequest", this, 1)
        // The false flag makes the key mandatory when decoding.
        serialDesc.addElement("appleId", false)
        this.`descriptor` = serialDesc
    }

    /**
     * A single non-nullable entry, so a null value for appleId is rejected by decodeStringElement
     * rather than stored.
     */
    public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer,
    )

    public override fun deserialize(decoder: Decoder): DeleteNoteRequest {
        val descriptor: SerialDescriptor = descriptor
        var reading: Boolean = true
        var index: Int = 0
        var appleId: String? = null
        // One bit per element found in the input
        var seenMask: Int = 0
        var input: CompositeDecoder
        input = decoder.beginStructure(descriptor)
        while (reading) {
            index = input.decodeElementIndex(DeleteNoteRequestSerializer.descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> reading = false
                0 -> {
                    // Any other index throws UnknownFieldException, because the descriptor has
                    // only index 0.
                    appleId = input.decodeStringElement(DeleteNoteRequestSerializer.descriptor, 0)
                    seenMask = seenMask.or(0b1)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(DeleteNoteRequestSerializer.descriptor)
        // Example: {} leaves seenMask at 0, and 0 and 0b1 is not 0b1, so the call reports appleId
        // as missing.
        if ((seenMask and 0b1) != 0b1) throwMissingFieldException(seenMask, 0b1, descriptor)
        // Reaching this line means bit 0 was set, so appleId holds a decoded string and !! cannot
        // throw.
        return DeleteNoteRequest(appleId = appleId!!)
    }

    public override fun serialize(encoder: Encoder, `value`: DeleteNoteRequest): Unit {
        val descriptor: SerialDescriptor = descriptor
        var output: CompositeEncoder
        output = encoder.beginStructure(descriptor)
        // The element is written unconditionally because it is required.
        output.encodeStringElement(DeleteNoteRequestSerializer.descriptor, 0, `value`.appleId)
        output.endStructure(DeleteNoteRequestSerializer.descriptor)
    }
}
