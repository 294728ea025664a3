package serializers

import app.fenberen.apiclient.api.PaginatedRecordings
import app.fenberen.apiclient.api.Pagination
import descriptors.SerialDescriptor
import encoding.Decoder
import encoding.Encoder
import generated.GeneratedSerializer
import generated.PluginGeneratedSerialDescriptorImpl
import serialization.KSerializer
import app.serialization.MissingFieldException

public object PaginatedRecordingsSerializer : GeneratedSerializer<PaginatedRecordings> {
  public override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptorImpl("app.fenberen.apiclient.api.PaginatedRecordings", this, 2).apply {
        addElement("recordings", false)
        addElement("pagination", false)
      }

  /**
   * Element 0 reuses the serializer from the class's own table, so decoding and encoding share it.
   */
  public override fun childSerializers(): Array<KSerializer<*>> =
      arrayOf(PaginatedRecordings.childSerializers[0], PaginationSerializer)

  public override fun deserialize(decoder: Decoder): PaginatedRecordings {
    val decoder = decoder.beginStructure(descriptor)
    // Bit i is set once element i has been read
    var seen = 0
    var recordings: List<Any>? = null
    var pagination: Pagination? = null
    val (recordingsSerializer: KSerializer<*>, _) = PaginatedRecordings.childSerializers
    var input = true
    while (input) {
      // Branch order doesn't matter; -1 ends the loop, and an index outside 0..1 throws.
      when (val index = decoder.decodeElementIndex(descriptor)) {
        0 -> {
          // The previous list is handed back so a repeated key is decoded against it.
          recordings = decoder.decodeSerializableElement(descriptor, index, recordingsSerializer, recordings) as List<Any>?
          seen = seen or 1
        }
        1 -> {
          pagination = decoder.decodeSerializableElement(descriptor, index, PaginationSerializer,
              pagination)
          seen = seen or 2
        }
        -1 -> input = false
        else -> throw MissingFieldException(index)
      }
    }
    decoder.endStructure(descriptor)
    // For example, seen = 2 means only pagination arrived and recordings is a placeholder null.
    return PaginatedRecordings(seen, recordings, pagination)
  }

  public override fun serialize(encoder: Encoder, `value`: PaginatedRecordings) {
    val encoder = encoder.beginStructure(descriptor)
    val (recordingsSerializer: KSerializer<*>, _) = PaginatedRecordings.childSerializers
    // Cast from the star projection so value.recordings can be passed; indices match decoding.
    encoder.encodeSerializableElement(descriptor, 0, recordingsSerializer as KSerializer<Any?>, value.recordings)
    encoder.encodeSerializableElement(descriptor, 1, PaginationSerializer, value.pagination)
    encoder.endStructure(descriptor)
  }
}
