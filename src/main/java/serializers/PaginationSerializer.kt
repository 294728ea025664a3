/*
 * Serializes Pagination as three elements declared non-optional: currentPage and totalCount as
 * Int, and hasNextPage as Boolean. Decoding reads them in any order into defaults of 0, false and
 * 0, and records each one in a bit of seen. It passes that mask, unchecked here, to the Pagination
 * constructor as its first argument. Encoding writes the three values in index order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package serializers

import app.fenberen.apiclient.api.Pagination
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException

public object PaginationSerializer : GeneratedSerializer<Pagination> {
  public override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("app.fenberen.apiclient.api.Pagination", this, 3).apply {
        addElement("currentPage", false)
        addElement("hasNextPage", false)
        addElement("totalCount", false)
      }

  /**
   * The order IntSerializer, BooleanSerializer, IntSerializer mirrors indices 0, 1 and 2 in the
   * descriptor.
   */
  public override fun childSerializers(): Array<KSerializer<*>> =
      arrayOf(IntSerializer, BooleanSerializer, IntSerializer)

  public override fun deserialize(decoder: Decoder): Pagination {
    val decoder = decoder.beginStructure(descriptor)
    // Bit i is set once element i has been read
    var seen = 0
    // These defaults stay in place until the matching index is read, and seen tells which of them
    // came from the input.
    var currentPage = 0
    var hasNextPage = false
    var totalCount = 0
    var input = true
    while (input) {
      when (val index = decoder.decodeElementIndex(descriptor)) {
        0 -> {
          currentPage = decoder.decodeIntElement(descriptor, index)
          seen = seen or 1
        }
        1 -> {
          hasNextPage = decoder.decodeBooleanElement(descriptor, index)
          seen = seen or 2
        }
        2 -> {
          totalCount = decoder.decodeIntElement(descriptor, index)
          // The bit values 1, 2 and 4 map to indices 0, 1 and 2, so reading all three gives seen =
          // 7.
          seen = seen or 4
        }
        CompositeDecoder.DECODE_DONE -> input = false
        else -> throw UnknownFieldException(index)
      }
    }
    decoder.endStructure(descriptor)
    // The argument order differs from the descriptor: after seen, totalCount comes before
    // hasNextPage.
    return Pagination(seen, currentPage, totalCount, hasNextPage)
  }

  public override fun serialize(encoder: Encoder, `value`: Pagination) {
    val encoder = encoder.beginStructure(descriptor)
    encoder.encodeIntElement(descriptor, 0, value.currentPage)
    encoder.encodeBooleanElement(descriptor, 1, value.hasNextPage)
    encoder.encodeIntElement(descriptor, 2, value.totalCount)
    encoder.endStructure(descriptor)
  }
}
