/*
 * Converts CreateFolderRequest to and from any kotlinx.serialization format as a structure with
 * two required string elements, name and emoji. The init block builds the descriptor once.
 * childSerializers, deserialize and serialize all refer to elements by index 0 and 1, in the order
 * addElement registered them, so all three must change together. Decoding accepts the keys in any
 * order and fails unless both were seen. Encoding always writes both.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package serializers

import app.fenberen.apiclient.api.CreateFolderRequest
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

object CreateFolderRequestSerializer : GeneratedSerializer<CreateFolderRequest> {
    /**
     * Assigned once in init and shared by every method. The decoder and encoder look up element
     * names and kinds here by index.
     */
    public override val `descriptor`: SerialDescriptor

    init {
        val serialDesc: PluginGeneratedSerialDescriptor =
            PluginGeneratedSerialDescriptor("app.fenberen.apiclient.api.CreateFolderRequest", this, 2)
        // The false flag makes the element required. Decoding demands the key, and serialize
        // writes it without checking for defaults.
        serialDesc.addElement("name", false)
        serialDesc.addElement("emoji", false)
        this.`descriptor` = serialDesc
    }

    /**
     * The descriptor, which was built with this object, takes its element types from this array.
     * Entry order must therefore match the addElement order: index 0 is name and index 1 is emoji.
     */
    public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer,
        StringSerializer,
    )

    public override fun deserialize(decoder: Decoder): CreateFolderRequest {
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
            // The format returns indices in the order the keys appear in the input, not in
            // declaration order. The loop dispatches on each index until it gets DECODE_DONE.
            index = input.decodeElementIndex(CreateFolderRequestSerializer.descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> reading = false
                0 -> {
                    name = input.decodeStringElement(CreateFolderRequestSerializer.descriptor, 0)
                    // If a key repeats, this branch runs again. The later value replaces the
                    // earlier one, and the bit is already set.
                    seenMask = seenMask.or(0b1)
                }
                1 -> {
                    emoji = input.decodeStringElement(CreateFolderRequestSerializer.descriptor, 1)
                    seenMask = seenMask.or(0b10)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(CreateFolderRequestSerializer.descriptor)
        // Example: input with only name leaves seenMask at 0b01. 0b01 and 0b11 is 0b01, which is
        // not 0b11, so throwMissingFieldException reports emoji as missing.
        if ((seenMask and 0b11) != 0b11) throwMissingFieldException(seenMask, 0b11, descriptor)
        // Both bits passed the check above, so both strings were assigned by decodeStringElement
        // and the !! cannot throw.
        return CreateFolderRequest(name = name!!, emoji = emoji!!)
    }

    public override fun serialize(encoder: Encoder, `value`: CreateFolderRequest): Unit {
        val descriptor: SerialDescriptor = descriptor
        val output: CompositeEncoder
        output = encoder.beginStructure(descriptor)
        output.encodeStringElement(CreateFolderRequestSerializer.descriptor, 0, `value`.name)
        output.encodeStringElement(CreateFolderRequestSerializer.descriptor, 1, `value`.emoji)
        output.endStructure(CreateFolderRequestSerializer.descriptor)
    }
}
