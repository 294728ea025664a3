/*
 * Converts QuizQuestion to and from kotlinx.serialization formats as three required elements: a
 * question string, a list of string choices and an Int correctAnswer. deserialize collects
 * elements by the index the decoder reports, marks each in a bitmask, and throws if any of the
 * three is missing. serialize writes them in index order. The list serializer for choices is taken
 * from childSerializers by position, so that array's order must match the descriptor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package serialization

import app.fenberen.notes.api.QuizQuestion
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object QuizQuestionSerializer : GeneratedSerializer<QuizQuestion> {
    /**
     * Three elements, all marked required by the false flag.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "app.fenberen.notes.api.QuizQuestion",
        this,
        3,
    ).apply {
        addElement("question", false)
        addElement("choices", false)
        addElement("correctAnswer", false)
    }
    override fun childSerializers(): Array<KSerializer<*>> {
        // The order must match the descriptor.
        return arrayOf(
            String.serializer(),
            ListSerializer(String.serializer()),
            Int.serializer(),
        )
    }

    /**
     * Needed for the cast of serializers[1] from KSerializer<*> to the list type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): QuizQuestion {
        val descriptor = descriptor
        // One bit per element that was read from the input.
        var bitMask0 = 0
        var question: String?
        var choices: List<String>?
        var correctAnswer: Int
        decoder.beginStructure(descriptor).run {
            var inputIndex: Int
            var shouldDecodeInput = true
            var decodedQuestion: String? = null
            var decodedChoices: List<String>? = null
            // Zero is only a placeholder: a missing correctAnswer leaves bit 0b100 clear, and the
            // check below throws.
            var decodedCorrectAnswer = 0
            // Built once per call for the list serializer in slot 1.
            val serializers = childSerializers()
            while (shouldDecodeInput) {
                inputIndex = decodeElementIndex(descriptor)
                when (inputIndex) {
                    CompositeDecoder.DECODE_DONE -> shouldDecodeInput = false
                    0 -> {
                        decodedQuestion = decodeStringElement(descriptor, 0)
                        bitMask0 = bitMask0 or 0b1
                    }

                    1 -> {
                        // An empty array in the input decodes to an empty list and still sets bit
                        // 1.
                        decodedChoices = decodeSerializableElement(
                            descriptor,
                            1,
                            serializers[1] as KSerializer<List<String>>,
                            decodedChoices,
                        )
                        bitMask0 = bitMask0 or 0b10
                    }

                    2 -> {
                        decodedCorrectAnswer = decodeIntElement(descriptor, 2)
                        bitMask0 = bitMask0 or 0b100
                    }

                    else -> throw UnknownFieldException(inputIndex)
                }
            }
            question = decodedQuestion
            choices = decodedChoices
            correctAnswer = decodedCorrectAnswer
            endStructure(descriptor)
        }
        // Example: input without choices gives bitMask0 = 0b101 = 5. Since 5 differs from 0b111,
        // throwMissingFieldException reports choices as missing.
        if ((bitMask0 and 0b111) != 0b111) throwMissingFieldException(bitMask0, 0b111, descriptor)
        // question and choices are non-null once their bits are set, because both decode calls
        // return non-null values.
        return QuizQuestion(question = question!!, choices = choices!!, correctAnswer = correctAnswer)
    }

    /**
     * Casts serializers[1] as deserialize does, so the slot must hold the list serializer.
     */
    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: QuizQuestion) {
        val descriptor = descriptor
        encoder.beginStructure(descriptor).run {
            encodeStringElement(descriptor, 0, value.question)
            val serializers = childSerializers()
            encodeSerializableElement(
                descriptor,
                1,
                serializers[1] as KSerializer<List<String>>,
                value.choices,
            )
            encodeIntElement(descriptor, 2, value.correctAnswer)
            endStructure(descriptor)
        }
    }
}
