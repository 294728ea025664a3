/*
 * Converts UpdatePrivacyStatusRequest to and from a structure with one required, non-nullable
 * string element, privacyStatus. The init block registers the element. deserialize reads keys
 * until DECODE_DONE, sets bit 0 when index 0 appears and rejects the input after endStructure if
 * that bit is clear. serialize writes the string every time.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package serializers

import app.fenberen.apiclient.api.UpdatePrivacyStatusRequest
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

object UpdatePrivacyStatusRequestSerializer : GeneratedSerializer<UpdatePrivacyStatusRequest> {
    public override val `descriptor`: SerialDescriptor

    init {
        val serialDesc: PluginGeneratedSerialDescriptor =
            PluginGeneratedSerialDescriptor("app.fenberen.apiclient.api.UpdatePrivacyStatusRequest", this, 1)
        // The false flag means decoding needs the key, and encoding writes it without consulting
        // default settings.
        serialDesc.addElement("privacyStatus", false)
        this.`descriptor` = serialDesc
    }

    /**
     * A non-nullable entry, so a null value for privacyStatus fails during decodeStringElement.
     */
    public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer,
    )

    public override fun deserialize(decoder: Decoder): UpdatePrivacyStatusRequest {
        val descriptor: SerialDescriptor = descriptor
        var reading: Boolean = true
        var index: Int = 0
        var privacyStatus: String? = null
        // One bit per element found in the input
        var seenMask: Int = 0
        var input: CompositeDecoder
        input = decoder.beginStructure(descriptor)
        while (reading) {
            // Any index other than 0 or DECODE_DONE leads to UnknownFieldException.
            index = input.decodeElementIndex(UpdatePrivacyStatusRequestSerializer.descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> reading = false
                0 -> {
                    // If the key repeats, the last value read wins.
                    privacyStatus = input.decodeStringElement(UpdatePrivacyStatusRequestSerializer.descriptor, 0)
                    seenMask = seenMask.or(0b1)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(UpdatePrivacyStatusRequestSerializer.descriptor)
        // Mask 0 means the key never appeared, which fails here.
        if ((seenMask and 0b1) != 0b1) throwMissingFieldException(seenMask, 0b1, descriptor)
        // The check above guarantees that bit 0 is set, and therefore that privacyStatus was
        // assigned, so !! holds.
        return UpdatePrivacyStatusRequest(privacyStatus = privacyStatus!!)
    }

    public override fun serialize(encoder: Encoder, `value`: UpdatePrivacyStatusRequest): Unit {
        val descriptor: SerialDescriptor = descriptor
        var output: CompositeEncoder
        output = encoder.beginStructure(descriptor)
        // The string is written as is. The value is not validated against any set of allowed
        // statuses.
        output.encodeStringElement(UpdatePrivacyStatusRequestSerializer.descriptor, 0, `value`.privacyStatus)
        output.endStructure(UpdatePrivacyStatusRequestSerializer.descriptor)
    }
}
