/*
 * Converts UpdateNoteRequest, whose single element folderId is a nullable string that is still
 * required as a key. Decoding therefore distinguishes a missing key, which fails, from an explicit
 * null, which is accepted and stored. The bit mask records whether index 0 was seen. Encoding
 * always writes folderId, writing null when it has no value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package serializers

import app.fenberen.apiclient.api.UpdateNoteRequest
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

object UpdateNoteRequestSerializer : GeneratedSerializer<UpdateNoteRequest> {
    public override val `descriptor`: SerialDescriptor

    init {
        val serialDesc: PluginGeneratedSerialDescriptor =
            PluginGeneratedSerialDescriptor("app.fenberen.apiclient.api.UpdateNoteRequest", this, 1)
        // The false flag makes the key required even though its value may be null.
        serialDesc.addElement("folderId", false)
        this.`descriptor` = serialDesc
    }

    /**
     * The nullable wrapper is what lets index 0 carry an explicit null.
     */
    public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer.nullable,
    )

    public override fun deserialize(decoder: Decoder): UpdateNoteRequest {
        val descriptor: SerialDescriptor = descriptor
        var reading: Boolean = true
        var index: Int = 0
        var folderId: String? = null
        // One bit per element found in the input
        var seenMask: Int = 0
        var input: CompositeDecoder
        input = decoder.beginStructure(descriptor)
        while (reading) {
            index = input.decodeElementIndex(UpdateNoteRequestSerializer.descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> reading = false
                0 -> {
                    folderId = input.decodeNullableSerializableElement<String>(UpdateNoteRequestSerializer.descriptor,
                            0, StringSerializer, folderId)
                    seenMask = seenMask.or(0b1)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(UpdateNoteRequestSerializer.descriptor)
        // Example: {} gives seenMask 0 and fails, while {"folderId":null} gives 0b1 and passes
        // with folderId null.
        if ((seenMask and 0b1) != 0b1) throwMissingFieldException(seenMask, 0b1, descriptor)
        // folderId may legitimately be null here, so there is no assertion.
        return UpdateNoteRequest(folderId = folderId)
    }

    public override fun serialize(encoder: Encoder, `value`: UpdateNoteRequest): Unit {
        val descriptor: SerialDescriptor = descriptor
        var output: CompositeEncoder
        output = encoder.beginStructure(descriptor)
        // A null folderId is still emitted, because the element is required and no default check
        // applies.
        output.encodeNullableSerializableElement<String>(UpdateNoteRequestSerializer.descriptor, 0, StringSerializer,
                `value`.folderId)
        output.endStructure(UpdateNoteRequestSerializer.descriptor)
    }
}
