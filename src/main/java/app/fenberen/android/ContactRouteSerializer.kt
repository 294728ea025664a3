/*
 * Implements kotlinx.serialization's GeneratedSerializer for Routes.Contact. The descriptor fixes
 * four element indexes, 0 to 3, and deserialize, serialize and childSerializers all rely on that
 * order, so reordering one without the others mismatches fields. Deserialize loops on the
 * decoder's element index, keeping each value and a bit mask of which elements were read, then
 * checks that the two required elements are present before building the route. Serialize always
 * writes the required pair and writes the optional strings only under the default rule.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.fenberen.android

import app.fenberen.settings.ui.ContactUsContext
import app.fenberen.settings.ui.ContactUsSource
import kotlinx.serialization.ExperimentalSerializationApi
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
import kotlinx.serialization.serializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object ContactRouteSerializer : GeneratedSerializer<Routes.Contact> {
    /**
     * The boolean marks an element optional: false for context and source, which must appear on
     * decode, and true for recordingId and message, which may be absent and then stay null.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("app.fenberen.android.Routes.Contact", this, 4).apply {
        addElement("context", false)
        addElement("source", false)
        addElement("recordingId", true)
        addElement("message", true)
    }

    /**
     * Context and source use their enums' serializers. The two optional strings are nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>>
        = arrayOf(serializer<ContactUsContext>(), serializer<ContactUsSource>(), String.serializer().nullable, String.serializer().nullable)

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): Routes.Contact {
        val input = decoder.beginStructure(descriptor)
        // children follows the descriptor's index order, and the casts at indexes 0 and 1 below
        // hold only while that order stays.
        val children = childSerializers()

        // Bit n is set once element n has been read.
        var seenFields = 0
        // Every value starts null, and the required ones are dereferenced only after the mask
        // check shows they were read.
        var context: ContactUsContext? = null
        var source: ContactUsSource? = null
        var recordingId: String? = null
        var message: String? = null

        loop@ while (true) {
            // Elements may arrive in any order. When an index repeats, the earlier value is passed
            // back to the decoder, and any index outside 0 to 3 throws UnknownFieldException.
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    context = input.decodeSerializableElement(descriptor, 0, children[0] as KSerializer<ContactUsContext>, context)
                    seenFields = seenFields or 1
                }
                1 -> {
                    source = input.decodeSerializableElement(descriptor, 1, children[1] as KSerializer<ContactUsSource>, source)
                    seenFields = seenFields or 2
                }
                2 -> {
                    recordingId = input.decodeNullableSerializableElement(descriptor, 2, String.serializer(), recordingId)
                    seenFields = seenFields or 4
                }
                3 -> {
                    message = input.decodeNullableSerializableElement(descriptor, 3, String.serializer(), message)
                    seenFields = seenFields or 8
                }
                else -> throw UnknownFieldException(index)
            }
        }

        input.endStructure(descriptor)

        // Context and source are required: if only they were read, the mask is 1 or 2 = 3.
        if (seenFields and 3 != 3) throwMissingFieldException(seenFields, 3, descriptor)
        // If recordingId and context were read, the mask is 4 or 1 = 5, and 5 and 3 = 1, so the
        // check above throws for source before these non-null assertions are reached.
        return Routes.Contact(context = context!!, source = source!!, recordingId = recordingId, message = message)
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: Routes.Contact) {
        val output = encoder.beginStructure(descriptor)
        val children = childSerializers()

        // Context and source are written on every call, in index order.
        output.encodeSerializableElement(descriptor, 0, children[0] as KSerializer<ContactUsContext>, value.context)
        output.encodeSerializableElement(descriptor, 1, children[1] as KSerializer<ContactUsSource>, value.source)
        // Optional elements are written when set or when defaults must be encoded.
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.recordingId != null) {
            output.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.recordingId)
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.message != null) {
            output.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.message)
        }

        output.endStructure(descriptor)
    }
}
