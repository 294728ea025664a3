/*
 * Converts TranslateNoteRequest to and from a structure of three elements: two nullable id strings
 * at indices 0 and 1 and a non-null language string at index 2. None is marked optional, so
 * decoding requires all three keys. Encoding writes all three in index order with explicit nulls,
 * so its output always satisfies the decoder. During decoding, elements may arrive in any order
 * and are tracked in a three-bit mask.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package serializers

import app.fenberen.apiclient.api.TranslateNoteRequest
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
public object TranslateNoteRequestSerializer :
  GeneratedSerializer<TranslateNoteRequest> {
  override val descriptor: SerialDescriptor =
      buildClassSerialDescriptor("app.fenberen.apiclient.api.TranslateNoteRequest") {
    element("appleId", String.serializer().nullable.descriptor)
    element("googleId", String.serializer().nullable.descriptor)
    element("language", String.serializer().descriptor)
  }

  /**
   * Entry i serves descriptor element i; the first two entries are nullable so that they accept
   * explicit nulls.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      String.serializer().nullable,
      String.serializer().nullable,
      String.serializer(),
  )

  override fun deserialize(decoder: Decoder): TranslateNoteRequest {
    val descriptorDecoder = decoder.beginStructure(descriptor)
    // Bit mask of the elements read so far.
    var seen0 = 0
    var appleId: String? = null
    var googleId: String? = null
    // Only language goes through !! below; the two ids can still be null after being read as null.
    var language: String? = null
    loop@while (true) {
      when (val index = descriptorDecoder.decodeElementIndex(descriptor)) {
        0 -> {
          appleId = descriptorDecoder.decodeNullableSerializableElement(descriptor, 0,
              String.serializer(), appleId)
          seen0 = seen0 or 0x1
        }
        1 -> {
          googleId = descriptorDecoder.decodeNullableSerializableElement(descriptor, 1,
              String.serializer(), googleId)
          seen0 = seen0 or 0x2
        }
        2 -> {
          language = descriptorDecoder.decodeStringElement(descriptor, 2)
          seen0 = seen0 or 0x4
        }
        CompositeDecoder.DECODE_DONE -> break@loop
        else -> throw UnknownFieldException(index)
      }
    }
    descriptorDecoder.endStructure(descriptor)
    // All three elements are required, the nullable ids included.
    if ((seen0 and 0x7) != 0x7) throwMissingFieldException(seen0, 0x7, descriptor)
    // For example, input with both ids null and a language sets seen0 to 0x7 and passes. Dropping
    // the key at index 0 or index 1 gives 0x6 or 0x5 and fails the check.
    return TranslateNoteRequest(appleId = appleId, googleId = googleId, language = language!!)
  }

  /**
   * Writes the ids first and language last, keeping the descriptor's index order.
   */
  override fun serialize(encoder: Encoder, `value`: TranslateNoteRequest) {
    val descriptorEncoder = encoder.beginStructure(descriptor)
    val appleIdSerializer = String.serializer()
    descriptorEncoder.encodeNullableSerializableElement(descriptor, 0, appleIdSerializer, value.appleId)
    val googleIdSerializer = String.serializer()
    descriptorEncoder.encodeNullableSerializableElement(descriptor, 1, googleIdSerializer, value.googleId)
    descriptorEncoder.encodeStringElement(descriptor, 2, value.language)
    descriptorEncoder.endStructure(descriptor)
  }
}
