/*
 * Converts ContactMessageRequest to and from a structure of two elements: a non-null message
 * string and a nullable id string. Neither element is marked optional in the descriptor, so
 * decoding requires both keys even when the id is null. Encoding always writes both, including a
 * null id, which keeps the two directions consistent. During decoding, elements may arrive in
 * either order and are tracked in a two-bit mask.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package serializers

import app.fenberen.apiclient.api.ContactMessageRequest
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
public object ContactMessageRequestSerializer :
  GeneratedSerializer<ContactMessageRequest> {
  /**
   * Element 1 uses the nullable string descriptor, which matches the nullable serializer at index
   * 1 of childSerializers.
   */
  override val descriptor: SerialDescriptor =
      buildClassSerialDescriptor("app.fenberen.apiclient.api.ContactMessageRequest") {
    element("message", String.serializer().descriptor)
    element("appleId", String.serializer().nullable.descriptor)
  }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      String.serializer(),
      String.serializer().nullable,
  )

  override fun deserialize(decoder: Decoder): ContactMessageRequest {
    val descriptorDecoder = decoder.beginStructure(descriptor)
    // Bit mask of the elements read so far.
    var seen0 = 0
    var message: String? = null
    var appleId: String? = null
    loop@while (true) {
      when (val index = descriptorDecoder.decodeElementIndex(descriptor)) {
        0 -> {
          message = descriptorDecoder.decodeStringElement(descriptor, 0)
          seen0 = seen0 or 0x1
        }
        1 -> {
          appleId = descriptorDecoder.decodeNullableSerializableElement(descriptor, 1,
              String.serializer(), appleId)
          seen0 = seen0 or 0x2
        }
        CompositeDecoder.DECODE_DONE -> break@loop
        else -> throw UnknownFieldException(index)
      }
    }
    descriptorDecoder.endStructure(descriptor)
    // Both elements are required, appleId even when null.
    if ((seen0 and 0x3) != 0x3) throwMissingFieldException(seen0, 0x3, descriptor)
    // For example, input with a message and an explicit null id sets seen0 to 0x3 and yields a
    // request whose id is null; input with the message alone gives 0x1 and fails the check above.
    return ContactMessageRequest(message = message!!, appleId = appleId)
  }

  override fun serialize(encoder: Encoder, `value`: ContactMessageRequest) {
    val descriptorEncoder = encoder.beginStructure(descriptor)
    descriptorEncoder.encodeStringElement(descriptor, 0, value.message)
    val stringSerializer = String.serializer()
    // The nullable path writes an explicit null when the id is null, rather than skipping the
    // element.
    descriptorEncoder.encodeNullableSerializableElement(descriptor, 1, stringSerializer, value.appleId)
    descriptorEncoder.endStructure(descriptor)
  }
}
