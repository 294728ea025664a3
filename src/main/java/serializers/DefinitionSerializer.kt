/*
 * Converts Definition to and from a two-element structure whose elements, front and back, are
 * nullable strings. The init block builds the descriptor. childSerializers wraps each string
 * serializer in nullable so the format can accept a null value. deserialize collects the elements
 * in any order and then checks, through a bit mask, that both keys appeared. serialize writes both
 * elements every time, including null ones.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package serializers

import app.fenberen.apiclient.api.Definition
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

object DefinitionSerializer : GeneratedSerializer<Definition> {
    public override val `descriptor`: SerialDescriptor

    init {
        val serialDesc: PluginGeneratedSerialDescriptor =
            PluginGeneratedSerialDescriptor("app.fenberen.apiclient.api.Definition", this, 2)
        // The elements are nullable but marked not optional. The key must be present in the input,
        // though its value may be null.
        serialDesc.addElement("front", false)
        serialDesc.addElement("back", false)
        this.`descriptor` = serialDesc
    }

    /**
     * The nullable wrapper on each entry marks index 0 and index 1 as accepting null. The order
     * must match the addElement calls.
     */
    public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer.nullable,
        StringSerializer.nullable,
    )

    public override fun deserialize(decoder: Decoder): Definition {
        val descriptor: SerialDescriptor = descriptor
        var reading: Boolean = true
        var index: Int = 0
        var front: String? = null
        var back: String? = null
        // One bit per element found in the input
        var seenMask: Int = 0
        var input: CompositeDecoder
        input = decoder.beginStructure(descriptor)
        while (reading) {
            index = input.decodeElementIndex(DefinitionSerializer.descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> reading = false
                0 -> {
                    // The value decoded so far is passed as the previous value. A null in the
                    // input yields null here, and the bit is still set.
                    front = input.decodeNullableSerializableElement<String>(DefinitionSerializer.descriptor, 0,
                            StringSerializer, front)
                    seenMask = seenMask.or(0b1)
                }
                1 -> {
                    back = input.decodeNullableSerializableElement<String>(DefinitionSerializer.descriptor, 1,
                            StringSerializer, back)
                    seenMask = seenMask.or(0b10)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(DefinitionSerializer.descriptor)
        // Example: {"front":null} gives seenMask 0b01 and fails. {"front":null,"back":null} gives
        // 0b11 and passes with both values null.
        if ((seenMask and 0b11) != 0b11) throwMissingFieldException(seenMask, 0b11, descriptor)
        // No non-null assertion is needed, because both constructor arguments take null.
        return Definition(front = front, back = back)
    }

    public override fun serialize(encoder: Encoder, `value`: Definition): Unit {
        val descriptor: SerialDescriptor = descriptor
        val output: CompositeEncoder
        output = encoder.beginStructure(descriptor)
        // A null front is written as an explicit null element rather than skipped, because the
        // element is required.
        output.encodeNullableSerializableElement<String>(DefinitionSerializer.descriptor, 0, StringSerializer,
                `value`.front)
        output.encodeNullableSerializableElement<String>(DefinitionSerializer.descriptor, 1, StringSerializer,
                `value`.back)
        output.endStructure(DefinitionSerializer.descriptor)
    }
}
