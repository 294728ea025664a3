/*
 * Converts SendChatResponse to and from a structure holding one required string, message.
 * Deserialize accepts that key at any point in the input and rejects any other index with
 * UnknownFieldException. It builds the object only when the presence bit is set. Serialize always
 * writes message.
 */
@file:OptIn(InternalSerializationApi::class)
// UnknownFieldException and the primitive serializers are internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package serializers

import app.fenberen.apiclient.api.SendChatResponse
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

public object SendChatResponseSerializer : kotlinx.serialization.internal.GeneratedSerializer<SendChatResponse> {
    /**
     * The single element is registered as required, so the mask used in deserialize is 1.
     */
    override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor = PluginGeneratedSerialDescriptor("app.fenberen.apiclient.api.SendChatResponse", this, 1).apply {
        addElement("message", false)
    }

    /**
     * This one entry is the serializer for element 0 and must stay aligned with the descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer)

    override fun deserialize(decoder: Decoder): SendChatResponse {
        val composite = decoder.beginStructure(descriptor)
        var seen: Int = 0
        var message: String? = null
        while (true) {
            val index = composite.decodeElementIndex(descriptor)
            if (index == CompositeDecoder.DECODE_DONE) break
            when (index) {
                0 -> {
                    message = composite.decodeStringElement(descriptor, 0)
                    // seen = 1 is the same as setting bit 0, since message is the only element. A
                    // repeated message key overwrites the local with the later string.
                    seen = 1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // An empty input object leaves seen = 0 and message null, which fails here.
        if ((seen and 1) != 1) throwMissingFieldException(seen, 1, descriptor)
        return SendChatResponse(
            message = message!!
        )
    }

    override fun serialize(encoder: Encoder, value: SendChatResponse) {
        val composite = encoder.beginStructure(descriptor)
        // message is non-null, so it is written with no default check, and the output always
        // satisfies the decoder's presence mask.
        composite.encodeStringElement(descriptor, 0, value.message)
        composite.endStructure(descriptor)
    }
}
