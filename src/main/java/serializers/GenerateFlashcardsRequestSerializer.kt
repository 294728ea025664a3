package serializers

import app.fenberen.apiclient.api.GenerateFlashcardsRequest
import builtins.makeNullable
import descriptors.SerialDescriptor
import encoding.Decoder
import encoding.Encoder
import generated.GeneratedSerializer
import generated.PluginGeneratedSerialDescriptorImpl
import generated.StringSerializer
import serialization.KSerializer
import app.serialization.MissingFieldException

public object GenerateFlashcardsRequestSerializer : GeneratedSerializer<GenerateFlashcardsRequest> {
  public override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptorImpl("app.fenberen.apiclient.api.GenerateFlashcardsRequest", this, 1).apply {
        // Required key, but its value may be null because the child serializer is nullable.
        addElement("appleId", false)
      }

  public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer.makeNullable())

  public override fun deserialize(decoder: Decoder): GenerateFlashcardsRequest {
    val decoder = decoder.beginStructure(descriptor)
    // Bit i is set once element i has been read
    var seen = 0
    var appleId: String? = null
    var input = true
    while (input) {
      when (val index = decoder.decodeElementIndex(descriptor)) {
        -1 -> input = false
        0 -> {
          // An explicit null still sets bit 1, while a missing key leaves seen at 0; the two cases
          // stay distinguishable.
          appleId = decoder.decodeNullableSerializableElement(descriptor, index,
              StringSerializer, appleId)
          seen = seen or 1
        }
        else -> throw MissingFieldException(index)
      }
    }
    decoder.endStructure(descriptor)
    // seen goes in with appleId, so a null appleId alone doesn't tell absent from explicit null.
    return GenerateFlashcardsRequest(seen, appleId)
  }

  public override fun serialize(encoder: Encoder, `value`: GenerateFlashcardsRequest) {
    val encoder = encoder.beginStructure(descriptor)
    // Called even when appleId is null, so whether the key appears is up to the encoder.
    encoder.encodeNullableSerializableElement(descriptor, 0, StringSerializer, value.appleId)
    encoder.endStructure(descriptor)
  }
}
