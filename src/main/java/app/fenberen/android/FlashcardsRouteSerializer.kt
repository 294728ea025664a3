/*
 * Implements kotlinx.serialization's GeneratedSerializer for Routes.Flashcards, whose single
 * required element, noteId, sits at index 0. Deserialize reads elements until the decoder reports
 * done, tracks noteId in a one-bit mask and rejects input that lacks it. Serialize writes just
 * that string.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.fenberen.android

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object FlashcardsRouteSerializer : GeneratedSerializer<Routes.Flashcards> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("app.fenberen.android.Routes.Flashcards", this, 1).apply {
        // false marks noteId as required, which the mask check in deserialize enforces.
        addElement("noteId", false)
    }

    override fun childSerializers(): Array<KSerializer<*>>
        = arrayOf(String.serializer())

    override fun deserialize(decoder: Decoder): Routes.Flashcards {
        val input = decoder.beginStructure(descriptor)

        // Bit 0 is set once noteId has been read.
        var seenFields = 0
        var noteId: String? = null

        loop@ while (true) {
            // Any index other than 0 throws UnknownFieldException. A repeated noteId is read
            // again, and the last value is kept.
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    noteId = input.decodeStringElement(descriptor, 0)
                    seenFields = seenFields or 1
                }
                else -> throw UnknownFieldException(index)
            }
        }

        input.endStructure(descriptor)

        // If noteId never arrives, seenFields stays 0 and the missing field is reported.
        if (seenFields and 1 != 1) throwMissingFieldException(seenFields, 1, descriptor)
        // noteId is non-null here because bit 0 is set only right after decodeStringElement has
        // assigned it.
        return Routes.Flashcards(noteId = noteId!!)
    }

    override fun serialize(encoder: Encoder, value: Routes.Flashcards) {
        val output = encoder.beginStructure(descriptor)

        // Written on every call, since the element is required.
        output.encodeStringElement(descriptor, 0, value.noteId)

        output.endStructure(descriptor)
    }
}
