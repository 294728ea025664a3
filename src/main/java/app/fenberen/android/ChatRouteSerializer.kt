/*
 * Converts the Chat route to and from a three-element structure: a noteId string, a ChatContext
 * and a nullable initialMessage. The init block names the elements in index order, and serialize,
 * deserialize and childSerializers all use that same 0 to 2 order. Decoding reads elements in
 * whatever order the decoder reports until it gets -1, and sets one bit per element read. It then
 * requires bits 1 and 2, since only noteId and chatContext are required.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.fenberen.android

import app.fenberen.android.Routes.Chat
import app.fenberen.chat.api.ChatContext
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object ChatRouteSerializer : GeneratedSerializer<Chat> {
     override fun serialize(encoder: Encoder, value: Chat) {
        val chat = value
        val structure = encoder.beginStructure(serialDesc)
        structure.encodeStringElement(serialDesc, 0, chat.noteId)
        structure.encodeSerializableElement(serialDesc, 1, ChatContext.serializer(), chat.chatContext)
        // A null initialMessage is left out unless the format asks for default values to be
        // written; decoding then leaves it null.
        if (structure.shouldEncodeElementDefault(serialDesc, 2) || chat.initialMessage != null) {
            structure.encodeNullableSerializableElement(serialDesc, 2, String.serializer(), chat.initialMessage)
        }
        structure.endStructure(serialDesc)
    }
     override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer(), ChatContext.serializer(), String.serializer().nullable)
    }
     override fun deserialize(decoder: Decoder): Chat {
        var bitField0 = 0
        val structure = decoder.beginStructure(serialDesc)
        var decoding = true

        var noteId: String? = null
        var chatContext: ChatContext? = null
        var initialMessage: String? = null
        while (decoding) {
            // An index of -1 means the structure has no more elements, so the loop ends.
            val index = structure.decodeElementIndex(serialDesc)
            if (index == -1) {
                decoding = false
            } else {
                when (index) {
                    0 -> {
                        noteId = structure.decodeStringElement(serialDesc, 0)
                        bitField0 = bitField0 or 1
                    }

                    1 -> {
                        // The earlier value is passed in, so a repeated chatContext element is
                        // decoded with the value already read as its starting point.
                        chatContext = structure.decodeSerializableElement(serialDesc, 1, ChatContext.serializer(), chatContext)
                        bitField0 = bitField0 or 2
                    }

                    2 -> {
                        initialMessage = structure.decodeNullableSerializableElement(serialDesc, 2, String.serializer(), initialMessage)
                        bitField0 = bitField0 or 4
                    }

                    else -> throw UnknownFieldException(index)
                }
            }
        }

        structure.endStructure(serialDesc)
        // bitField0 marks which elements were read; noteId and chatContext are required
        if (bitField0 and 3 != 3) throwMissingFieldException(bitField0, 3, serialDesc)
        // The non-null assertions depend on the mask check above. If only noteId was read, the
        // mask is 1, and 1 and 3 gives 1, so the check throws before this line.
        return Chat(noteId = noteId!!, chatContext = chatContext!!, initialMessage = initialMessage)
    }
     override val descriptor: SerialDescriptor
        get() = serialDesc

    /**
     * The element count of 3 must match the three addElement calls in init.
     */
    private val serialDesc: PluginGeneratedSerialDescriptor =
        PluginGeneratedSerialDescriptor("app.fenberen.android.Routes.Chat", this, 3)

    init {
        serialDesc.addElement("noteId", false)
        serialDesc.addElement("chatContext", false)
        // The second argument marks an element as optional. It is true only for initialMessage,
        // which is why the required mask is 3 (bits for indices 0 and 1).
        serialDesc.addElement("initialMessage", true)
    }
}
