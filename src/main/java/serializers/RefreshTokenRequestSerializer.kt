/*
 * Encodes and decodes RefreshTokenRequest as a structure with one required string element,
 * refreshToken, at index 0. Deserialize loops over element indices until DECODE_DONE and records
 * presence in seen. It throws through throwMissingFieldException before construction if the key
 * never appeared. Serialize writes the single element unconditionally.
 */
@file:OptIn(InternalSerializationApi::class)
// UnknownFieldException and the primitive serializers are internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package serializers

import app.fenberen.apiclient.api.RefreshTokenRequest
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

public object RefreshTokenRequestSerializer : kotlinx.serialization.internal.GeneratedSerializer<RefreshTokenRequest> {
    /**
     * The element is registered as not optional, which is why deserialize checks against a
     * required mask of 1.
     */
    override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor = PluginGeneratedSerialDescriptor("app.fenberen.apiclient.api.RefreshTokenRequest", this, 1).apply {
        addElement("refreshToken", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = StringSerializer
        return arrayOf(stringSerializer)
    }

    override fun deserialize(decoder: Decoder): RefreshTokenRequest {
        val input = decoder.beginStructure(descriptor)
        var seen = 0
        var refreshToken: String? = null
        while (true) {
            val index = input.decodeElementIndex(descriptor)
            if (index == CompositeDecoder.DECODE_DONE) break
            when (index) {
                0 -> {
                    refreshToken = input.decodeStringElement(descriptor, 0)
                    // With one element, setting seen to 1 outright equals setting bit 0. A
                    // duplicate key decodes again, keeps the later string and leaves seen at 1.
                    seen = 1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // Input without refreshToken leaves seen = 0 and fails here.
        if ((seen and 1) != 1) throwMissingFieldException(seen, 1, descriptor)
        return RefreshTokenRequest(
            refreshToken = refreshToken!!
        )
    }

    override fun serialize(encoder: Encoder, value: RefreshTokenRequest) {
        val output = encoder.beginStructure(descriptor)
        // refreshToken is non-null, so it is always written, and output from here always passes
        // the presence check in deserialize.
        output.encodeStringElement(descriptor, 0, value.refreshToken)
        output.endStructure(descriptor)
    }
}
