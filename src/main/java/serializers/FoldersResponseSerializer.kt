package serializers

import app.fenberen.apiclient.api.FoldersResponse
import descriptors.SerialDescriptor
import encoding.Decoder
import encoding.Encoder
import generated.GeneratedSerializer
import generated.IntSerializer
import generated.PluginGeneratedSerialDescriptorImpl
import serialization.KSerializer
import app.serialization.MissingFieldException

object FoldersResponseSerializer : GeneratedSerializer<FoldersResponse> {
  /**
   * Both elements are required (isOptional = false). Indices 0 and 1 follow the addElement order,
   * and serialize must use the same indices.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptorImpl("app.fenberen.apiclient.api.FoldersResponse", this, 2).apply {
    addElement("recordingCount", false)
    addElement("folders", false)
  }

  override fun childSerializers(): Array<KSerializer<*>> {
    val (_, foldersSerializer) = FoldersResponse.serializers
    return arrayOf(IntSerializer, foldersSerializer)
  }

  override fun deserialize(decoder: Decoder): FoldersResponse {
    val decoder = decoder.beginStructure(descriptor)
    // Bit i is set once element i has been read
    var seen = 0
    var recordingCount = 0
    var folders: List<Any>? = null
    val (_, foldersSerializer) = FoldersResponse.serializers
    var input = true

    while (input) {
      // -1 ends the structure; any index the descriptor doesn't define throws.
      when (val index = decoder.decodeElementIndex(descriptor)) {
        -1 -> input = false
        0 -> {
          recordingCount = decoder.decodeIntElement(descriptor, index)
          seen = seen or 1
        }
        1 -> {
          // The list read so far is passed back as the previous value in case the key repeats.
          folders = decoder.decodeSerializableElement(descriptor, index, foldersSerializer, folders) as List<Any>?
          seen = seen or 2
        }
        else -> throw MissingFieldException(index)
      }
    }
    return decoder.endStructure(descriptor).let {
      // seen travels with the values, so 0 and null are placeholders. For example, seen = 1 means
      // folders never arrived.
      FoldersResponse(seen, recordingCount, folders)
    }
  }

  override fun serialize(encoder: Encoder, value: FoldersResponse) {
    val encoder = encoder.beginStructure(descriptor)
    val (_, foldersSerializer) = FoldersResponse.serializers
    encoder.encodeIntElement(descriptor, 0, value.recordingCount)
    // Written after recordingCount, keeping index order 0 then 1.
    encoder.encodeSerializableElement(descriptor, 1, foldersSerializer as KSerializer<Any?>, value.folders)
    encoder.endStructure(descriptor)
  }
}
