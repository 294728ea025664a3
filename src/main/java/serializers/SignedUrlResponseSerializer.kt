/*
 * Converts SignedUrlResponse to and from a structure of two required strings: url at index 0 and
 * cloudflarePath at index 1. Each decoded index sets its own bit in seen. The object is built only
 * when both bits are present, which the mask 3 expresses. Serialize writes both strings in index
 * order with no null or default handling, since neither can be null.
 */
@file:OptIn(InternalSerializationApi::class)
// UnknownFieldException and the primitive serializers are internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package serializers

import app.fenberen.apiclient.api.SignedUrlResponse
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

public object SignedUrlResponseSerializer : kotlinx.serialization.internal.GeneratedSerializer<SignedUrlResponse> {
    /**
     * Both elements are registered as required, so neither may be left out of input.
     */
    override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor = PluginGeneratedSerialDescriptor("app.fenberen.apiclient.api.SignedUrlResponse", this, 2).apply {
        addElement("url", false)
        addElement("cloudflarePath", false)
    }

    /**
     * Entry i is the serializer for element i. Both entries are plain, non-nullable string
     * serializers, matching decodeStringElement in deserialize.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = StringSerializer
        return arrayOf(
            stringSerializer,
            stringSerializer
        )
    }

    override fun deserialize(decoder: Decoder): SignedUrlResponse {
        val input = decoder.beginStructure(descriptor)
        var seen = 0
        var url: String? = null
        var cloudflarePath: String? = null
        while (true) {
            val index = input.decodeElementIndex(descriptor)
            if (index == CompositeDecoder.DECODE_DONE) break
            when (index) {
                0 -> {
                    url = input.decodeStringElement(descriptor, 0)
                    seen = seen or (1 shl 0)
                }
                1 -> {
                    // Bit 1 shl 1 is 2. With url also present, seen becomes 1 or 2 = 3, which
                    // passes the mask check.
                    cloudflarePath = input.decodeStringElement(descriptor, 1)
                    seen = seen or (1 shl 1)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // A partial mask means a required value is absent, which fails here.
        if ((seen and 3) != 3) throwMissingFieldException(seen, 3, descriptor)
        // Example: input with only url gives seen = 1. 1 and 3 is 1, so the check above throws and
        // names cloudflarePath. Past the check, both !! apply to assigned strings.
        return SignedUrlResponse(
            url = url!!,
            cloudflarePath = cloudflarePath!!
        )
    }

    override fun serialize(encoder: Encoder, value: SignedUrlResponse) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.url)
        // cloudflarePath is written second, matching its index 1 in the descriptor.
        output.encodeStringElement(descriptor, 1, value.cloudflarePath)
        output.endStructure(descriptor)
    }
}
