/*
 * Converts Folder to and from kotlinx.serialization formats as four required elements: a nullable
 * id, name, emoji and an Int noteCount. deserialize gathers elements into locals as the decoder
 * reports their indices and sets one mask bit per index. It throws if any key was absent, and only
 * then builds the Folder. serialize writes all four in index order, including a null id.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package serialization

import app.fenberen.notes.api.Folder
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
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object FolderSerializer : GeneratedSerializer<Folder> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "app.fenberen.notes.api.Folder",
        this,
        4,
    ).apply {
        // All four elements are required. For id this means the key must appear even though its
        // value may be null.
        addElement("id", false)
        addElement("name", false)
        addElement("emoji", false)
        addElement("noteCount", false)
    }
    /**
     * Slot order matches the descriptor, and only slot 0 is nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer().nullable, String.serializer(), String.serializer(), Int.serializer())

    override fun deserialize(decoder: Decoder): Folder {
        val descriptor = descriptor
        // One bit per element that was read from the input.
        var bitMask0 = 0
        var id: String?
        var name: String?
        var emoji: String?
        var noteCount: Int
        decoder.beginStructure(descriptor).run {
            var inputIndex: Int
            var shouldDecodeInput = true
            var decodedId: String? = null
            var decodedName: String? = null
            var decodedEmoji: String? = null
            // Zero is only a placeholder: if noteCount is absent, bit 0b1000 stays clear and the
            // check below throws before this value is used.
            var decodedNoteCount = 0
            while (shouldDecodeInput) {
                inputIndex = decodeElementIndex(descriptor)
                when (inputIndex) {
                    CompositeDecoder.DECODE_DONE -> shouldDecodeInput = false
                    0 -> {
                        // An explicit null still sets bit 0, so it counts as present.
                        decodedId = decodeNullableSerializableElement(
                            descriptor,
                            0,
                            String.serializer(),
                            decodedId,
                        )
                        bitMask0 = bitMask0 or 0b1
                    }

                    1 -> {
                        decodedName = decodeStringElement(descriptor, 1)
                        bitMask0 = bitMask0 or 0b10
                    }

                    2 -> {
                        decodedEmoji = decodeStringElement(descriptor, 2)
                        bitMask0 = bitMask0 or 0b100
                    }

                    3 -> {
                        decodedNoteCount = decodeIntElement(descriptor, 3)
                        bitMask0 = bitMask0 or 0b1000
                    }

                    else -> throw UnknownFieldException(inputIndex)
                }
            }
            // The decoded locals are copied to the outer variables so they can be used after run
            // returns.
            id = decodedId
            name = decodedName
            emoji = decodedEmoji
            noteCount = decodedNoteCount
            endStructure(descriptor)
        }
        // A complete input gives bitMask0 = 0b1111 = 15.
        if ((bitMask0 and 0b1111) != 0b1111) throwMissingFieldException(bitMask0, 0b1111, descriptor)
        // id is passed through as decoded and may be null. name and emoji are non-null once their
        // bits are set, because decodeStringElement returns a String.
        return Folder(id = id, name = name!!, emoji = emoji!!, noteCount = noteCount)
    }

    override fun serialize(encoder: Encoder, value: Folder) {
        val descriptor = descriptor
        encoder.beginStructure(descriptor).run {
            // The nullable encoder writes the id element even when its value is null.
            encodeNullableSerializableElement(
                descriptor,
                0,
                String.serializer(),
                value.id,
            )
            encodeStringElement(descriptor, 1, value.name)
            encodeStringElement(descriptor, 2, value.emoji)
            encodeIntElement(descriptor, 3, value.noteCount)
            endStructure(descriptor)
        }
    }
}
