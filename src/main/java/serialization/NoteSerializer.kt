/*
 * Converts Note to and from kotlinx.serialization formats as a structure of 19 elements at indices
 * 0 to 18; every key is required, though many values may be null. The descriptor fixes names and
 * indices, and childSerializers lists one serializer per index. deserialize and serialize take the
 * serializers for slots 11, 12, 14 and 18 from that array by position, so all three must keep the
 * same order. deserialize collects each element into a local and a bit of bitMask0, then throws
 * unless all 19 bits are set. serialize writes every element in index order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package serialization

import app.fenberen.notes.api.AnalyticsProperties
import app.fenberen.notes.api.Flashcard
import app.fenberen.notes.api.Note
import app.fenberen.notes.api.NotePrivacyStatus
import app.fenberen.notes.api.NoteStatus
import app.fenberen.notes.api.QuizQuestion
import kotlinx.datetime.Instant
import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object NoteSerializer : GeneratedSerializer<Note> {
    /**
     * The 19 passed here is the element count. It must equal the number of addElement calls below
     * and the size of the childSerializers array.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "app.fenberen.notes.api.Note",
        this,
        19,
    ).apply {
        // Every element is added with false, so each key is required even where the value type is
        // nullable, such as title or privacyStatus.
        addElement("id", false)
        addElement("title", false)
        // Index 2 pairs with InstantIso8601Serializer, so createdAt travels as ISO 8601 text.
        addElement("createdAt", false)
        addElement("userId", false)
        addElement("detectedLanguage", false)
        addElement("durationInSecs", false)
        addElement("transcriptionText", false)
        addElement("markdownText", false)
        addElement("sessionId", false)
        addElement("folderId", false)
        addElement("emoji", false)
        // Indices 11 and 12 hold lists whose items go through FlashcardSerializer and
        // QuizQuestionSerializer.
        addElement("flashcards", false)
        addElement("quizQuestions", false)
        addElement("errorMessage", false)
        addElement("status", false)
        addElement("analyticsProperties", false)
        addElement("cloudflarePath", false)
        addElement("sourceUrl", false)
        // privacyStatus is the last index, 18, and owns the highest mask bit, 0x4_0000.
        addElement("privacyStatus", false)
    }

    /**
     * Slots 11, 12, 14 and 18 are also read back by deserialize and serialize.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        // Slot order must match the descriptor.
        return arrayOf(
            String.serializer(),
            String.serializer().nullable,
            InstantIso8601Serializer,
            String.serializer(),
            String.serializer(),
            Double.serializer().nullable,
            String.serializer(),
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            ListSerializer(FlashcardSerializer),
            ListSerializer(QuizQuestionSerializer),
            String.serializer().nullable,
            NoteStatus.serializer(),
            AnalyticsPropertiesSerializer,
            String.serializer().nullable,
            String.serializer().nullable,
            NotePrivacyStatus.serializer().nullable,
        )
    }

    /**
     * The unchecked casts narrow the KSerializer<*> entries of the serializers array to the type
     * each slot holds.
     */
    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): Note {
        val descriptor = descriptor
        // One bit per element that was read from the input.
        var bitMask0 = 0
        // These outer variables receive the decoded locals after the loop, so they are definitely
        // assigned by the time Note is built.
        var id: String?
        var title: String?
        var createdAt: Instant?
        var userId: String?
        var detectedLanguage: String?
        var durationInSecs: Double?
        var transcriptionText: String?
        var markdownText: String?
        var sessionId: String?
        var folderId: String?
        var emoji: String?
        var flashcards: List<Flashcard>?
        var quizQuestions: List<QuizQuestion>?
        var errorMessage: String?
        var status: NoteStatus?
        var analyticsProperties: AnalyticsProperties?
        var cloudflarePath: String?
        var sourceUrl: String?
        var privacyStatus: NotePrivacyStatus?
        decoder.beginStructure(descriptor).run {
            var inputIndex: Int
            var shouldDecodeInput = true
            // Each local starts null. The mask, not the null, tells whether a key appeared,
            // because an explicit null also leaves several of them null.
            var decodedId: String? = null
            var decodedTitle: String? = null
            var decodedCreatedAt: Instant? = null
            var decodedUserId: String? = null
            var decodedDetectedLanguage: String? = null
            var decodedDurationInSecs: Double? = null
            var decodedTranscriptionText: String? = null
            var decodedMarkdownText: String? = null
            var decodedSessionId: String? = null
            var decodedFolderId: String? = null
            var decodedEmoji: String? = null
            var decodedFlashcards: List<Flashcard>? = null
            var decodedQuizQuestions: List<QuizQuestion>? = null
            var decodedErrorMessage: String? = null
            var decodedStatus: NoteStatus? = null
            var decodedAnalyticsProperties: AnalyticsProperties? = null
            var decodedCloudflarePath: String? = null
            var decodedSourceUrl: String? = null
            var decodedPrivacyStatus: NotePrivacyStatus? = null
            // The array is built once per call, and slots 11, 12, 14 and 18 are read from it by
            // position.
            val serializers = childSerializers()
            while (shouldDecodeInput) {
                // The decoder reports element indices in input order, which need not run from 0 to
                // 18 in sequence. DECODE_DONE ends the loop, and any index outside that range
                // throws UnknownFieldException.
                inputIndex = decodeElementIndex(descriptor)
                when (inputIndex) {
                    CompositeDecoder.DECODE_DONE -> shouldDecodeInput = false
                    0 -> {
                        // decodeStringElement returns a non-null String, which the !! in the
                        // constructor call relies on.
                        decodedId = decodeStringElement(descriptor, 0)
                        bitMask0 = bitMask0 or 0b1
                    }

                    1 -> {
                        // title accepts an explicit null, and that null still sets bit 1, so it
                        // counts as present.
                        decodedTitle = decodeNullableSerializableElement(
                            descriptor,
                            1,
                            String.serializer(),
                            decodedTitle,
                        )
                        bitMask0 = bitMask0 or 0b10
                    }

                    2 -> {
                        // decodeSerializableElement with InstantIso8601Serializer yields a
                        // non-null Instant. The value decoded so far is passed as the previous
                        // one.
                        decodedCreatedAt = decodeSerializableElement(
                            descriptor,
                            2,
                            InstantIso8601Serializer,
                            decodedCreatedAt,
                        )
                        bitMask0 = bitMask0 or 0b100
                    }

                    3 -> {
                        decodedUserId = decodeStringElement(descriptor, 3)
                        bitMask0 = bitMask0 or 0b1000
                    }

                    4 -> {
                        decodedDetectedLanguage = decodeStringElement(descriptor, 4)
                        // Each index n sets bit 1 shl n; here index 4 gives 0b1_0000 = 16.
                        bitMask0 = bitMask0 or 0b1_0000
                    }

                    5 -> {
                        // durationInSecs is a nullable Double, and a null sets bit 5 just as a
                        // number does.
                        decodedDurationInSecs = decodeNullableSerializableElement(
                            descriptor,
                            5,
                            Double.serializer(),
                            decodedDurationInSecs,
                        )
                        bitMask0 = bitMask0 or 0b10_0000
                    }

                    6 -> {
                        decodedTranscriptionText = decodeStringElement(descriptor, 6)
                        bitMask0 = bitMask0 or 0b100_0000
                    }

                    7 -> {
                        decodedMarkdownText = decodeNullableSerializableElement(
                            descriptor,
                            7,
                            String.serializer(),
                            decodedMarkdownText,
                        )
                        bitMask0 = bitMask0 or 0b1000_0000
                    }

                    8 -> {
                        decodedSessionId = decodeNullableSerializableElement(
                            descriptor,
                            8,
                            String.serializer(),
                            decodedSessionId,
                        )
                        // From index 8 on, the bits are written in hex: 0x100 = 1 shl 8 = 256.
                        bitMask0 = bitMask0 or 0x100
                    }

                    9 -> {
                        decodedFolderId = decodeNullableSerializableElement(
                            descriptor,
                            9,
                            String.serializer(),
                            decodedFolderId,
                        )
                        bitMask0 = bitMask0 or 0x200
                    }

                    10 -> {
                        decodedEmoji = decodeNullableSerializableElement(
                            descriptor,
                            10,
                            String.serializer(),
                            decodedEmoji,
                        )
                        bitMask0 = bitMask0 or 0x400
                    }

                    11 -> {
                        // The list serializer decodes each item through FlashcardSerializer, so a
                        // single flashcard missing front or back fails the whole Note.
                        decodedFlashcards = decodeSerializableElement(
                            descriptor,
                            11,
                            serializers[11] as KSerializer<List<Flashcard>>,
                            decodedFlashcards,
                        )
                        bitMask0 = bitMask0 or 0x800
                    }

                    12 -> {
                        // Items go through QuizQuestionSerializer, which requires all three of
                        // their keys.
                        decodedQuizQuestions = decodeSerializableElement(
                            descriptor,
                            12,
                            serializers[12] as KSerializer<List<QuizQuestion>>,
                            decodedQuizQuestions,
                        )
                        bitMask0 = bitMask0 or 0x1000
                    }

                    13 -> {
                        // For errorMessage, an explicit null counts as present and sets bit 13,
                        // 0x2000 = 8192.
                        decodedErrorMessage = decodeNullableSerializableElement(
                            descriptor,
                            13,
                            String.serializer(),
                            decodedErrorMessage,
                        )
                        bitMask0 = bitMask0 or 0x2000
                    }

                    14 -> {
                        // status uses the non-null enum serializer in slot 14 and is read with
                        // decodeSerializableElement rather than the nullable variant.
                        decodedStatus = decodeSerializableElement(
                            descriptor,
                            14,
                            serializers[14] as KSerializer<NoteStatus>,
                            decodedStatus,
                        )
                        bitMask0 = bitMask0 or 0x4000
                    }

                    15 -> {
                        // The nested object is decoded by AnalyticsPropertiesSerializer directly
                        // rather than through slot 15 of the array. Inside it, source and urlType
                        // may be absent.
                        decodedAnalyticsProperties = decodeSerializableElement(
                            descriptor,
                            15,
                            AnalyticsPropertiesSerializer,
                            decodedAnalyticsProperties,
                        )
                        bitMask0 = bitMask0 or 0x8000
                    }

                    16 -> {
                        // cloudflarePath at index 16 sets 0x1_0000 = 65536, and a null value still
                        // sets it.
                        decodedCloudflarePath = decodeNullableSerializableElement(
                            descriptor,
                            16,
                            String.serializer(),
                            decodedCloudflarePath,
                        )
                        bitMask0 = bitMask0 or 0x1_0000
                    }

                    17 -> {
                        decodedSourceUrl = decodeNullableSerializableElement(
                            descriptor,
                            17,
                            String.serializer(),
                            decodedSourceUrl,
                        )
                        bitMask0 = bitMask0 or 0x2_0000
                    }

                    18 -> {
                        // Slot 18 holds the nullable enum serializer. An explicit null leaves
                        // privacyStatus null while still setting bit 18.
                        decodedPrivacyStatus = decodeNullableSerializableElement(
                            descriptor,
                            18,
                            serializers[18] as KSerializer<NotePrivacyStatus>,
                            decodedPrivacyStatus,
                        )
                        bitMask0 = bitMask0 or 0x4_0000
                    }

                    else -> throw UnknownFieldException(inputIndex)
                }
            }
            // The values are copied out of the run block so the mask check and the constructor
            // below can see them.
            id = decodedId
            title = decodedTitle
            createdAt = decodedCreatedAt
            userId = decodedUserId
            detectedLanguage = decodedDetectedLanguage
            durationInSecs = decodedDurationInSecs
            transcriptionText = decodedTranscriptionText
            markdownText = decodedMarkdownText
            sessionId = decodedSessionId
            folderId = decodedFolderId
            emoji = decodedEmoji
            flashcards = decodedFlashcards
            quizQuestions = decodedQuizQuestions
            errorMessage = decodedErrorMessage
            status = decodedStatus
            analyticsProperties = decodedAnalyticsProperties
            cloudflarePath = decodedCloudflarePath
            sourceUrl = decodedSourceUrl
            privacyStatus = decodedPrivacyStatus
            // endStructure follows DECODE_DONE so the decoder can close the object before the mask
            // check.
            endStructure(descriptor)
        }
        // A complete input sets bits 0 through 18, giving 0x7_FFFF = 524287. Missing only
        // privacyStatus gives 0x3_FFFF, which fails the check, as every key is required.
        if ((bitMask0 and 0x7_FFFF) != 0x7_FFFF) throwMissingFieldException(bitMask0, 0x7_FFFF, descriptor)
        // !! appears only on values whose Note parameter is non-null, and after the mask check
        // each of those was set by a decode call for a non-null type. The nullable values pass
        // through unchanged, so an explicit null in the input stays null.
        return Note(
            id = id!!,
            title = title,
            createdAt = createdAt!!,
            userId = userId!!,
            detectedLanguage = detectedLanguage!!,
            durationInSecs = durationInSecs,
            transcriptionText = transcriptionText!!,
            markdownText = markdownText,
            sessionId = sessionId,
            folderId = folderId,
            emoji = emoji,
            flashcards = flashcards!!,
            quizQuestions = quizQuestions!!,
            errorMessage = errorMessage,
            status = status!!,
            analyticsProperties = analyticsProperties!!,
            cloudflarePath = cloudflarePath,
            sourceUrl = sourceUrl,
            privacyStatus = privacyStatus,
        )
    }

    /**
     * Writes all 19 elements in index order with no default skipping, so null values are encoded
     * as explicit nulls rather than omitted, unlike in AnalyticsPropertiesSerializer.
     */
    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: Note) {
        val descriptor = descriptor
        encoder.beginStructure(descriptor).run {
            // Non-null strings use the plain string encoder. Nullable ones, at indices 1, 7, 8, 9,
            // 10, 13, 16 and 17, use encodeNullableSerializableElement.
            encodeStringElement(descriptor, 0, value.id)
            encodeNullableSerializableElement(
                descriptor,
                1,
                String.serializer(),
                value.title,
            )
            // This is the same ISO 8601 serializer that deserialize uses, so the written and read
            // forms match.
            encodeSerializableElement(
                descriptor,
                2,
                InstantIso8601Serializer,
                value.createdAt,
            )
            encodeStringElement(descriptor, 3, value.userId)
            encodeStringElement(descriptor, 4, value.detectedLanguage)
            // A null durationInSecs is written as an explicit null, which keeps the key present
            // for the required check in deserialize.
            encodeNullableSerializableElement(
                descriptor,
                5,
                Double.serializer(),
                value.durationInSecs,
            )
            encodeStringElement(descriptor, 6, value.transcriptionText)
            encodeNullableSerializableElement(
                descriptor,
                7,
                String.serializer(),
                value.markdownText,
            )
            encodeNullableSerializableElement(
                descriptor,
                8,
                String.serializer(),
                value.sessionId,
            )
            encodeNullableSerializableElement(
                descriptor,
                9,
                String.serializer(),
                value.folderId,
            )
            encodeNullableSerializableElement(
                descriptor,
                10,
                String.serializer(),
                value.emoji,
            )
            // The array is fetched here because slots 11, 12, 14 and 18 below take their
            // serializers from it by position.
            val serializers = childSerializers()
            // FlashcardSerializer writes each flashcard as front, then back.
            encodeSerializableElement(
                descriptor,
                11,
                serializers[11] as KSerializer<List<Flashcard>>,
                value.flashcards,
            )
            encodeSerializableElement(
                descriptor,
                12,
                serializers[12] as KSerializer<List<QuizQuestion>>,
                value.quizQuestions,
            )
            encodeNullableSerializableElement(
                descriptor,
                13,
                String.serializer(),
                value.errorMessage,
            )
            // status is written with the non-null enum serializer from slot 14.
            encodeSerializableElement(
                descriptor,
                14,
                serializers[14] as KSerializer<NoteStatus>,
                value.status,
            )
            // This is written through AnalyticsPropertiesSerializer, which may leave out a null
            // source or urlType inside the nested object.
            encodeSerializableElement(
                descriptor,
                15,
                AnalyticsPropertiesSerializer,
                value.analyticsProperties,
            )
            encodeNullableSerializableElement(
                descriptor,
                16,
                String.serializer(),
                value.cloudflarePath,
            )
            encodeNullableSerializableElement(
                descriptor,
                17,
                String.serializer(),
                value.sourceUrl,
            )
            // A null privacyStatus is written as an explicit null through the nullable path.
            encodeNullableSerializableElement(
                descriptor,
                18,
                serializers[18] as KSerializer<NotePrivacyStatus>,
                value.privacyStatus,
            )
            // Closes the structure after the last index, 18.
            endStructure(descriptor)
        }
    }
}
