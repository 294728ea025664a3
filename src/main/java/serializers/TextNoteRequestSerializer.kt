/*
 * Converts TextNoteRequest to and from a structure with a required text string and an optional,
 * nullable folderId. Decoding takes the two elements in either order, marks them in a bit mask and
 * requires only bit 0x1. Encoding always writes text, and writes folderId only when it is non-null
 * or the format asks for defaults. The descriptor's isOptional flags, the mask test and the encode
 * condition express the same rule and need to change together.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package serializers

import app.fenberen.apiclient.api.TextNoteRequest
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
public object TextNoteRequestSerializer :
  GeneratedSerializer<TextNoteRequest> {
  override val descriptor: SerialDescriptor = buildClassSerialDescriptor("app.fenberen.apiclient.api.TextNoteRequest") {
    element("text", String.serializer().descriptor, isOptional = false)
    element("folderId", String.serializer().nullable.descriptor, isOptional = true)
  }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      String.serializer(),
      String.serializer().nullable,
  )

  override fun deserialize(decoder: Decoder): TextNoteRequest {
    val descriptorDecoder = decoder.beginStructure(descriptor)
    // Bit mask of the elements read so far.
    var seen0 = 0
    var text: String? = null
    var folderId: String? = null
    loop@while (true) {
      when (val index = descriptorDecoder.decodeElementIndex(descriptor)) {
        0 -> {
          // decodeStringElement reads a non-null string, so text is never null once bit 0x1 is
          // set.
          text = descriptorDecoder.decodeStringElement(descriptor, 0)
          seen0 = seen0 or 0x1
        }
        1 -> {
          folderId = descriptorDecoder.decodeNullableSerializableElement(descriptor, 1,
              String.serializer(), folderId)
          seen0 = seen0 or 0x2
        }
        CompositeDecoder.DECODE_DONE -> break@loop
        else -> throw UnknownFieldException(index)
      }
    }
    descriptorDecoder.endStructure(descriptor)
    // text is required; an absent folderId keeps its null default.
    if ((seen0 and 0x1) != 0x1) throwMissingFieldException(seen0, 0x1, descriptor)
    // For example, input with only text gives seen0 = 0x1, which passes the check, and folderId
    // stays null.
    return TextNoteRequest(text = text!!, folderId = folderId)
  }

  override fun serialize(encoder: Encoder, `value`: TextNoteRequest) {
    val descriptorEncoder = encoder.beginStructure(descriptor)
    descriptorEncoder.encodeStringElement(descriptor, 0, value.text)
    // When the format does not encode defaults, a null folderId is left out, and decoding turns
    // its absence back into null.
    if (descriptorEncoder.shouldEncodeElementDefault(descriptor, 1) || value.folderId != null) {
      val stringSerializer = String.serializer()
      descriptorEncoder.encodeNullableSerializableElement(descriptor, 1, stringSerializer, value.folderId)
    }
    descriptorEncoder.endStructure(descriptor)
  }
}
