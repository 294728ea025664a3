/*
 * Converts Definitions, a wrapper whose only element is an optional, nullable list of Definition.
 * Each list entry is read and written through DefinitionSerializer, so each entry follows that
 * serializer's rule that front and back keys must be present. Decoding never fails for a missing
 * key here, because nothing is required. Encoding leaves the key out when the list is null and the
 * format does not ask for default values.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package serializers

import app.fenberen.apiclient.api.Definition
import app.fenberen.apiclient.api.Definitions
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * The flashcards element is a nullable list of Definition.
 */
object DefinitionsSerializer : GeneratedSerializer<Definitions> {
    public override val `descriptor`: SerialDescriptor

    init {
        val serialDesc: PluginGeneratedSerialDescriptor =
            PluginGeneratedSerialDescriptor("app.fenberen.apiclient.api.Definitions", this, 1)
        // The true flag marks the element as optional. An input without the flashcards key is
        // accepted.
        serialDesc.addElement("flashcards", true)
        this.`descriptor` = serialDesc
    }

    /**
     * ListSerializer(DefinitionSerializer) is the list serializer used for decode and encode as well.
     */
    public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        ListSerializer(DefinitionSerializer).nullable,
    )

    public override fun deserialize(decoder: Decoder): Definitions {
        val descriptor: SerialDescriptor = descriptor
        var reading: Boolean = true
        var index: Int = 0
        // Stays null when the key is absent, and that null is what reaches the constructor.
        var flashcards: List<Definition>? = null
        // One bit per element found in the input
        var seenMask: Int = 0
        var input: CompositeDecoder
        input = decoder.beginStructure(descriptor)
        while (reading) {
            index = input.decodeElementIndex(DefinitionsSerializer.descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> reading = false
                0 -> {
                    flashcards =
                            input.decodeNullableSerializableElement<List<Definition>>(DefinitionsSerializer.descriptor,
                            0, ListSerializer(DefinitionSerializer), flashcards)
                    // The bit is recorded but never tested, since this structure has no required
                    // element to check.
                    seenMask = seenMask.or(0b1)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(DefinitionsSerializer.descriptor)
        // Example: {} gives Definitions(flashcards = null), and {"flashcards":[]} gives an empty
        // list.
        return Definitions(flashcards = flashcards)
    }

    public override fun serialize(encoder: Encoder, `value`: Definitions): Unit {
        val descriptor: SerialDescriptor = descriptor
        var output: CompositeEncoder
        output = encoder.beginStructure(descriptor)
        // Example: with a null list and a format that skips defaults, the condition is false and
        // no key is written. A non-null list, even an empty one, is always written.
        if (output.shouldEncodeElementDefault(DefinitionsSerializer.descriptor, 0)
                || `value`.flashcards != null) {
            output.encodeNullableSerializableElement<List<Definition>>(DefinitionsSerializer.descriptor, 0,
                    ListSerializer(DefinitionSerializer), `value`.flashcards)
        }
        output.endStructure(DefinitionsSerializer.descriptor)
    }
}
