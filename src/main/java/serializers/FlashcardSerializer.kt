/*
 * Converts Flashcard to and from a six-element structure: question, four choices and answer, each
 * a nullable string. All six keys are registered as required, so decoding needs every key to be
 * present, although any of their values may be null. deserialize gathers elements in any input
 * order, setting bit n of a mask for index n. It then rejects the input unless all six bits are
 * set. serialize writes all six in index order, including nulls.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package serializers

import app.fenberen.apiclient.api.Flashcard
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

object FlashcardSerializer : GeneratedSerializer<Flashcard> {
    public override val `descriptor`: SerialDescriptor

    init {
        val serialDesc: PluginGeneratedSerialDescriptor =
            PluginGeneratedSerialDescriptor("app.fenberen.apiclient.api.Flashcard", this, 6)
        serialDesc.addElement("question", false)
        // Serial names use underscores, such as choice_a, while the local variables use choiceA.
        // The constructor call maps them back to choice_a and the others.
        serialDesc.addElement("choice_a", false)
        serialDesc.addElement("choice_b", false)
        serialDesc.addElement("choice_c", false)
        serialDesc.addElement("choice_d", false)
        serialDesc.addElement("answer", false)
        this.`descriptor` = serialDesc
    }

    /**
     * Six nullable string serializers, one per element in index order. Each one lets its element
     * carry an explicit null.
     */
    public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
    )

    public override fun deserialize(decoder: Decoder): Flashcard {
        val descriptor: SerialDescriptor = descriptor
        var reading: Boolean = true
        var index: Int = 0
        var question: String? = null
        var choiceA: String? = null
        var choiceB: String? = null
        var choiceC: String? = null
        var choiceD: String? = null
        var answer: String? = null
        // One bit per element found in the input
        var seenMask: Int = 0
        var input: CompositeDecoder
        input = decoder.beginStructure(descriptor)
        while (reading) {
            // Each index n sets bit 1 shl n below. For example, index 3 sets 0b1000.
            index = input.decodeElementIndex(FlashcardSerializer.descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> reading = false
                0 -> {
                    question = input.decodeNullableSerializableElement<String>(FlashcardSerializer.descriptor, 0,
                            StringSerializer, question)
                    seenMask = seenMask.or(0b1)
                }
                1 -> {
                    choiceA = input.decodeNullableSerializableElement<String>(FlashcardSerializer.descriptor, 1,
                            StringSerializer, choiceA)
                    seenMask = seenMask.or(0b10)
                }
                2 -> {
                    choiceB = input.decodeNullableSerializableElement<String>(FlashcardSerializer.descriptor, 2,
                            StringSerializer, choiceB)
                    seenMask = seenMask.or(0b100)
                }
                3 -> {
                    choiceC = input.decodeNullableSerializableElement<String>(FlashcardSerializer.descriptor, 3,
                            StringSerializer, choiceC)
                    seenMask = seenMask.or(0b1000)
                }
                4 -> {
                    choiceD = input.decodeNullableSerializableElement<String>(FlashcardSerializer.descriptor, 4,
                            StringSerializer, choiceD)
                    seenMask = seenMask.or(0b10000)
                }
                5 -> {
                    answer = input.decodeNullableSerializableElement<String>(FlashcardSerializer.descriptor, 5,
                            StringSerializer, answer)
                    // Index 5 sets bit 0b100000, the highest bit, which completes the mask
                    // 0b111111.
                    seenMask = seenMask.or(0b100000)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(FlashcardSerializer.descriptor)
        // Example: input without answer gives seenMask 0b011111 (31). 31 and 63 is 31, which is
        // not 63, so the call reports answer as missing. If every key is present but all values
        // are null, the check passes.
        if ((seenMask and 0b111111) != 0b111111) throwMissingFieldException(seenMask, 0b111111, descriptor)
        // All fields are nullable, so the values are passed through without assertions.
        return Flashcard(question = question, choice_a = choiceA, choice_b = choiceB, choice_c = choiceC, choice_d = choiceD, answer = answer)
    }

    public override fun serialize(encoder: Encoder, `value`: Flashcard): Unit {
        val descriptor: SerialDescriptor = descriptor
        var output: CompositeEncoder
        output = encoder.beginStructure(descriptor)
        // Each nullable element is written even when null, with no default check, because all six
        // are required.
        output.encodeNullableSerializableElement<String>(FlashcardSerializer.descriptor, 0, StringSerializer,
                `value`.question)
        output.encodeNullableSerializableElement<String>(FlashcardSerializer.descriptor, 1, StringSerializer,
                `value`.choice_a)
        output.encodeNullableSerializableElement<String>(FlashcardSerializer.descriptor, 2, StringSerializer,
                `value`.choice_b)
        output.encodeNullableSerializableElement<String>(FlashcardSerializer.descriptor, 3, StringSerializer,
                `value`.choice_c)
        output.encodeNullableSerializableElement<String>(FlashcardSerializer.descriptor, 4, StringSerializer,
                `value`.choice_d)
        output.encodeNullableSerializableElement<String>(FlashcardSerializer.descriptor, 5, StringSerializer,
                `value`.answer)
        output.endStructure(FlashcardSerializer.descriptor)
    }
}
