/*
 * Converts AnalyticsProperties to and from any kotlinx.serialization format as a structure of two
 * nullable strings: source at index 0 and urlType at index 1. The descriptor fixes those names and
 * indices, and childSerializers lists one serializer per index in the same order. deserialize and
 * serialize both address elements by these indices. Both elements are optional, so a missing key
 * leaves the property null, and serialize may leave out a null property.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package serialization

import app.fenberen.notes.api.AnalyticsProperties
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object AnalyticsPropertiesSerializer : GeneratedSerializer<AnalyticsProperties> {
    /**
     * Element indices come from the order of the addElement calls: source is 0 and urlType is 1.
     * These match the when branches in deserialize and the encode calls in serialize.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "app.fenberen.notes.api.AnalyticsProperties",
        this,
        2,
    ).apply {
        // The true flag marks the element optional, so deserialize runs no missing-field check and
        // an absent key leaves the value null.
        addElement("source", true)
        addElement("urlType", true)
    }
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer().nullable, String.serializer().nullable)

    override fun deserialize(decoder: Decoder): AnalyticsProperties {
        val descriptor = descriptor
        // One bit per element that was read from the input.
        var bitMask0 = 0
        var source: String?
        val urlType: String?
        decoder.beginStructure(descriptor).run {
            var inputIndex: Int
            var shouldDecodeInput = true
            var decodedSource: String? = null
            var decodedUrlType: String? = null
            while (shouldDecodeInput) {
                inputIndex = decodeElementIndex(descriptor)
                when (inputIndex) {
                    CompositeDecoder.DECODE_DONE -> shouldDecodeInput = false
                    0 -> {
                        // The value decoded so far is passed as the previous value, and a null in
                        // the input yields null here.
                        decodedSource = decodeNullableSerializableElement(
                            descriptor,
                            0,
                            String.serializer(),
                            decodedSource,
                        )
                        bitMask0 = bitMask0 or 0b1
                    }

                    1 -> {
                        decodedUrlType = decodeNullableSerializableElement(
                            descriptor,
                            1,
                            String.serializer(),
                            decodedUrlType,
                        )
                        bitMask0 = bitMask0 or 0b10
                    }

                    else -> throw UnknownFieldException(inputIndex)
                }
            }
            source = decodedSource
            urlType = decodedUrlType
            // This runs after DECODE_DONE, once the loop has consumed every element, so the
            // decoder can close the structure.
            endStructure(descriptor)
        }
        return AnalyticsProperties(source = source, urlType = urlType)
    }

    override fun serialize(encoder: Encoder, value: AnalyticsProperties) {
        val descriptor = descriptor
        encoder.beginStructure(descriptor).run {
            // Optional elements are written only when set or when defaults are encoded.
            if (shouldEncodeElementDefault(descriptor, 0) || value.source != null) {
                encodeNullableSerializableElement(
                    descriptor,
                    0,
                    String.serializer(),
                    value.source,
                )
            }
            // Example: with both properties null and defaults not encoded, neither branch runs and
            // an empty structure is written.
            if (shouldEncodeElementDefault(descriptor, 1) || value.urlType != null) {
                encodeNullableSerializableElement(
                    descriptor,
                    1,
                    String.serializer(),
                    value.urlType,
                )
            }
            endStructure(descriptor)
        }
    }
}
