package serializers

import app.fenberen.apiclient.api.UpdateFolderOrderRequest
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
public object UpdateFolderOrderRequestSerializer :
  GeneratedSerializer<UpdateFolderOrderRequest> {
  /**
   * The element descriptor comes from the class's shared childSerializers, which keeps it in step
   * with encode and decode.
   */
  override val descriptor: SerialDescriptor =
      buildClassSerialDescriptor("app.fenberen.apiclient.api.UpdateFolderOrderRequest") {
    element("folderOrder", UpdateFolderOrderRequest.childSerializers.get(0).descriptor)
  }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      UpdateFolderOrderRequest.childSerializers.get(0),
  )

  @Suppress("UNCHECKED_CAST")
  override fun deserialize(decoder: Decoder): UpdateFolderOrderRequest {
    val descriptorDecoder = decoder.beginStructure(descriptor)
    // The shared array holds KSerializer<*>, so the decoded value is cast back to List<String>.
    val childSerializers = UpdateFolderOrderRequest.childSerializers
    // Bit mask of the elements read so far.
    var seen0 = 0
    var folderOrder: List<String>? = null
    loop@while (true) {
      when (val index = descriptorDecoder.decodeElementIndex(descriptor)) {
        0 -> {
          folderOrder = descriptorDecoder.decodeSerializableElement(descriptor, 0,
              childSerializers.get(0), folderOrder) as List<String>
          // There is only one element, so the mask is 0x1 when folderOrder arrives and 0
          // otherwise.
          seen0 = seen0 or 0x1
        }
        -1 -> break@loop
        else -> throw UnknownFieldException(index)
      }
    }
    descriptorDecoder.endStructure(descriptor)
    // An empty input object reaches this point with folderOrder null and the mask 0.
    return UpdateFolderOrderRequest(seen0, folderOrder)
  }

  @Suppress("UNCHECKED_CAST")
  override fun serialize(encoder: Encoder, `value`: UpdateFolderOrderRequest) {
    val descriptorEncoder = encoder.beginStructure(descriptor)
    // The list is always written; an empty list is encoded as an empty list, not skipped.
    descriptorEncoder.encodeSerializableElement(descriptor, 0,
        UpdateFolderOrderRequest.childSerializers.get(0) as KSerializer<List<String>>, value.folderOrder)
    descriptorEncoder.endStructure(descriptor)
  }
}
