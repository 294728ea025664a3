package serializers

import app.fenberen.apiclient.api.GetDownloadUrlResponse
import descriptors.SerialDescriptor
import encoding.Decoder
import encoding.Encoder
import generated.GeneratedSerializer
import generated.PluginGeneratedSerialDescriptorImpl
import generated.StringSerializer
import serialization.KSerializer
import app.serialization.MissingFieldException

public object GetDownloadUrlResponseSerializer : GeneratedSerializer<GetDownloadUrlResponse> {
  public override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptorImpl("app.fenberen.apiclient.api.GetDownloadUrlResponse", this,
      1).apply {
        addElement("url", false)
      }

  /**
   * Non-nullable, so a JSON null for url fails to decode instead of yielding null.
   */
  public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer)

  public override fun deserialize(decoder: Decoder): GetDownloadUrlResponse {
    val decoder = decoder.beginStructure(descriptor)
    // Bit i is set once element i has been read
    var seen = 0
    // Stays null only if the url key never arrives, and then seen stays 0.
    var url: String? = null
    var input = true
    while (input) {
      when (val index = decoder.decodeElementIndex(descriptor)) {
        -1 -> input = false
        0 -> {
          url = decoder.decodeStringElement(descriptor, index)
          seen = seen or 1
        }
        else -> throw MissingFieldException(index)
      }
    }
    decoder.endStructure(descriptor)
    // seen = 1 means url was read, and 0 means the key was absent.
    return GetDownloadUrlResponse(seen, url)
  }

  public override fun serialize(encoder: Encoder, `value`: GetDownloadUrlResponse) {
    val encoder = encoder.beginStructure(descriptor)
    // Writes url as a plain string at index 0, the only element.
    encoder.encodeStringElement(descriptor, 0, value.url)
    encoder.endStructure(descriptor)
  }
}
