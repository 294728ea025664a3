/*
 * Converts UpdateFolderRequest to and from a structure with two required string elements, name and
 * emoji. The init block fixes their indices at 0 and 1, and deserialize and serialize both depend
 * on those indices. Decoding accepts the keys in any order and tracks each one in a bit mask. It
 * fails after endStructure if either key is absent. Encoding writes both strings unconditionally.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package serializers

import app.fenberen.apiclient.api.UpdateFolderRequest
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

object UpdateFolderRequestSerializer : GeneratedSerializer<UpdateFolderRequest> {
    public override val `descriptor`: SerialDescriptor

    init {
        val serialDesc: PluginGeneratedSerialDescriptor =
            PluginGeneratedSerialDescriptor("app.fenberen.apiclient.api.UpdateFolderRequest", this, 2)
        serialDesc.addElement("name", false)
        serialDesc.addElement("emoji", false)
        this.`descriptor` = serialDesc
    }

    /**
     * Neither entry is nullable, so a null name or emoji in the input fails inside
     * decodeStringElement.
     */
    public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer,
        StringSerializer,
    )

    public override fun deserialize(decoder: Decoder): UpdateFolderRequest {
        val descriptor: SerialDescriptor = descriptor
        var reading: Boolean = true
        var index: Int = 0
        var name: String? = null
        var emoji: String? = null
        // One bit per element found in the input
        var seenMask: Int = 0
        var input: CompositeDecoder
        input = decoder.beginStructure(descriptor)
        while (reading) {
            // Keys arrive in input order. For example, {"emoji":"x","name":"y"} yields index 1 and
            // then index 0 before DECODE_DONE.
            index = input.decodeElementIndex(UpdateFolderRequestSerializer.descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> reading = false
                0 -> {
                    name = input.decodeStringElement(UpdateFolderRequestSerializer.descriptor, 0)
                    // A repeated name key overwrites the earlier value. The bit is already set, so
                    // the mask does not change.
                    seenMask = seenMask.or(0b1)
                }
                1 -> {
                    emoji = input.decodeStringElement(UpdateFolderRequestSerializer.descriptor, 1)
                    seenMask = seenMask.or(0b10)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // The structure is closed before the required-key check, so the format finishes reading
        // the object first.
        input.endStructure(UpdateFolderRequestSerializer.descriptor)
        // Both keys are required; an absent key has its bit clear and fails here.
        if ((seenMask and 0b11) != 0b11) throwMissingFieldException(seenMask, 0b11, descriptor)
        // Example: input with only emoji gives seenMask 0b10 and fails the check. Once both bits
        // are set, both strings are assigned and the !! assertions hold.
        return UpdateFolderRequest(name = name!!, emoji = emoji!!)
    }

    public override fun serialize(encoder: Encoder, `value`: UpdateFolderRequest): Unit {
        val descriptor: SerialDescriptor = descriptor
        val output: CompositeEncoder
        output = encoder.beginStructure(descriptor)
        // Writes name at index 0 and then emoji at index 1, following the descriptor order.
        output.encodeStringElement(UpdateFolderRequestSerializer.descriptor, 0, `value`.name)
        output.encodeStringElement(UpdateFolderRequestSerializer.descriptor, 1, `value`.emoji)
        output.endStructure(UpdateFolderRequestSerializer.descriptor)
    }
}
