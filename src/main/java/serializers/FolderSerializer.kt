/*
 * Reads and writes Folder as a structure of three String elements, id, name and emoji, followed by
 * an Int, recordingCount. deserialize collects elements in any order the decoder gives them and
 * sets one bit per element. It then rejects the input through throwMissingFieldException unless
 * all four bits are set. serialize writes the four fields in index order and has no handling for
 * optional elements.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package serializers

import app.fenberen.apiclient.api.Folder
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

public object FolderSerializer : GeneratedSerializer<Folder> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("app.fenberen.apiclient.api.Folder", this, 4).apply {
            addElement("id", false)
            addElement("name", false)
            addElement("emoji", false)
            addElement("recordingCount", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer,
            StringSerializer,
            StringSerializer,
            IntSerializer
        )
    }

    override fun deserialize(decoder: Decoder): Folder {
        var bitMask0 = 0
        // The Int for index 3 is kept in local1, and the strings for indexes 0 to 2 are kept in
        // local2 to local4, so the local numbers do not match the element indexes.
        var local1 = 0
        // The String locals start as null; the mask check after the loop makes sure each one was
        // assigned before the !! reads.
        var local2: String? = null
        var local3: String? = null
        var local4: String? = null

        val compositeDecoder = decoder.beginStructure(descriptor)

        var loopFlag = true

        while (loopFlag) {
            val index = compositeDecoder.decodeElementIndex(descriptor)

            when (index) {
                CompositeDecoder.DECODE_DONE -> {
                    loopFlag = false
                }

                0 -> {
                    local2 = compositeDecoder.decodeStringElement(descriptor, 0)

                    // If an index repeats, the later value overwrites the earlier one and the bit
                    // stays set.
                    bitMask0 = bitMask0 or 1
                }

                1 -> {
                    local3 = compositeDecoder.decodeStringElement(descriptor, 1)

                    bitMask0 = bitMask0 or 2
                }

                2 -> {
                    local4 = compositeDecoder.decodeStringElement(descriptor, 2)

                    bitMask0 = bitMask0 or 4
                }

                3 -> {
                    local1 = compositeDecoder.decodeIntElement(descriptor, 3)

                    bitMask0 = bitMask0 or 8
                }

                else -> {
                    // Any index other than 0 to 3 or DECODE_DONE aborts decoding with
                    // UnknownFieldException.
                    throw UnknownFieldException(index)
                }
            }
        }

        compositeDecoder.endStructure(descriptor)

        // Every element is required.
        if ((bitMask0 and 15) != 15) throwMissingFieldException(bitMask0, 15, descriptor)
        // For example, input without emoji sets bits 1, 2 and 8, giving a mask of 11. Since 11 and
        // 15 is 11, not 15, the check above throws before this line is reached.
        return Folder(id = local2!!, name = local3!!, emoji = local4!!, recordingCount = local1)
    }

    override fun serialize(encoder: Encoder, value: Folder) {
        val output = encoder.beginStructure(descriptor)

        output.encodeStringElement(descriptor, 0, value.id)
        output.encodeStringElement(descriptor, 1, value.name)
        output.encodeStringElement(descriptor, 2, value.emoji)
        output.encodeIntElement(descriptor, 3, value.recordingCount)

        output.endStructure(descriptor)
    }
}
