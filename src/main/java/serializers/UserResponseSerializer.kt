/*
 * Converts UserResponse, an eight-element structure mixing strings, an Instant, an Int and three
 * Booleans, to and from any kotlinx.serialization format. All eight keys are required. appleId is
 * the only element that may hold null, and createdAt goes through the ISO-8601 Instant serializer
 * from kotlinx-datetime. deserialize fills local variables in any input order and sets bit n for
 * index n. It rejects the input unless all eight bits are set. serialize writes every element in
 * index order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package serializers

import app.fenberen.apiclient.api.UserResponse
import kotlinx.datetime.Instant
import kotlinx.datetime.serializers.InstantIso8601Serializer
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
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

object UserResponseSerializer : GeneratedSerializer<UserResponse> {
    public override val `descriptor`: SerialDescriptor

    init {
        val serialDesc: PluginGeneratedSerialDescriptor =
            PluginGeneratedSerialDescriptor("app.fenberen.apiclient.api.UserResponse", this, 8)
        serialDesc.addElement("id", false)
        serialDesc.addElement("appleId", false)
        // createdAt is read and written as an ISO-8601 text value, through the Instant serializer
        // listed at index 2.
        serialDesc.addElement("createdAt", false)
        serialDesc.addElement("email", false)
        serialDesc.addElement("credits", false)
        serialDesc.addElement("isAdmin", false)
        serialDesc.addElement("claimedFreeCredits", false)
        serialDesc.addElement("consentedToRecord", false)
        this.`descriptor` = serialDesc
    }

    /**
     * Entries follow element order. Index 1 is the only nullable one, and index 2 uses the Instant
     * serializer instead of a primitive.
     */
    public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer,
        StringSerializer.nullable,
        InstantIso8601Serializer,
        StringSerializer,
        IntSerializer,
        BooleanSerializer,
        BooleanSerializer,
        BooleanSerializer,
    )

    public override fun deserialize(decoder: Decoder): UserResponse {
        val descriptor: SerialDescriptor = descriptor
        var reading: Boolean = true
        var index: Int = 0
        var id: String? = null
        var appleId: String? = null
        var createdAt: Instant? = null
        var email: String? = null
        // These primitive placeholders of 0 and false never reach the constructor unless their
        // keys were read, because the mask check requires every bit.
        var credits: Int = 0
        var isAdmin: Boolean = false
        var claimedFreeCredits: Boolean = false
        var consentedToRecord: Boolean = false
        // One bit per element found in the input
        var seenMask: Int = 0
        var input: CompositeDecoder
        input = decoder.beginStructure(descriptor)
        while (reading) {
            index = input.decodeElementIndex(UserResponseSerializer.descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> reading = false
                0 -> {
                    id = input.decodeStringElement(UserResponseSerializer.descriptor, 0)
                    seenMask = seenMask.or(0b1)
                }
                1 -> {
                    appleId = input.decodeNullableSerializableElement<String>(UserResponseSerializer.descriptor, 1,
                            StringSerializer, appleId)
                    seenMask = seenMask.or(0b10)
                }
                2 -> {
                    // The previous createdAt is passed so that a repeated key is decoded again and
                    // replaces it.
                    createdAt = input.decodeSerializableElement<Instant>(UserResponseSerializer.descriptor, 2,
                            InstantIso8601Serializer, createdAt)
                    seenMask = seenMask.or(0b100)
                }
                3 -> {
                    email = input.decodeStringElement(UserResponseSerializer.descriptor, 3)
                    seenMask = seenMask.or(0b1000)
                }
                4 -> {
                    // A non-integer value for credits fails inside decodeIntElement, not at the
                    // mask check.
                    credits = input.decodeIntElement(UserResponseSerializer.descriptor, 4)
                    seenMask = seenMask.or(0b10000)
                }
                5 -> {
                    isAdmin = input.decodeBooleanElement(UserResponseSerializer.descriptor, 5)
                    seenMask = seenMask.or(0b100000)
                }
                6 -> {
                    claimedFreeCredits = input.decodeBooleanElement(UserResponseSerializer.descriptor, 6)
                    seenMask = seenMask.or(0b1000000)
                }
                7 -> {
                    consentedToRecord = input.decodeBooleanElement(UserResponseSerializer.descriptor, 7)
                    // Index 7 sets bit 0b10000000 (128), the highest bit of the required mask.
                    seenMask = seenMask.or(0b10000000)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(UserResponseSerializer.descriptor)
        // id, createdAt and email can be null here only when their bits are clear, which fails the
        // check.
        if ((seenMask and 0b11111111) != 0b11111111) throwMissingFieldException(seenMask, 0b11111111, descriptor)
        // appleId is passed without an assertion because the class accepts null for it.
        return UserResponse(id = id!!, appleId = appleId, createdAt = createdAt!!, email = email!!, credits = credits, isAdmin = isAdmin, claimedFreeCredits = claimedFreeCredits,
                consentedToRecord = consentedToRecord)
    }

    public override fun serialize(encoder: Encoder, `value`: UserResponse): Unit {
        val descriptor: SerialDescriptor = descriptor
        val output: CompositeEncoder
        output = encoder.beginStructure(descriptor)
        output.encodeStringElement(UserResponseSerializer.descriptor, 0, `value`.id)
        // appleId is written even when null, because it is required and no default check applies.
        output.encodeNullableSerializableElement<String>(UserResponseSerializer.descriptor, 1, StringSerializer,
                `value`.appleId)
        output.encodeSerializableElement<Instant>(UserResponseSerializer.descriptor, 2, InstantIso8601Serializer,
                `value`.createdAt)
        output.encodeStringElement(UserResponseSerializer.descriptor, 3, `value`.email)
        // The primitives are written directly, with no null handling, because their properties
        // cannot be null.
        output.encodeIntElement(UserResponseSerializer.descriptor, 4, `value`.credits)
        output.encodeBooleanElement(UserResponseSerializer.descriptor, 5, `value`.isAdmin)
        output.encodeBooleanElement(UserResponseSerializer.descriptor, 6, `value`.claimedFreeCredits)
        output.encodeBooleanElement(UserResponseSerializer.descriptor, 7, `value`.consentedToRecord)
        output.endStructure(UserResponseSerializer.descriptor)
    }
}
