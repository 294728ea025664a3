/*
 * Reads and writes Flashcards as a structure with one optional element, flashcards, which is a
 * nullable list whose entries go through FlashcardSerializer. deserialize takes element indexes
 * from the decoder until DECODE_DONE, then builds Flashcards from the list that was read, or from
 * null if none was read. serialize writes the list between beginStructure and endStructure, and
 * leaves out a null list unless the encoder asks for default values.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package serializers

import app.fenberen.apiclient.api.Flashcard
import app.fenberen.apiclient.api.Flashcards
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

public object FlashcardsSerializer : GeneratedSerializer<Flashcards> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("app.fenberen.apiclient.api.Flashcards", this, 1).apply {
            // true marks the element optional, which matches deserialize accepting input that
            // lacks it.
            addElement("flashcards", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(ListSerializer(FlashcardSerializer).nullable)
    }

    override fun deserialize(decoder: Decoder): Flashcards {
        var bitMask0 = 0
        var local0: List<*>? = null
        val compositeDecoder = decoder.beginStructure(descriptor)
        val localSerializers = arrayOf(ListSerializer(FlashcardSerializer))

        var loopFlag = true

        while (loopFlag) {
            val index = compositeDecoder.decodeElementIndex(descriptor)

            when (index) {
                CompositeDecoder.DECODE_DONE -> {
                    loopFlag = false
                }

                0 -> {
                    // The current local0 is passed as the previous value, so if the element
                    // repeats, the decoder receives what was read before.
                    local0 = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        0,
                        localSerializers.get(0),
                        local0
                    )

                    // Bit 1 records that the element was read.
                    bitMask0 = bitMask0 or 1
                }

                else -> {
                    // Any index other than 0 or DECODE_DONE aborts decoding.
                    throw UnknownFieldException(index)
                }
            }
        }

        compositeDecoder.endStructure(descriptor)

        // local0 stays null when the input has no flashcards element; this cast is unchecked.
        return Flashcards(flashcards = local0 as List<Flashcard>?)
    }

    override fun serialize(encoder: Encoder, value: Flashcards) {
        val output = encoder.beginStructure(descriptor)

        // When the encoder does not ask for defaults, a null list is skipped and only a non-null
        // list is written. Otherwise the element is always written, including when it is null.
        if (output.shouldEncodeElementDefault(descriptor, 0).not()) {
            if (value.flashcards
                    != null
            ) {
                output.encodeNullableSerializableElement(
                    descriptor, 0, ListSerializer(FlashcardSerializer), value.flashcards
                )
            }
        } else {
            output.encodeNullableSerializableElement(
                descriptor, 0, ListSerializer(FlashcardSerializer), value.flashcards
            )
        }

        output.endStructure(descriptor)
    }
}
