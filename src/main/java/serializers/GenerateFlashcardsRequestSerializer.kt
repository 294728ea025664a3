/*
 * Serializes GenerateFlashcardsRequest, whose single element appleId is a nullable String that
 * must still be present in the input. deserialize loops over the indices the decoder reports and
 * records in bit 1 that appleId arrived. After endStructure, it fails if appleId never did.
 * serialize writes appleId at index 0, null included.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package serializers

import app.fenberen.apiclient.api.GenerateFlashcardsRequest
import kotlinx.serialization.builtins.nullable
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

public object GenerateFlashcardsRequestSerializer : GeneratedSerializer<GenerateFlashcardsRequest> {
  public override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("app.fenberen.apiclient.api.GenerateFlashcardsRequest", this, 1).apply {
        // False marks appleId as non-optional, which is why deserialize demands the element even
        // though its value may be null.
        addElement("appleId", false)
      }

  /**
   * The nullable wrapper matches the nullable element calls that deserialize and serialize make
   * for index 0.
   */
  public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer.nullable)

  public override fun deserialize(decoder: Decoder): GenerateFlashcardsRequest {
    val decoder = decoder.beginStructure(descriptor)
    // Bit i is set once element i has been read
    var seen = 0
    var appleId: String? = null
    var input = true
    while (input) {
      when (val index = decoder.decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> input = false
        0 -> {
          // An explicit null is accepted and still sets the bit. For example, input with appleId
          // set to null yields seen = 1 and passes the check.
          appleId = decoder.decodeNullableSerializableElement(descriptor, index,
              StringSerializer, appleId)
          seen = seen or 1
        }
        else -> throw UnknownFieldException(index)
      }
    }
    decoder.endStructure(descriptor)
    // seen tells an absent appleId, which fails here, from an explicit null.
    if ((seen and 1) != 1) throwMissingFieldException(seen, 1, descriptor)
    return GenerateFlashcardsRequest(appleId = appleId)
  }

  public override fun serialize(encoder: Encoder, `value`: GenerateFlashcardsRequest) {
    val encoder = encoder.beginStructure(descriptor)
    encoder.encodeNullableSerializableElement(descriptor, 0, StringSerializer, value.appleId)
    encoder.endStructure(descriptor)
  }
}
