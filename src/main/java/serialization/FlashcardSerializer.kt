/*
 * Converts Flashcard to and from kotlinx.serialization formats as a structure of two required
 * strings: front at index 0 and back at index 1. deserialize reads elements in whatever order the
 * decoder reports them, records each one in a bitmask, and fails if either is missing. serialize
 * always writes both in index order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package serialization

import app.fenberen.notes.api.Flashcard
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object FlashcardSerializer : GeneratedSerializer<Flashcard> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "app.fenberen.notes.api.Flashcard",
        this,
        2,
    ).apply {
        // False marks the element required, which is why deserialize demands both bits of the
        // mask.
        addElement("front", false)
        addElement("back", false)
    }
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer(), String.serializer())

    override fun deserialize(decoder: Decoder): Flashcard {
        val descriptor = descriptor
        // One bit per element that was read from the input.
        var bitMask0 = 0b0
        // These stay null if the key is missing. The mask records which keys were read.
        var front: String? = null
        var back: String? = null
        decoder.beginStructure(descriptor).run {
            var inputIndex: Int
            var shouldDecodeInput = true
            while (shouldDecodeInput) {
                inputIndex = decodeElementIndex(descriptor)
                when (inputIndex) {
                    CompositeDecoder.DECODE_DONE -> shouldDecodeInput = false
                    0 -> {
                        // A repeated key is decoded again and overwrites the earlier value.
                        front = decodeStringElement(descriptor, 0)
                        bitMask0 = bitMask0 or 0b1
                    }

                    1 -> {
                        back = decodeStringElement(descriptor, 1)
                        bitMask0 = bitMask0 or 0b10
                    }

                    else -> throw UnknownFieldException(inputIndex)
                }
            }
            endStructure(descriptor)
        }
        // Example: input with only front gives bitMask0 = 0b01, so the check fails and
        // throwMissingFieldException reports the missing element named by the descriptor.
        if ((bitMask0 and 0b11) != 0b11) throwMissingFieldException(bitMask0, 0b11, descriptor)
        // Both locals were set by decodeStringElement, which returns a non-null String, so the !!
        // cannot throw once the check has passed.
        return Flashcard(front = front!!, back = back!!)
    }

    override fun serialize(encoder: Encoder, value: Flashcard) {
        val descriptor = descriptor
        encoder.beginStructure(descriptor).run {
            // The index order here must match the descriptor's addElement order.
            encodeStringElement(descriptor, 0, value.front)
            encodeStringElement(descriptor, 1, value.back)
            endStructure(descriptor)
        }
    }
}
