package serializers

import app.fenberen.apiclient.api.FolderRecordingsPagination
import app.fenberen.apiclient.api.GetFolderResponse
import descriptors.SerialDescriptor
import encoding.Decoder
import encoding.Encoder
import generated.GeneratedSerializer
import generated.PluginGeneratedSerialDescriptorImpl
import serialization.KSerializer
import app.serialization.MissingFieldException

public object GetFolderResponseSerializer : GeneratedSerializer<GetFolderResponse> {
  public override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptorImpl("app.fenberen.apiclient.api.GetFolderResponse", this, 2).apply {
    addElement("recordings", false)
    addElement("pagination", false)
  }

  /**
   * The recordings serializer comes from the class's own table, so the same serializer is used for
   * decoding and encoding.
   */
  public override fun childSerializers(): Array<KSerializer<*>> =
      arrayOf(GetFolderResponse.childSerializers[0], FolderRecordingsPaginationSerializer)

  public override fun deserialize(decoder: Decoder): GetFolderResponse {
    val decoder = decoder.beginStructure(descriptor)
    // Bit i is set once element i has been read
    var seen = 0
    var recordings: List<Any>? = null
    var pagination: FolderRecordingsPagination? = null
    val (recordingsSerializer: KSerializer<*>, _) = GetFolderResponse.childSerializers
    var input = true
    while (input) {
      // Keys may arrive in any order; -1 ends the loop, and an unknown index throws.
      when (val index = decoder.decodeElementIndex(descriptor)) {
        0 -> {
          // The list read so far is passed back as the previous value if the key repeats.
          recordings = decoder.decodeSerializableElement(descriptor, index, recordingsSerializer, recordings) as List<Any>?
          seen = seen or 1
        }
        1 -> {
          pagination = decoder.decodeSerializableElement(descriptor, index,
              FolderRecordingsPaginationSerializer, pagination)
          seen = seen or 2
        }
        -1 -> input = false
        else -> throw MissingFieldException(index)
      }
    }
    decoder.endStructure(descriptor)
    // seen is 3 when both keys arrived and 1 when pagination was absent. Null fields are
    // placeholders unless their bit is set.
    return GetFolderResponse(seen, recordings, pagination)
  }

  public override fun serialize(encoder: Encoder, `value`: GetFolderResponse) {
    val encoder = encoder.beginStructure(descriptor)
    val (recordingsSerializer: KSerializer<*>, _) = GetFolderResponse.childSerializers
    // The star-projected serializer is cast so it accepts value.recordings.
    encoder.encodeSerializableElement(descriptor, 0, recordingsSerializer as KSerializer<Any?>, value.recordings)
    encoder.encodeSerializableElement(descriptor, 1, FolderRecordingsPaginationSerializer,
        value.pagination)
    encoder.endStructure(descriptor)
  }
}
