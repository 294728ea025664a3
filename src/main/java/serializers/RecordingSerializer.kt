/*
 * Maps Recording to and from a 19-element structure. Its elements are strings, an ISO-8601
 * Instant, a nullable Double, and three nested objects handled by FlashcardsSerializer,
 * DefinitionsSerializer and AnalyticsPropertiesSerializer. The descriptor, childSerializers,
 * deserialize, serialize and the bits of the seen mask all share the same element indices.
 * Deserialize collects values into nullable locals in any input order, checks the required bits,
 * and only then builds the Recording. Serialize writes elements in index order and skips six
 * optional ones when they are null, unless the format asks for defaults.
 */
@file:OptIn(InternalSerializationApi::class)
// UnknownFieldException and the primitive serializers are internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package serializers

import app.fenberen.apiclient.api.AnalyticsProperties
import app.fenberen.apiclient.api.Definitions
import app.fenberen.apiclient.api.Flashcards
import app.fenberen.apiclient.api.Recording
import kotlinx.datetime.Instant
import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

public object RecordingSerializer : kotlinx.serialization.internal.GeneratedSerializer<Recording> {
    /**
     * The order of these calls defines indices 0 to 18. The boolean marks optionality. Only
     * flashcards, definitions, errorMessage, analyticsProperties, cloudflarePath and youtubeUrl
     * are optional. Every other key must appear in input even when its type is nullable, as with
     * title, duration, notesText, sessionId, folderId and emoji.
     */
    override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor = PluginGeneratedSerialDescriptor("app.fenberen.apiclient.api.Recording", this, 19).apply {
        addElement("id", false)
        addElement("title", false)
        addElement("createdAt", false)
        addElement("userId", false)
        addElement("detectedLanguage", false)
        addElement("duration", false)
        addElement("transcriptionText", false)
        addElement("notesText", false)
        addElement("sessionId", false)
        addElement("folderId", false)
        addElement("emoji", false)
        addElement("flashcards", true)
        addElement("definitions", true)
        addElement("errorMessage", true)
        addElement("status", false)
        addElement("analyticsProperties", true)
        addElement("cloudflarePath", true)
        addElement("youtubeUrl", true)
        addElement("privacyStatus", false)
    }

    /**
     * Entry i must be the serializer for element i. The nullable wrappers line up with elements
     * decoded through decodeNullableSerializableElement. The plain string entries line up with
     * elements read by decodeStringElement, which yield non-null values.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = StringSerializer
        return arrayOf(
            stringSerializer,
            stringSerializer.nullable,
            InstantIso8601Serializer,
            stringSerializer,
            stringSerializer,
            DoubleSerializer.nullable,
            stringSerializer,
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            FlashcardsSerializer.nullable,
            DefinitionsSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer,
            AnalyticsPropertiesSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer
        )
    }

    /**
     * Reads indices until DECODE_DONE, so key order in the input does not matter. An index beyond
     * 18 throws UnknownFieldException. Each branch sets bit 1 shl index whether the decoded value
     * is null or not. Presence is therefore tracked separately from the value.
     */
    override fun deserialize(decoder: Decoder): Recording {
        val input = decoder.beginStructure(descriptor)
        var seen = 0
        var id: String? = null
        var title: String? = null
        var createdAt: Instant? = null
        var userId: String? = null
        var detectedLanguage: String? = null
        var duration: Double? = null
        var transcriptionText: String? = null
        var notesText: String? = null
        var sessionId: String? = null
        var folderId: String? = null
        var emoji: String? = null
        var flashcards: Flashcards? = null
        var definitions: Definitions? = null
        var errorMessage: String? = null
        var status: String? = null
        var analyticsProperties: AnalyticsProperties? = null
        var cloudflarePath: String? = null
        var youtubeUrl: String? = null
        var privacyStatus: String? = null
        while (true) {
            val index = input.decodeElementIndex(descriptor)
            if (index == CompositeDecoder.DECODE_DONE) break
            when (index) {
                0 -> {
                    id = input.decodeStringElement(descriptor, 0)
                    seen = seen or (1 shl 0)
                }
                // title is nullable but required. An explicit null sets bit 1 and passes the mask
                // check, while an absent title key leaves the bit clear and fails it.
                1 -> {
                    title = input.decodeNullableSerializableElement<String>(descriptor, 1, StringSerializer, title)
                    seen = seen or (1 shl 1)
                }
                2 -> {
                    // createdAt goes through InstantIso8601Serializer, so it arrives as ISO-8601
                    // text. Text that serializer cannot parse makes it throw, and the exception
                    // leaves this method before any object is built.
                    createdAt = input.decodeSerializableElement<Instant>(descriptor, 2, InstantIso8601Serializer, createdAt)
                    seen = seen or (1 shl 2)
                }
                3 -> {
                    userId = input.decodeStringElement(descriptor, 3)
                    seen = seen or (1 shl 3)
                }
                4 -> {
                    detectedLanguage = input.decodeStringElement(descriptor, 4)
                    seen = seen or (1 shl 4)
                }
                5 -> {
                    // duration may be null yet must be present. Input without a duration key
                    // leaves bit 5 clear, so the mask check after endStructure throws.
                    duration = input.decodeNullableSerializableElement<Double>(descriptor, 5, DoubleSerializer, duration)
                    seen = seen or (1 shl 5)
                }
                6 -> {
                    transcriptionText = input.decodeStringElement(descriptor, 6)
                    seen = seen or (1 shl 6)
                }
                7 -> {
                    notesText = input.decodeNullableSerializableElement<String>(descriptor, 7, StringSerializer, notesText)
                    seen = seen or (1 shl 7)
                }
                8 -> {
                    sessionId = input.decodeNullableSerializableElement<String>(descriptor, 8, StringSerializer, sessionId)
                    seen = seen or (1 shl 8)
                }
                9 -> {
                    folderId = input.decodeNullableSerializableElement<String>(descriptor, 9, StringSerializer, folderId)
                    seen = seen or (1 shl 9)
                }
                10 -> {
                    emoji = input.decodeNullableSerializableElement<String>(descriptor, 10, StringSerializer, emoji)
                    seen = seen or (1 shl 10)
                }
                11 -> {
                    // Nested objects are decoded by their own serializers. An exception raised
                    // inside them propagates out of this method before the mask check runs.
                    flashcards = input.decodeNullableSerializableElement<Flashcards>(descriptor, 11, FlashcardsSerializer, flashcards)
                    seen = seen or (1 shl 11)
                }
                12 -> {
                    definitions = input.decodeNullableSerializableElement<Definitions>(descriptor, 12, DefinitionsSerializer, definitions)
                    seen = seen or (1 shl 12)
                }
                13 -> {
                    errorMessage = input.decodeNullableSerializableElement<String>(descriptor, 13, StringSerializer, errorMessage)
                    seen = seen or (1 shl 13)
                }
                14 -> {
                    status = input.decodeStringElement(descriptor, 14)
                    seen = seen or (1 shl 14)
                }
                15 -> {
                    // An empty nested object decodes to an AnalyticsProperties with both values
                    // null. That is distinct from analyticsProperties itself being null, which
                    // happens when the key is absent or given as null.
                    analyticsProperties = input.decodeNullableSerializableElement<AnalyticsProperties>(descriptor, 15, AnalyticsPropertiesSerializer, analyticsProperties)
                    seen = seen or (1 shl 15)
                }
                16 -> {
                    cloudflarePath = input.decodeNullableSerializableElement<String>(descriptor, 16, StringSerializer, cloudflarePath)
                    seen = seen or (1 shl 16)
                }
                17 -> {
                    youtubeUrl = input.decodeNullableSerializableElement<String>(descriptor, 17, StringSerializer, youtubeUrl)
                    seen = seen or (1 shl 17)
                }
                18 -> {
                    privacyStatus = input.decodeStringElement(descriptor, 18)
                    seen = seen or (1 shl 18)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // endStructure runs before the presence check, so the format finishes reading the object
        // even when a required element turns out to be missing.
        input.endStructure(descriptor)
        // Every element except the six optional ones is required (mask 280575).
        if ((seen and 280575) != 280575) throwMissingFieldException(seen, 280575, descriptor)
        // Example: input that has every required key except status and privacyStatus gives seen =
        // 2047, since bits 0 to 10 are set. 2047 and 280575 is 2047, so the check reports both
        // missing names. Past the check, every !! applies to a local assigned by
        // decodeStringElement or by the non-null Instant serializer.
        return Recording(
            id = id!!,
            title = title,
            createdAt = createdAt!!,
            userId = userId!!,
            detectedLanguage = detectedLanguage!!,
            duration = duration,
            transcriptionText = transcriptionText!!,
            notesText = notesText,
            sessionId = sessionId,
            folderId = folderId,
            emoji = emoji,
            flashcards = flashcards,
            definitions = definitions,
            errorMessage = errorMessage,
            status = status!!,
            analyticsProperties = analyticsProperties,
            cloudflarePath = cloudflarePath,
            youtubeUrl = youtubeUrl,
            privacyStatus = privacyStatus!!
        )
    }

    /**
     * Every required element is written, including explicit nulls for nullable ones such as title
     * or emoji. Output from here therefore always carries the keys that deserialize demands.
     */
    override fun serialize(encoder: Encoder, value: Recording) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.id)
        output.encodeNullableSerializableElement<String>(descriptor, 1, StringSerializer, value.title)
        output.encodeSerializableElement<Instant>(descriptor, 2, InstantIso8601Serializer, value.createdAt)
        output.encodeStringElement(descriptor, 3, value.userId)
        output.encodeStringElement(descriptor, 4, value.detectedLanguage)
        output.encodeNullableSerializableElement<Double>(descriptor, 5, DoubleSerializer, value.duration)
        output.encodeStringElement(descriptor, 6, value.transcriptionText)
        output.encodeNullableSerializableElement<String>(descriptor, 7, StringSerializer, value.notesText)
        output.encodeNullableSerializableElement<String>(descriptor, 8, StringSerializer, value.sessionId)
        output.encodeNullableSerializableElement<String>(descriptor, 9, StringSerializer, value.folderId)
        output.encodeNullableSerializableElement<String>(descriptor, 10, StringSerializer, value.emoji)
        // An optional element is skipped only when it is null and the format does not request
        // defaults. A skipped key decodes back to null, so a round trip yields the same value.
        if (output.shouldEncodeElementDefault(descriptor, 11) || value.flashcards != null) output.encodeNullableSerializableElement<Flashcards>(descriptor, 11, FlashcardsSerializer, value.flashcards)
        if (output.shouldEncodeElementDefault(descriptor, 12) || value.definitions != null) output.encodeNullableSerializableElement<Definitions>(descriptor, 12, DefinitionsSerializer, value.definitions)
        if (output.shouldEncodeElementDefault(descriptor, 13) || value.errorMessage != null) output.encodeNullableSerializableElement<String>(descriptor, 13, StringSerializer, value.errorMessage)
        // Required strings use encodeStringElement with no null or default check, matching their
        // non-null types in Recording.
        output.encodeStringElement(descriptor, 14, value.status)
        if (output.shouldEncodeElementDefault(descriptor, 15) || value.analyticsProperties != null) output.encodeNullableSerializableElement<AnalyticsProperties>(descriptor, 15, AnalyticsPropertiesSerializer, value.analyticsProperties)
        if (output.shouldEncodeElementDefault(descriptor, 16) || value.cloudflarePath != null) output.encodeNullableSerializableElement<String>(descriptor, 16, StringSerializer, value.cloudflarePath)
        if (output.shouldEncodeElementDefault(descriptor, 17) || value.youtubeUrl != null) output.encodeNullableSerializableElement<String>(descriptor, 17, StringSerializer, value.youtubeUrl)
        output.encodeStringElement(descriptor, 18, value.privacyStatus)
        output.endStructure(descriptor)
    }
}
