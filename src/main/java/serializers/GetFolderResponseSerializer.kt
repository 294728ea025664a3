/*
 * Serializes GetFolderResponse, which holds a list of Recording at index 0 and a
 * FolderRecordingsPagination at index 1, both required. deserialize accepts the two elements in
 * either order and sets bit 1 or bit 2 in seen for each. After endStructure, it throws a
 * missing-field error unless both bits are set, and only then casts the list and unwraps
 * pagination. serialize writes recordings and then pagination.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package serializers

import app.fenberen.apiclient.api.FolderRecordingsPagination
import app.fenberen.apiclient.api.GetFolderResponse
import app.fenberen.apiclient.api.Recording
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.builtins.ListSerializer

public object GetFolderResponseSerializer : GeneratedSerializer<GetFolderResponse> {
  public override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("app.fenberen.apiclient.api.GetFolderResponse", this, 2).apply {
    addElement("recordings", false)
    // Both elements are non-optional, so deserialize requires both of their bits.
    addElement("pagination", false)
  }

  /**
   * The recordings serializer is ListSerializer(RecordingSerializer), the same serializer used for
   * decoding and encoding.
   */
  public override fun childSerializers(): Array<KSerializer<*>> =
      arrayOf(ListSerializer(RecordingSerializer), FolderRecordingsPaginationSerializer)

  public override fun deserialize(decoder: Decoder): GetFolderResponse {
    val decoder = decoder.beginStructure(descriptor)
    // Bit i is set once element i has been read
    var seen = 0
    var recordings: List<Any>? = null
    var pagination: FolderRecordingsPagination? = null
    // A new list serializer is built on each call, the same way as in childSerializers and
    // serialize, so all three agree on the format of element 0.
    val recordingsSerializer: KSerializer<*> = ListSerializer(RecordingSerializer)
    var input = true
    while (input) {
      when (val index = decoder.decodeElementIndex(descriptor)) {
        0 -> {
          // The list decoded so far is passed as the previous value, which a decoder may use if
          // recordings appears twice.
          recordings = decoder.decodeSerializableElement(descriptor, index, recordingsSerializer, recordings) as List<Any>?
          seen = seen or 1
        }
        1 -> {
          pagination = decoder.decodeSerializableElement(descriptor, index,
              FolderRecordingsPaginationSerializer, pagination)
          seen = seen or 2
        }
        CompositeDecoder.DECODE_DONE -> input = false
        else -> throw UnknownFieldException(index)
      }
    }
    decoder.endStructure(descriptor)
    // For example, input with only recordings gives seen = 1, and 1 and 3 is 1, not 3, so decoding
    // fails here before pagination!! could throw.
    if ((seen and 3) != 3) throwMissingFieldException(seen, 3, descriptor)
    return GetFolderResponse(recordings = recordings as List<Recording>, pagination = pagination!!)
  }

  public override fun serialize(encoder: Encoder, `value`: GetFolderResponse) {
    val encoder = encoder.beginStructure(descriptor)
    val recordingsSerializer: KSerializer<*> = ListSerializer(RecordingSerializer)
    encoder.encodeSerializableElement(descriptor, 0, recordingsSerializer as KSerializer<Any?>, value.recordings)
    encoder.encodeSerializableElement(descriptor, 1, FolderRecordingsPaginationSerializer,
        value.pagination)
    encoder.endStructure(descriptor)
  }
}
