/*
 * Converts AnalyticsProperties to and from a structure of two nullable strings, source and
 * urlType. The descriptor fixes their names and indices 0 and 1. childSerializers, deserialize and
 * serialize all address elements by those same indices, so changing the order in one place means
 * changing it in all of them. Decoding accepts the keys in any order, while encoding writes them
 * in index order and may leave out null values.
 */
@file:OptIn(InternalSerializationApi::class)
// UnknownFieldException and the primitive serializers are internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package serializers

import app.fenberen.apiclient.api.AnalyticsProperties
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * Both elements are optional and nullable, so an empty object is valid input. It decodes with
 * seen = 0 and both values null.
 */
public object AnalyticsPropertiesSerializer : kotlinx.serialization.internal.GeneratedSerializer<AnalyticsProperties> {
    /**
     * The 2 is the element count and must equal the number of addElement calls. The true flag
     * marks each element optional, so input without that key is still accepted.
     */
    override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor = PluginGeneratedSerialDescriptor("app.fenberen.apiclient.api.AnalyticsProperties", this, 2).apply {
        addElement("source", true)
        addElement("urlType", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = StringSerializer
        return arrayOf(
            stringSerializer.nullable,
            stringSerializer.nullable
        )
    }

    override fun deserialize(decoder: Decoder): AnalyticsProperties {
        val input = decoder.beginStructure(descriptor)
        var seen = 0
        var source: String? = null
        var urlType: String? = null
        while (true) {
            val index = input.decodeElementIndex(descriptor)
            if (index == CompositeDecoder.DECODE_DONE) break
            when (index) {
                0 -> {
                    // A repeated key is decoded again and sets the same bit. Duplicates therefore
                    // do not fail, and the later string replaces the earlier one.
                    source = input.decodeNullableSerializableElement<String>(descriptor, 0, StringSerializer, source)
                    seen = seen or (1 shl 0)
                }
                1 -> {
                    urlType = input.decodeNullableSerializableElement<String>(descriptor, 1, StringSerializer, urlType)
                    seen = seen or (1 shl 1)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // Absent elements reach the constructor as an explicit null, so any default declared on
        // the class is not used on this path.
        return AnalyticsProperties(
            source = source,
            urlType = urlType
        )
    }

    override fun serialize(encoder: Encoder, value: AnalyticsProperties) {
        val output = encoder.beginStructure(descriptor)
        // An element is written when it is non-null or when the format asks for defaults. With
        // default Json settings, a null value is omitted rather than written as null.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.source != null) output.encodeNullableSerializableElement<String>(descriptor, 0, StringSerializer, value.source)
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.urlType != null) output.encodeNullableSerializableElement<String>(descriptor, 1, StringSerializer, value.urlType)
        output.endStructure(descriptor)
    }
}
