/*
 * Converts BulkUpdateFolderRequest to and from a structure with two required elements, idsToAdd
 * and idsToRemove, each a list of strings. Both directions use
 * ListSerializer(String.serializer()): deserialize takes it from the childSerializers array, and
 * serialize builds fresh instances. Decoding accepts the two lists in either order, marks each in
 * a two-bit mask and fails unless both arrived. Encoding always writes both lists, including empty
 * ones.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package serializers

import app.fenberen.apiclient.api.BulkUpdateFolderRequest
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
public object BulkUpdateFolderRequestSerializer :
  GeneratedSerializer<BulkUpdateFolderRequest> {
  /**
   * Element descriptors come from ListSerializer(String.serializer()), the same list serializer
   * that encoding and decoding use.
   */
  override val descriptor: SerialDescriptor =
      buildClassSerialDescriptor("app.fenberen.apiclient.api.BulkUpdateFolderRequest") {
    element("idsToAdd", ListSerializer(String.serializer()).descriptor)
    element("idsToRemove", ListSerializer(String.serializer()).descriptor)
  }

  /**
   * Returns those same list serializers: index 0 for idsToAdd, index 1 for idsToRemove.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      ListSerializer(String.serializer()),
      ListSerializer(String.serializer()),
  )

  @Suppress("UNCHECKED_CAST")
  override fun deserialize(decoder: Decoder): BulkUpdateFolderRequest {
    val descriptorDecoder = decoder.beginStructure(descriptor)
    // deserialize looks serializers up by element index in this array, so the array order must
    // match the descriptor's element order.
    val childSerializers = childSerializers()
    // Bit mask of the elements read so far.
    var seen0 = 0
    var idsToAdd: List<String>? = null
    var idsToRemove: List<String>? = null
    loop@while (true) {
      when (val index = descriptorDecoder.decodeElementIndex(descriptor)) {
        0 -> {
          // The cast to List<String> holds because entry 0 of childSerializers is
          // ListSerializer(String.serializer()); the method's UNCHECKED_CAST suppression covers
          // it.
          idsToAdd = descriptorDecoder.decodeSerializableElement(descriptor, 0,
              childSerializers.get(0), idsToAdd) as List<String>
          seen0 = seen0 or 0x1
        }
        1 -> {
          idsToRemove = descriptorDecoder.decodeSerializableElement(descriptor, 1,
              childSerializers.get(1), idsToRemove) as List<String>
          seen0 = seen0 or 0x2
        }
        CompositeDecoder.DECODE_DONE -> break@loop
        else -> throw UnknownFieldException(index)
      }
    }
    descriptorDecoder.endStructure(descriptor)
    // Both lists are required.
    if ((seen0 and 0x3) != 0x3) throwMissingFieldException(seen0, 0x3, descriptor)
    // After the 0x3 check both variables are set, so the !! operators cannot fail. For example,
    // input with only idsToAdd gives seen0 = 0x1 and is rejected above.
    return BulkUpdateFolderRequest(idsToAdd = idsToAdd!!, idsToRemove = idsToRemove!!)
  }

  /**
   * Both lists are written in index order with no default skipping.
   */
  @Suppress("UNCHECKED_CAST")
  override fun serialize(encoder: Encoder, `value`: BulkUpdateFolderRequest) {
    val descriptorEncoder = encoder.beginStructure(descriptor)
    descriptorEncoder.encodeSerializableElement(descriptor, 0,
        ListSerializer(String.serializer()), value.idsToAdd)
    descriptorEncoder.encodeSerializableElement(descriptor, 1,
        ListSerializer(String.serializer()), value.idsToRemove)
    descriptorEncoder.endStructure(descriptor)
  }
}
