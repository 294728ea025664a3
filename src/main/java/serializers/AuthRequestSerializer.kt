/*
 * Converts AuthRequest to and from any kotlinx.serialization format as a structure of five
 * elements: four nullable strings and one boolean. The descriptor fixes each element's name and
 * index, and childSerializers, deserialize and serialize all address elements by those same
 * indices, so they must change together. Decoding accepts elements in any order, records each in a
 * bit mask and requires only consentedToTerms. Encoding leaves out null strings unless the format
 * asks for defaults. The file-level suppression lets the code reach kotlinx.serialization
 * internals such as GeneratedSerializer and throwMissingFieldException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package serializers

import app.fenberen.apiclient.api.AuthRequest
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
public object AuthRequestSerializer :
  GeneratedSerializer<AuthRequest> {
  /**
   * The element order here defines indices 0 to 4, which are used everywhere below; isOptional =
   * true on the four strings is what allows them to be absent from the input.
   */
  override val descriptor: SerialDescriptor = buildClassSerialDescriptor("app.fenberen.apiclient.api.AuthRequest") {
    element("userIdentifier", String.serializer().nullable.descriptor, isOptional = true)
    element("idToken", String.serializer().nullable.descriptor, isOptional = true)
    element("email", String.serializer().nullable.descriptor, isOptional = true)
    element("googleId", String.serializer().nullable.descriptor, isOptional = true)
    element("consentedToTerms", Boolean.serializer().descriptor, isOptional = false)
  }

  /**
   * Entry i must be the serializer for descriptor element i; the strings are wrapped in nullable
   * to match their nullable descriptors.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      String.serializer().nullable,
      String.serializer().nullable,
      String.serializer().nullable,
      String.serializer().nullable,
      Boolean.serializer(),
  )

  /**
   * Reads elements in whatever order the decoder reports them until DECODE_DONE. For example,
   * input with only email and consentedToTerms sets seen0 to 0x4 or 0x10 = 0x14, which passes the
   * 0x10 check, and the other three strings stay null.
   */
  override fun deserialize(decoder: Decoder): AuthRequest {
    val descriptorDecoder = decoder.beginStructure(descriptor)
    // Bit mask of the elements read so far.
    var seen0 = 0
    var userIdentifier: String? = null
    var idToken: String? = null
    var email: String? = null
    var googleId: String? = null
    // False is only a placeholder; the mask check below rejects input that never set this element,
    // so an absent value does not become false.
    var consentedToTerms = false
    loop@while (true) {
      when (val index = descriptorDecoder.decodeElementIndex(descriptor)) {
        0 -> {
          userIdentifier = descriptorDecoder.decodeNullableSerializableElement(descriptor, 0,
              String.serializer(), userIdentifier)
          seen0 = seen0 or 0x1
        }
        1 -> {
          idToken = descriptorDecoder.decodeNullableSerializableElement(descriptor, 1,
              String.serializer(), idToken)
          seen0 = seen0 or 0x2
        }
        2 -> {
          email = descriptorDecoder.decodeNullableSerializableElement(descriptor, 2,
              String.serializer(), email)
          seen0 = seen0 or 0x4
        }
        3 -> {
          googleId = descriptorDecoder.decodeNullableSerializableElement(descriptor, 3,
              String.serializer(), googleId)
          seen0 = seen0 or 0x8
        }
        4 -> {
          consentedToTerms = descriptorDecoder.decodeBooleanElement(descriptor, 4)
          seen0 = seen0 or 0x10
        }
        // Any index other than 0 to 4 and DECODE_DONE falls to the next branch and throws
        // UnknownFieldException.
        CompositeDecoder.DECODE_DONE -> break@loop
        else -> throw UnknownFieldException(index)
      }
    }
    descriptorDecoder.endStructure(descriptor)
    // Only consentedToTerms is required; the optional strings keep their null defaults when absent.
    if ((seen0 and 0x10) != 0x10) throwMissingFieldException(seen0, 0x10, descriptor)
    return AuthRequest(userIdentifier = userIdentifier, idToken = idToken, email = email, googleId = googleId, consentedToTerms = consentedToTerms)
  }

  override fun serialize(encoder: Encoder, `value`: AuthRequest) {
    val descriptorEncoder = encoder.beginStructure(descriptor)
    // shouldEncodeElementDefault lets the format decide whether defaults are written. When it says
    // no, a null string is omitted, and null is exactly what decoding yields for an absent
    // element, so the output decodes to the same values.
    if (descriptorEncoder.shouldEncodeElementDefault(descriptor, 0) || value.userIdentifier != null) {
      val stringSerializer = String.serializer()
      descriptorEncoder.encodeNullableSerializableElement(descriptor, 0, stringSerializer,
          value.userIdentifier)
    }
    if (descriptorEncoder.shouldEncodeElementDefault(descriptor, 1) || value.idToken != null) {
      val stringSerializer = String.serializer()
      descriptorEncoder.encodeNullableSerializableElement(descriptor, 1, stringSerializer, value.idToken)
    }
    if (descriptorEncoder.shouldEncodeElementDefault(descriptor, 2) || value.email != null) {
      val stringSerializer = String.serializer()
      descriptorEncoder.encodeNullableSerializableElement(descriptor, 2, stringSerializer, value.email)
    }
    if (descriptorEncoder.shouldEncodeElementDefault(descriptor, 3) || value.googleId != null) {
      val stringSerializer = String.serializer()
      descriptorEncoder.encodeNullableSerializableElement(descriptor, 3, stringSerializer, value.googleId)
    }
    // This element has no default test and is always written, which matches the decoder's
    // requirement for bit 0x10.
    descriptorEncoder.encodeBooleanElement(descriptor, 4, value.consentedToTerms)
    descriptorEncoder.endStructure(descriptor)
  }
}
