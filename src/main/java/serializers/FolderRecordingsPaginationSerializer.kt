/*
 * Reads and writes FolderRecordingsPagination as a structure of four Int elements at indexes 0 to
 * 3: currentPage, totalPages, pageSize and totalRecordings. deserialize reads elements in whatever
 * order the decoder reports them, stores each in its own local and sets one bit for each element
 * read. It then passes that bit mask and the four values to the FolderRecordingsPagination
 * constructor without checking which bits are set. serialize writes all four values in index
 * order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package serializers

import app.fenberen.apiclient.api.FolderRecordingsPagination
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

public object FolderRecordingsPaginationSerializer : GeneratedSerializer<FolderRecordingsPagination> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("app.fenberen.apiclient.api.FolderRecordingsPagination", this, 4).apply {
            // false marks each of the four elements as required in the descriptor.
            addElement("currentPage", false)
            addElement("totalPages", false)
            addElement("pageSize", false)
            addElement("totalRecordings", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            IntSerializer,
            IntSerializer,
            IntSerializer,
            IntSerializer
        )
    }

    override fun deserialize(decoder: Decoder): FolderRecordingsPagination {
        val compositeDecoder = decoder.beginStructure(descriptor)

        var loopFlag = true
        var bitMask0 = 0
        var local0 = 0
        var local1 = 0
        var local2 = 0
        // Locals start at 0, so an element missing from the input reaches the constructor as 0
        // with its bit clear.
        var local3 = 0

        while (loopFlag) {
            val index = compositeDecoder.decodeElementIndex(descriptor)

            when (index) {
                CompositeDecoder.DECODE_DONE -> {
                    loopFlag = false
                }

                0 -> {
                    local0 = compositeDecoder.decodeIntElement(descriptor, 0)

                    // The bits are 1, 2, 4 and 8 for indexes 0 to 3; reading only currentPage and
                    // pageSize gives a mask of 5.
                    bitMask0 = bitMask0 or 1
                }

                1 -> {
                    local1 = compositeDecoder.decodeIntElement(descriptor, 1)

                    bitMask0 = bitMask0 or 2
                }

                2 -> {
                    local2 = compositeDecoder.decodeIntElement(descriptor, 2)

                    bitMask0 = bitMask0 or 4
                }

                3 -> {
                    local3 = compositeDecoder.decodeIntElement(descriptor, 3)

                    bitMask0 = bitMask0 or 8
                }

                else -> {
                    // Any index outside 0 to 3, other than DECODE_DONE, aborts decoding.
                    throw UnknownFieldException(index)
                }
            }
        }

        compositeDecoder.endStructure(descriptor)

        // The mask comes first, followed by the values in index order.
        return FolderRecordingsPagination(bitMask0, local0, local1, local2, local3)
    }

    override fun serialize(encoder: Encoder, value: FolderRecordingsPagination) {
        val output = encoder.beginStructure(descriptor)

        output.encodeIntElement(descriptor, 0, value.currentPage)
        output.encodeIntElement(descriptor, 1, value.totalPages)
        output.encodeIntElement(descriptor, 2, value.pageSize)
        output.encodeIntElement(descriptor, 3, value.totalRecordings)

        output.endStructure(descriptor)
    }
}
