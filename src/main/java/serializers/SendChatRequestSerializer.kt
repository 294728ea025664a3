@file:OptIn(InternalSerializationApi::class)
// UnknownFieldException and the primitive serializers are internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package serializers

import app.fenberen.apiclient.api.SendChatRequest
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

public object SendChatRequestSerializer : kotlinx.serialization.internal.GeneratedSerializer<SendChatRequest> {
    override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor = PluginGeneratedSerialDescriptor("app.fenberen.apiclient.api.SendChatRequest", this, 3).apply {
        addElement("message", false)
        addElement("messages", false)
        addElement("context", false)
    }

    /**
     * The serializer for messages at index 1 is a list of strings. The other two slots are plain
     * strings.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer, ListSerializer(StringSerializer), StringSerializer)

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
            if (index == CompositeDecoder.DECODE_DONE) break
            when (index) {
                0 -> {
                    message = composite.decodeStringElement(descriptor, 0)
                    seen = seen or (1 shl 0)
                }
                1 -> {
                    // messages is read whole through the list serializer. The current value
                    // is passed as the previous value for formats that merge a repeated key.
                    messages = composite.decodeSerializableElement(
                        descriptor,
                        1,
                        ListSerializer(StringSerializer),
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
        if ((seen and 7) != 7) throwMissingFieldException(seen, 7, descriptor)
        return SendChatRequest(
            message = message!!,
            messages = messages as List<String>,
            context = context!!
        )
    }

    override fun serialize(encoder: Encoder, value: SendChatRequest) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, value.message)
        // This uses the same list serializer as decoding, so both directions share one element
        // format for messages.
        composite.encodeSerializableElement(descriptor, 1, ListSerializer(StringSerializer), value.messages)
        composite.encodeStringElement(descriptor, 2, value.context)
        composite.endStructure(descriptor)
    }
}
