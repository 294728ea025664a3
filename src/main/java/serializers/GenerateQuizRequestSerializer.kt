/*
 * Encodes and decodes GenerateQuizRequest, a one-element structure that holds a nullable appleId
 * String. Decoding walks the indices the decoder returns until DECODE_DONE and sets bit 1 of seen
 * when index 0 arrives. After closing the structure, it throws a missing-field error if that bit
 * is clear. Encoding writes appleId at index 0 even when it is null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package serializers

import app.fenberen.apiclient.api.GenerateQuizRequest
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

public object GenerateQuizRequestSerializer : GeneratedSerializer<GenerateQuizRequest> {
  public override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("app.fenberen.apiclient.api.GenerateQuizRequest", this, 1).apply {
    // Declared non-optional, so input without appleId is rejected rather than defaulted to null.
    addElement("appleId", false)
  }

  /**
   * StringSerializer.nullable pairs with the nullable element calls in deserialize and serialize.
   */
  public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer.nullable)

  public override fun deserialize(decoder: Decoder): GenerateQuizRequest {
    val decoder = decoder.beginStructure(descriptor)
    // Bit i is set once element i has been read
    var seen = 0
    var appleId: String? = null
    var input = true
    while (input) {
      when (val index = decoder.decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> input = false
        0 -> {
          // A null value is valid here and still marks the element as seen, so input of appleId
          // null gives seen = 1 and passes.
          appleId = decoder.decodeNullableSerializableElement(descriptor, index,
              StringSerializer, appleId)
          seen = seen or 1
        }
        else -> throw UnknownFieldException(index)
      }
    }
    decoder.endStructure(descriptor)
    // The check on seen keeps absent and null apart.
    if ((seen and 1) != 1) throwMissingFieldException(seen, 1, descriptor)
    return GenerateQuizRequest(appleId = appleId)
  }

  public override fun serialize(encoder: Encoder, `value`: GenerateQuizRequest) {
    val encoder = encoder.beginStructure(descriptor)
    encoder.encodeNullableSerializableElement(descriptor, 0, StringSerializer, value.appleId)
    encoder.endStructure(descriptor)
  }
}
