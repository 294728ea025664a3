/*
 * Converts UpdateFolderOrderRequest to and from a structure with one required element,
 * folderOrder, a list of strings. Decoding reads the list through entry 0 of childSerializers,
 * records it in a one-bit mask and fails if it never arrived. Encoding always writes the list with
 * a newly built ListSerializer(String.serializer()).
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package serializers

import app.fenberen.apiclient.api.UpdateFolderOrderRequest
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
public object UpdateFolderOrderRequestSerializer :
  GeneratedSerializer<UpdateFolderOrderRequest> {
  /**
   * The element descriptor comes from ListSerializer(String.serializer()), the serializer that
   * encode and decode use.
   */
  override val descriptor: SerialDescriptor =
      buildClassSerialDescriptor("app.fenberen.apiclient.api.UpdateFolderOrderRequest") {
    element("folderOrder", ListSerializer(String.serializer()).descriptor)
  }

  /**
   * deserialize looks up entry 0 here, so this entry decides how folderOrder is read.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      ListSerializer(String.serializer()),
  )

  @Suppress("UNCHECKED_CAST")
  override fun deserialize(decoder: Decoder): UpdateFolderOrderRequest {
    val descriptorDecoder = decoder.beginStructure(descriptor)
    val childSerializers = childSerializers()
    // Bit mask of the elements read so far.
    var seen0 = 0
    var folderOrder: List<String>? = null
    loop@while (true) {
      when (val index = descriptorDecoder.decodeElementIndex(descriptor)) {
        0 -> {
          // The cast to List<String> holds because entry 0 is ListSerializer(String.serializer());
          // the method's UNCHECKED_CAST suppression covers it.
          folderOrder = descriptorDecoder.decodeSerializableElement(descriptor, 0,
              childSerializers.get(0), folderOrder) as List<String>
          seen0 = seen0 or 0x1
        }
        CompositeDecoder.DECODE_DONE -> break@loop
        else -> throw UnknownFieldException(index)
      }
    }
    descriptorDecoder.endStructure(descriptor)
    // An absent folderOrder throws here, because bit 0x1 was never set. An empty list still sets
    // the bit and passes.
    if ((seen0 and 0x1) != 0x1) throwMissingFieldException(seen0, 0x1, descriptor)
    return UpdateFolderOrderRequest(folderOrder = folderOrder!!)
  }

  /**
   * Unlike decoding, encoding does not read childSerializers; it builds a new serializer of the
   * same kind.
   */
  @Suppress("UNCHECKED_CAST")
  override fun serialize(encoder: Encoder, `value`: UpdateFolderOrderRequest) {
    val descriptorEncoder = encoder.beginStructure(descriptor)
    descriptorEncoder.encodeSerializableElement(descriptor, 0,
        ListSerializer(String.serializer()), value.folderOrder)
    descriptorEncoder.endStructure(descriptor)
  }
}
