@file:OptIn(InternalSerializationApi::class)
// UnknownFieldException and the primitive serializers are internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package serializers

import app.fenberen.apiclient.api.SendChatRequest
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

public object SendChatRequestSerializer : kotlinx.serialization.internal.GeneratedSerializer<SendChatRequest> {
    override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor = PluginGeneratedSerialDescriptor("app.fenberen.apiclient.api.SendChatRequest", this, 3).apply {
        addElement("message", false)
        addElement("messages", false)
        addElement("context", false)
    }

    /**
     * The serializer for messages at index 1 comes from SendChatRequest's companion array, so this
     * object and SendChatRequest share one instance. The other two slots are plain strings.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer, SendChatRequest.Companion.childSerializers[1], StringSerializer)

    override fun deserialize(decoder: Decoder): SendChatRequest {
        val composite = decoder.beginStructure(descriptor)
        var seen: Int = 0
        var message: String? = null
        // The element type of the list is not known here, hence List<*> and the cast below, which
        // the file-level UNCHECKED_CAST suppression allows.
        var messages: List<*>? = null
        var context: String? = null
        while (true) {
            val index = composite.decodeElementIndex(descriptor)
            if (index == -1) break
            when (index) {
                0 -> {
                    message = composite.decodeStringElement(descriptor, 0)
                    seen = seen or (1 shl 0)
                }
                1 -> {
                    // messages is read whole through the companion serializer. The current value
                    // is passed as the previous value for formats that merge a repeated key.
                    messages = composite.decodeSerializableElement(
                        descriptor,
                        1,
                        SendChatRequest.Companion.childSerializers[1] as KSerializer<List<*>>,
                        messages
                    )
                    seen = seen or (1 shl 1)
                }
                2 -> {
                    context = composite.decodeStringElement(descriptor, 2)
                    seen = seen or (1 shl 2)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        return SendChatRequest(
            seen0 = seen,
            message = message,
            messages = messages,
            context = context
        )
    }

    override fun serialize(encoder: Encoder, value: SendChatRequest) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, value.message)
        // This uses the same companion entry as decoding, so both directions share one element
        // format for messages.
        composite.encodeSerializableElement(descriptor, 1, SendChatRequest.Companion.childSerializers[1] as KSerializer<List<*>>, value.messages)
        composite.encodeStringElement(descriptor, 2, value.context)
        composite.endStructure(descriptor)
    }
}
