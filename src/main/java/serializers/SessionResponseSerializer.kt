/*
 * Maps SessionResponse to and from a structure of three required elements. Two are strings,
 * accessToken and refreshToken, and the third is expiresAt, an Instant written as ISO-8601 text by
 * InstantIso8601Serializer. Indices 0 to 2 from the descriptor are shared by childSerializers,
 * both directions and the bits of seen. Deserialize gathers values in any input order, stops at
 * DECODE_DONE, and builds the object only after the presence check. Serialize writes all three
 * elements in index order.
 */
@file:OptIn(InternalSerializationApi::class)
// UnknownFieldException and the primitive serializers are internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package serializers

import app.fenberen.apiclient.api.SessionResponse
import kotlinx.datetime.Instant
import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Checks the required fields, then builds the object through its constructor.
 */
public object SessionResponseSerializer : kotlinx.serialization.internal.GeneratedSerializer<SessionResponse> {
    /**
     * Every element is registered with false, so none may be left out of input. That is why the
     * mask in deserialize covers bits 0, 1 and 2.
     */
    override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor = PluginGeneratedSerialDescriptor("app.fenberen.apiclient.api.SessionResponse", this, 3).apply {
        addElement("accessToken", false)
        addElement("refreshToken", false)
        addElement("expiresAt", false)
    }

    /**
     * Entry order matches the element indices: strings at 0 and 1, and the Instant serializer at
     * 2.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer, StringSerializer, InstantIso8601Serializer)

    override fun deserialize(decoder: Decoder): SessionResponse {
        val composite = decoder.beginStructure(descriptor)
        var seen: Int = 0
        var accessToken: String? = null
        var refreshToken: String? = null
        var expiresAt: Instant? = null
        while (true) {
            val index = composite.decodeElementIndex(descriptor)
            if (index == CompositeDecoder.DECODE_DONE) break
            when (index) {
                0 -> {
                    accessToken = composite.decodeStringElement(descriptor, 0)
                    seen = seen or (1 shl 0)
                }
                1 -> {
                    refreshToken = composite.decodeStringElement(descriptor, 1)
                    seen = seen or (1 shl 1)
                }
                2 -> {
                    // The current local is passed as the previous value. Text the Instant
                    // serializer cannot parse makes it throw, and that exception leaves
                    // deserialize before construction.
                    expiresAt = composite.decodeSerializableElement<Instant>(
                        descriptor,
                        2,
                        InstantIso8601Serializer,
                        expiresAt
                    )
                    seen = seen or (1 shl 2)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // Example: input with only accessToken gives seen = 1. 1 and 7 is 1, not 7, so the check
        // below throws and names refreshToken and expiresAt, the elements for the clear bits 2 and
        // 4.
        composite.endStructure(descriptor)
        // All three fields are required
        if (7 != (seen and 7)) throwMissingFieldException(seen, 7, descriptor)
        // The mask check above guarantees all three locals were assigned non-null values before
        // the assertions run.
        return SessionResponse(
            accessToken = accessToken!!,
            refreshToken = refreshToken!!,
            expiresAt = expiresAt!!
        )
    }

    override fun serialize(encoder: Encoder, value: SessionResponse) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, value.accessToken)
        composite.encodeStringElement(descriptor, 1, value.refreshToken)
        // expiresAt is written with the same serializer that decodes it, so its text form matches
        // what deserialize expects.
        composite.encodeSerializableElement<Instant>(descriptor, 2, InstantIso8601Serializer, value.expiresAt)
        composite.endStructure(descriptor)
    }
}
