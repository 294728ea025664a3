/*
 * Serializes PaginatedRecordings, a pair of a Recording list at index 0 and a Pagination at index
 * 1, both non-optional. Decoding loops on decodeElementIndex until DECODE_DONE, stores whichever
 * element arrives and sets its bit in seen. Once the structure is closed, any mask other than 3
 * raises a missing-field error. Encoding writes the list with a freshly built ListSerializer and
 * then the Pagination through PaginationSerializer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package serializers

import app.fenberen.apiclient.api.PaginatedRecordings
import app.fenberen.apiclient.api.Pagination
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

public object PaginatedRecordingsSerializer : GeneratedSerializer<PaginatedRecordings> {
  public override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("app.fenberen.apiclient.api.PaginatedRecordings", this, 2).apply {
        addElement("recordings", false)
        addElement("pagination", false)
      }

  /**
   * Element 0 is ListSerializer(RecordingSerializer), as in decoding and encoding.
   */
  public override fun childSerializers(): Array<KSerializer<*>> =
      arrayOf(ListSerializer(RecordingSerializer), PaginationSerializer)

  public override fun deserialize(decoder: Decoder): PaginatedRecordings {
    val decoder = decoder.beginStructure(descriptor)
    // Bit i is set once element i has been read
    var seen = 0
    var recordings: List<Any>? = null
    var pagination: Pagination? = null
    // Built on each call the same way as element 0 in childSerializers, so decoding uses the
    // advertised format.
    val recordingsSerializer: KSerializer<*> = ListSerializer(RecordingSerializer)
    var input = true
    while (input) {
      when (val index = decoder.decodeElementIndex(descriptor)) {
        0 -> {
          recordings = decoder.decodeSerializableElement(descriptor, index, recordingsSerializer, recordings) as List<Any>?
          seen = seen or 1
        }
        1 -> {
          // Delegates to PaginationSerializer, which builds the Pagination from its own three
          // elements.
          pagination = decoder.decodeSerializableElement(descriptor, index, PaginationSerializer,
              pagination)
          seen = seen or 2
        }
        CompositeDecoder.DECODE_DONE -> input = false
        else -> throw UnknownFieldException(index)
      }
    }
    decoder.endStructure(descriptor)
    // With only pagination present, seen = 2 and 2 and 3 = 2, so this throws; only seen = 3
    // reaches the casts below.
    if ((seen and 3) != 3) throwMissingFieldException(seen, 3, descriptor)
    // Both values are non-null once both bits are set, so pagination!! holds here.
    return PaginatedRecordings(recordings = recordings as List<Recording>, pagination = pagination!!)
  }

  public override fun serialize(encoder: Encoder, `value`: PaginatedRecordings) {
    val encoder = encoder.beginStructure(descriptor)
    val recordingsSerializer: KSerializer<*> = ListSerializer(RecordingSerializer)
    // Recordings go out first at index 0, through the same kind of list serializer that decoding
    // uses.
    encoder.encodeSerializableElement(descriptor, 0, recordingsSerializer as KSerializer<Any?>, value.recordings)
    encoder.encodeSerializableElement(descriptor, 1, PaginationSerializer, value.pagination)
    encoder.endStructure(descriptor)
  }
}
