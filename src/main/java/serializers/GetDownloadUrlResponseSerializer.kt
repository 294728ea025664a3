/*
 * Serializes GetDownloadUrlResponse, whose only element is a required, non-null url String at
 * index 0. Decoding reads url whenever the decoder reports index 0 and records it in bit 1 of
 * seen. After endStructure, it throws a missing-field error if url never came. Encoding writes url
 * and closes the structure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package serializers

import app.fenberen.apiclient.api.GetDownloadUrlResponse
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.throwMissingFieldException

public object GetDownloadUrlResponseSerializer : GeneratedSerializer<GetDownloadUrlResponse> {
  public override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("app.fenberen.apiclient.api.GetDownloadUrlResponse", this,
      1).apply {
        addElement("url", false)
      }

  /**
   * A plain, non-nullable StringSerializer, matching decodeStringElement and encodeStringElement.
   */
  public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer)

  public override fun deserialize(decoder: Decoder): GetDownloadUrlResponse {
    val decoder = decoder.beginStructure(descriptor)
    // Bit i is set once element i has been read
    var seen = 0
    // Nullable only so it can start empty before the loop. The seen check ensures it holds a
    // decoded string before url!! runs.
    var url: String? = null
    var input = true
    while (input) {
      when (val index = decoder.decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> input = false
        0 -> {
          url = decoder.decodeStringElement(descriptor, index)
          seen = seen or 1
        }
        else -> throw UnknownFieldException(index)
      }
    }
    decoder.endStructure(descriptor)
    // For example, an empty object leaves seen = 0, and 0 and 1 is 0, not 1, so this throws.
    if ((seen and 1) != 1) throwMissingFieldException(seen, 1, descriptor)
    return GetDownloadUrlResponse(url = url!!)
  }

  public override fun serialize(encoder: Encoder, `value`: GetDownloadUrlResponse) {
    val encoder = encoder.beginStructure(descriptor)
    encoder.encodeStringElement(descriptor, 0, value.url)
    encoder.endStructure(descriptor)
  }
}
