/*
 * Encodes and decodes SignedUrlRequest as a structure with one required string element, fileName.
 * Deserialize reads indices until DECODE_DONE and throws UnknownFieldException for any index other
 * than 0. It calls throwMissingFieldException when fileName never arrived. Serialize writes
 * fileName unconditionally.
 */
@file:OptIn(InternalSerializationApi::class)
// UnknownFieldException and the primitive serializers are internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package serializers

import app.fenberen.apiclient.api.SignedUrlRequest
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

public object SignedUrlRequestSerializer : kotlinx.serialization.internal.GeneratedSerializer<SignedUrlRequest> {
    /**
     * fileName is registered as required, which is why the required mask in deserialize is 1.
     */
    override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor = PluginGeneratedSerialDescriptor("app.fenberen.apiclient.api.SignedUrlRequest", this, 1).apply {
        addElement("fileName", false)
    }

    /**
     * The single StringSerializer entry is the element serializer for index 0 and must stay
     * aligned with the descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = StringSerializer
        return arrayOf(stringSerializer)
    }

    override fun deserialize(decoder: Decoder): SignedUrlRequest {
        val input = decoder.beginStructure(descriptor)
        var seen = 0
        var fileName: String? = null
        while (true) {
            val index = input.decodeElementIndex(descriptor)
            if (index == CompositeDecoder.DECODE_DONE) break
            when (index) {
                0 -> {
                    fileName = input.decodeStringElement(descriptor, 0)
                    // A repeated fileName key overwrites the local with the later string and
                    // leaves seen at 1.
                    seen = 1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // A missing fileName leaves seen = 0 and fails here.
        if ((seen and 1) != 1) throwMissingFieldException(seen, 1, descriptor)
        return SignedUrlRequest(
            fileName = fileName!!
        )
    }

    override fun serialize(encoder: Encoder, value: SignedUrlRequest) {
        val output = encoder.beginStructure(descriptor)
        // Because fileName is non-null, it is always encoded, so output from here always passes
        // the presence check in deserialize.
        output.encodeStringElement(descriptor, 0, value.fileName)
        output.endStructure(descriptor)
    }
}
