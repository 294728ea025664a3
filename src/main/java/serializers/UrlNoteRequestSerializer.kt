/*
 * Converts UrlNoteRequest, which has one required string url and three optional, nullable strings:
 * language, source and folderId. Decoding collects any elements present, checks only the url bit,
 * and passes null for optional keys that never appeared. Encoding always writes url. Each optional
 * element is written only when it is non-null or the format asks for default values. As a result,
 * a null optional value is normally omitted, not written as null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package serializers

import app.fenberen.apiclient.api.UrlNoteRequest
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

object UrlNoteRequestSerializer : GeneratedSerializer<UrlNoteRequest> {
    public override val `descriptor`: SerialDescriptor

    init {
        val serialDesc: PluginGeneratedSerialDescriptor =
            PluginGeneratedSerialDescriptor("app.fenberen.apiclient.api.UrlNoteRequest", this, 4)
        serialDesc.addElement("url", false)
        // The true flag marks language, source and folderId as optional. Their keys may be absent
        // from the input.
        serialDesc.addElement("language", true)
        serialDesc.addElement("source", true)
        serialDesc.addElement("folderId", true)
        this.`descriptor` = serialDesc
    }

    /**
     * Only index 0 is non-nullable. The three nullable entries match the optional elements in
     * addElement order.
     */
    public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
    )

    public override fun deserialize(decoder: Decoder): UrlNoteRequest {
        val descriptor: SerialDescriptor = descriptor
        var reading: Boolean = true
        var index: Int = 0
        var url: String? = null
        var language: String? = null
        var source: String? = null
        var folderId: String? = null
        // One bit per element found in the input
        var seenMask: Int = 0
        var input: CompositeDecoder
        input = decoder.beginStructure(descriptor)
        while (reading) {
            index = input.decodeElementIndex(UrlNoteRequestSerializer.descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> reading = false
                0 -> {
                    url = input.decodeStringElement(UrlNoteRequestSerializer.descriptor, 0)
                    seenMask = seenMask.or(0b1)
                }
                1 -> {
                    language = input.decodeNullableSerializableElement<String>(UrlNoteRequestSerializer.descriptor, 1,
                            StringSerializer, language)
                    // Bits for the optional elements, 0b10, 0b100 and 0b1000, are recorded but not
                    // checked below.
                    seenMask = seenMask.or(0b10)
                }
                2 -> {
                    source = input.decodeNullableSerializableElement<String>(UrlNoteRequestSerializer.descriptor, 2,
                            StringSerializer, source)
                    seenMask = seenMask.or(0b100)
                }
                3 -> {
                    folderId = input.decodeNullableSerializableElement<String>(UrlNoteRequestSerializer.descriptor, 3,
                            StringSerializer, folderId)
                    seenMask = seenMask.or(0b1000)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(UrlNoteRequestSerializer.descriptor)
        // Only url is required; absent optional values keep their null defaults.
        if ((seenMask and 0b1) != 0b1) throwMissingFieldException(seenMask, 0b1, descriptor)
        // Example: {"url":"u"} gives seenMask 0b1 and passes. language, source and folderId are
        // all null, and url is non-null, so !! holds.
        return UrlNoteRequest(url = url!!, language = language, source = source, folderId = folderId)
    }

    public override fun serialize(encoder: Encoder, `value`: UrlNoteRequest): Unit {
        val descriptor: SerialDescriptor = descriptor
        var output: CompositeEncoder
        output = encoder.beginStructure(descriptor)
        // url is required, so it is written before the optional elements and without a condition.
        output.encodeStringElement(UrlNoteRequestSerializer.descriptor, 0, `value`.url)
        // shouldEncodeElementDefault reports whether the format wants default values written.
        // Example: with that off and language null, the key is skipped. With language set to a
        // value, the key is written.
        if (output.shouldEncodeElementDefault(UrlNoteRequestSerializer.descriptor, 1)
                || `value`.language != null) {
            output.encodeNullableSerializableElement<String>(UrlNoteRequestSerializer.descriptor, 1, StringSerializer,
                    `value`.language)
        }
        if (output.shouldEncodeElementDefault(UrlNoteRequestSerializer.descriptor, 2)
                || `value`.source != null) {
            output.encodeNullableSerializableElement<String>(UrlNoteRequestSerializer.descriptor, 2, StringSerializer,
                    `value`.source)
        }
        // The same rule applies to folderId: the code treats null as the value that may be
        // omitted.
        if (output.shouldEncodeElementDefault(UrlNoteRequestSerializer.descriptor, 3)
                || `value`.folderId != null) {
            output.encodeNullableSerializableElement<String>(UrlNoteRequestSerializer.descriptor, 3, StringSerializer,
                    `value`.folderId)
        }
        output.endStructure(UrlNoteRequestSerializer.descriptor)
    }
}
