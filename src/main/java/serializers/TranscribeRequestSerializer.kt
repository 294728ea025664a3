/*
 * Converts TranscribeRequest to and from a structure of eight elements: two non-null strings at
 * indices 0 and 4, five nullable strings, and a nullable Double at index 6. No element is marked
 * optional, so decoding rejects input that lacks any key, even a nullable one; it accepts elements
 * in any order and records them in an eight-bit mask. Encoding writes all eight elements in index
 * order, with nulls written explicitly, so its output always meets that rule. The descriptor,
 * childSerializers and the index numbers in both methods must stay aligned.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package serializers

import app.fenberen.apiclient.api.TranscribeRequest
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
public object TranscribeRequestSerializer :
  GeneratedSerializer<TranscribeRequest> {
  /**
   * The index order set here is the one the when branches and encode calls use: 0 and 4 are the
   * non-null strings, and 6 is the Double.
   */
  override val descriptor: SerialDescriptor = buildClassSerialDescriptor("app.fenberen.apiclient.api.TranscribeRequest") {
    element("cloudflarePath", String.serializer().descriptor)
    element("audioLanguage", String.serializer().nullable.descriptor)
    element("noteLanguage", String.serializer().nullable.descriptor)
    element("audioTopic", String.serializer().nullable.descriptor)
    element("sessionId", String.serializer().descriptor)
    element("source", String.serializer().nullable.descriptor)
    element("duration", Double.serializer().nullable.descriptor)
    element("folderId", String.serializer().nullable.descriptor)
  }

  /**
   * Entries line up with the descriptor by index; only entries 0 and 4 lack the nullable wrapper.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      String.serializer(),
      String.serializer().nullable,
      String.serializer().nullable,
      String.serializer().nullable,
      String.serializer(),
      String.serializer().nullable,
      Double.serializer().nullable,
      String.serializer().nullable,
  )

  override fun deserialize(decoder: Decoder): TranscribeRequest {
    val descriptorDecoder = decoder.beginStructure(descriptor)
    // Bit mask of the elements read so far.
    var seen0 = 0
    // Every local starts null. The two non-null elements only stop being null through
    // decodeStringElement, and the mask check guards the !! applied to them below.
    var cloudflarePath: String? = null
    var audioLanguage: String? = null
    var noteLanguage: String? = null
    var audioTopic: String? = null
    var sessionId: String? = null
    var source: String? = null
    var duration: Double? = null
    var folderId: String? = null
    loop@while (true) {
      when (val index = descriptorDecoder.decodeElementIndex(descriptor)) {
        0 -> {
          cloudflarePath = descriptorDecoder.decodeStringElement(descriptor, 0)
          seen0 = seen0 or 0x1
        }
        1 -> {
          audioLanguage = descriptorDecoder.decodeNullableSerializableElement(descriptor, 1,
              String.serializer(), audioLanguage)
          seen0 = seen0 or 0x2
        }
        2 -> {
          noteLanguage = descriptorDecoder.decodeNullableSerializableElement(descriptor, 2,
              String.serializer(), noteLanguage)
          seen0 = seen0 or 0x4
        }
        3 -> {
          audioTopic = descriptorDecoder.decodeNullableSerializableElement(descriptor, 3,
              String.serializer(), audioTopic)
          seen0 = seen0 or 0x8
        }
        4 -> {
          sessionId = descriptorDecoder.decodeStringElement(descriptor, 4)
          seen0 = seen0 or 0x10
        }
        5 -> {
          source = descriptorDecoder.decodeNullableSerializableElement(descriptor, 5,
              String.serializer(), source)
          seen0 = seen0 or 0x20
        }
        6 -> {
          // duration is decoded through the nullable path with Double.serializer(), so a null in
          // the input yields a null duration rather than an error.
          duration = descriptorDecoder.decodeNullableSerializableElement(descriptor, 6,
              Double.serializer(), duration)
          seen0 = seen0 or 0x40
        }
        7 -> {
          folderId = descriptorDecoder.decodeNullableSerializableElement(descriptor, 7,
              String.serializer(), folderId)
          seen0 = seen0 or 0x80
        }
        CompositeDecoder.DECODE_DONE -> break@loop
        else -> throw UnknownFieldException(index)
      }
    }
    descriptorDecoder.endStructure(descriptor)
    // All eight elements are required, nullable ones included.
    if ((seen0 and 0xFF) != 0xFF) throwMissingFieldException(seen0, 0xFF, descriptor)
    // For example, input lacking only source leaves seen0 at 0xDF because bit 0x20 is unset, so
    // the check above throws even though source is nullable.
    return TranscribeRequest(cloudflarePath = cloudflarePath!!, audioLanguage = audioLanguage, noteLanguage = noteLanguage, audioTopic = audioTopic,
        sessionId = sessionId!!, source = source, duration = duration, folderId = folderId)
  }

  /**
   * Each nullable element goes through encodeNullableSerializableElement with no
   * shouldEncodeElementDefault test, so null values are always written rather than skipped.
   */
  override fun serialize(encoder: Encoder, `value`: TranscribeRequest) {
    val descriptorEncoder = encoder.beginStructure(descriptor)
    descriptorEncoder.encodeStringElement(descriptor, 0, value.cloudflarePath)
    val audioLanguageSerializer = String.serializer()
    descriptorEncoder.encodeNullableSerializableElement(descriptor, 1, audioLanguageSerializer, value.audioLanguage)
    val noteLanguageSerializer = String.serializer()
    descriptorEncoder.encodeNullableSerializableElement(descriptor, 2, noteLanguageSerializer, value.noteLanguage)
    val audioTopicSerializer = String.serializer()
    descriptorEncoder.encodeNullableSerializableElement(descriptor, 3, audioTopicSerializer, value.audioTopic)
    descriptorEncoder.encodeStringElement(descriptor, 4, value.sessionId)
    val sourceSerializer = String.serializer()
    descriptorEncoder.encodeNullableSerializableElement(descriptor, 5, sourceSerializer, value.source)
    val durationSerializer = Double.serializer()
    descriptorEncoder.encodeNullableSerializableElement(descriptor, 6, durationSerializer, value.duration)
    val folderIdSerializer = String.serializer()
    descriptorEncoder.encodeNullableSerializableElement(descriptor, 7, folderIdSerializer, value.folderId)
    descriptorEncoder.endStructure(descriptor)
  }
}
