package serializers

import app.fenberen.apiclient.api.GenerateQuizRequest
import builtins.makeNullable
import descriptors.SerialDescriptor
import encoding.Decoder
import encoding.Encoder
import generated.GeneratedSerializer
import generated.PluginGeneratedSerialDescriptorImpl
import generated.StringSerializer
import serialization.KSerializer
import app.serialization.MissingFieldException

public object GenerateQuizRequestSerializer : GeneratedSerializer<GenerateQuizRequest> {
  public override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptorImpl("app.fenberen.apiclient.api.GenerateQuizRequest", this, 1).apply {
    // Required key with a nullable value, matching the nullable child serializer.
    addElement("appleId", false)
  }

  public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer.makeNullable())

  public override fun deserialize(decoder: Decoder): GenerateQuizRequest {
    val decoder = decoder.beginStructure(descriptor)
    // Bit i is set once element i has been read
    var seen = 0
    var appleId: String? = null
    var input = true
    while (input) {
      when (val index = decoder.decodeElementIndex(descriptor)) {
        -1 -> input = false
        0 -> {
          // A JSON null here sets bit 1 just like a string does; only a missing key leaves seen at
          // 0.
          appleId = decoder.decodeNullableSerializableElement(descriptor, index,
              StringSerializer, appleId)
          seen = seen or 1
        }
        else -> throw MissingFieldException(index)
      }
    }
    decoder.endStructure(descriptor)
    // The constructor gets seen alongside appleId, so absent and null are kept apart.
    return GenerateQuizRequest(seen, appleId)
  }

  public override fun serialize(encoder: Encoder, `value`: GenerateQuizRequest) {
    val encoder = encoder.beginStructure(descriptor)
    // Called even for a null appleId, so the encoder decides how null is written.
    encoder.encodeNullableSerializableElement(descriptor, 0, StringSerializer, value.appleId)
    encoder.endStructure(descriptor)
  }
}
