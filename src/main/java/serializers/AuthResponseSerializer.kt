/*
 * Converts AuthResponse to and from a structure of eight required elements. Element 0 is a nested
 * session object handled by SessionResponseSerializer, and element 2 is an Instant handled by
 * InstantIso8601Serializer. The descriptor sets names and indices, childSerializers gives the
 * serializers in that index order, and both methods address elements by those indices. Decoding
 * gathers elements in any order, tracks them in an eight-bit mask and fails if any is absent.
 * Encoding writes all eight every time, so its output always satisfies the decoder.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package serializers

import app.fenberen.apiclient.api.AuthResponse
import app.fenberen.apiclient.api.SessionResponse
import kotlinx.datetime.Instant
import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
public object AuthResponseSerializer :
  GeneratedSerializer<AuthResponse> {
  /**
   * Nesting the descriptors of SessionResponseSerializer and InstantIso8601Serializer ties this
   * layout to those serializers, which are also the ones used to read and write elements 0 and 2.
   */
  override val descriptor: SerialDescriptor = buildClassSerialDescriptor("app.fenberen.apiclient.api.AuthResponse") {
    element("session", SessionResponseSerializer.descriptor)
    element("id", String.serializer().descriptor)
    element("createdAt", InstantIso8601Serializer.descriptor)
    element("email", String.serializer().descriptor)
    element("credits", Int.serializer().descriptor)
    element("isAdmin", Boolean.serializer().descriptor)
    element("claimedFreeCredits", Boolean.serializer().descriptor)
    element("consentedToRecord", Boolean.serializer().descriptor)
  }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      SessionResponseSerializer,
      String.serializer(),
      InstantIso8601Serializer,
      String.serializer(),
      Int.serializer(),
      Boolean.serializer(),
      Boolean.serializer(),
      Boolean.serializer(),
  )

  override fun deserialize(decoder: Decoder): AuthResponse {
    val descriptorDecoder = decoder.beginStructure(descriptor)
    // Bit mask of the elements read so far.
    var seen0 = 0
    var session: SessionResponse? = null
    var id: String? = null
    var createdAt: Instant? = null
    var email: String? = null
    // The zero and false starting values of credits and the three flags are placeholders; the
    // full-mask check means they only reach the result after being read.
    var credits = 0
    var isAdmin = false
    var claimedFreeCredits = false
    var consentedToRecord = false
    loop@while (true) {
      when (val index = descriptorDecoder.decodeElementIndex(descriptor)) {
        0 -> {
          // The current value of session, null on the first read, is passed as the previous value
          // the decoder may use if the element appears again.
          session = descriptorDecoder.decodeSerializableElement(descriptor, 0,
              SessionResponseSerializer, session)
          seen0 = seen0 or 0x1
        }
        1 -> {
          id = descriptorDecoder.decodeStringElement(descriptor, 1)
          seen0 = seen0 or 0x2
        }
        2 -> {
          createdAt = descriptorDecoder.decodeSerializableElement(descriptor, 2,
              InstantIso8601Serializer, createdAt)
          seen0 = seen0 or 0x4
        }
        3 -> {
          email = descriptorDecoder.decodeStringElement(descriptor, 3)
          seen0 = seen0 or 0x8
        }
        4 -> {
          credits = descriptorDecoder.decodeIntElement(descriptor, 4)
          seen0 = seen0 or 0x10
        }
        5 -> {
          isAdmin = descriptorDecoder.decodeBooleanElement(descriptor, 5)
          seen0 = seen0 or 0x20
        }
        6 -> {
          claimedFreeCredits = descriptorDecoder.decodeBooleanElement(descriptor, 6)
          seen0 = seen0 or 0x40
        }
        7 -> {
          consentedToRecord = descriptorDecoder.decodeBooleanElement(descriptor, 7)
          seen0 = seen0 or 0x80
        }
        CompositeDecoder.DECODE_DONE -> break@loop
        else -> throw UnknownFieldException(index)
      }
    }
    descriptorDecoder.endStructure(descriptor)
    // Every element is required, so a missing one fails before the object is built.
    if ((seen0 and 0xFF) != 0xFF) throwMissingFieldException(seen0, 0xFF, descriptor)
    // For example, input without credits leaves seen0 at 0xEF because bit 0x10 is unset, so the
    // check above throws first. Once the check passes, each !! applies to a value that was decoded
    // as non-null.
    return AuthResponse(session = session!!, id = id!!, createdAt = createdAt!!, email = email!!, credits = credits, isAdmin = isAdmin,
        claimedFreeCredits = claimedFreeCredits, consentedToRecord = consentedToRecord)
  }

  /**
   * Writes the elements in index order with no default skipping, so every key appears in the
   * output.
   */
  override fun serialize(encoder: Encoder, `value`: AuthResponse) {
    val descriptorEncoder = encoder.beginStructure(descriptor)
    descriptorEncoder.encodeSerializableElement(descriptor, 0, SessionResponseSerializer,
        value.session)
    descriptorEncoder.encodeStringElement(descriptor, 1, value.id)
    descriptorEncoder.encodeSerializableElement(descriptor, 2, InstantIso8601Serializer,
        value.createdAt)
    descriptorEncoder.encodeStringElement(descriptor, 3, value.email)
    descriptorEncoder.encodeIntElement(descriptor, 4, value.credits)
    descriptorEncoder.encodeBooleanElement(descriptor, 5, value.isAdmin)
    descriptorEncoder.encodeBooleanElement(descriptor, 6, value.claimedFreeCredits)
    descriptorEncoder.encodeBooleanElement(descriptor, 7, value.consentedToRecord)
    descriptorEncoder.endStructure(descriptor)
  }
}
