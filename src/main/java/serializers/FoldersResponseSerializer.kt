/*
 * Serializes FoldersResponse with kotlinx.serialization as two required elements: the Int
 * recordingCount at index 0 and a list of Folder at index 1. deserialize takes the elements in
 * whatever order the decoder reports them and marks each one in a bit mask. Once the structure
 * ends, it rejects the input if either element is absent. serialize writes both elements in index
 * order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package serializers

import app.fenberen.apiclient.api.Folder
import app.fenberen.apiclient.api.FoldersResponse
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.builtins.ListSerializer

object FoldersResponseSerializer : GeneratedSerializer<FoldersResponse> {
  /**
   * The order of addElement fixes the indices used below, 0 for recordingCount and 1 for folders,
   * and false marks each one as non-optional.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("app.fenberen.apiclient.api.FoldersResponse", this, 2).apply {
    addElement("recordingCount", false)
    addElement("folders", false)
  }

  override fun childSerializers(): Array<KSerializer<*>> {
    val foldersSerializer = ListSerializer(FolderSerializer)
    return arrayOf(IntSerializer, foldersSerializer)
  }

  override fun deserialize(decoder: Decoder): FoldersResponse {
    val decoder = decoder.beginStructure(descriptor)
    // Bit i is set once element i has been read
    var seen = 0
    var recordingCount = 0
    var folders: List<Any>? = null
    // Built the same way as in childSerializers and serialize, so decoding and encoding agree on
    // the format of element 1.
    val foldersSerializer = ListSerializer(FolderSerializer)
    var input = true

    while (input) {
      when (val index = decoder.decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> input = false
        0 -> {
          recordingCount = decoder.decodeIntElement(descriptor, index)
          seen = seen or 1
        }
        1 -> {
          // The folders read so far are passed as the previous value, which a decoder may use if
          // the key appears again.
          folders = decoder.decodeSerializableElement(descriptor, index, foldersSerializer, folders) as List<Any>?
          seen = seen or 2
        }
        else -> throw UnknownFieldException(index)
      }
    }
    return decoder.endStructure(descriptor).let {
      // 0 and null are placeholders until seen is checked. For example, seen = 1 means
      // folders never arrived.
      if ((seen and 3) != 3) throwMissingFieldException(seen, 3, descriptor)
      // Reached only when both bits are set, so folders is non-null here.
      FoldersResponse(recordingCount = recordingCount, folders = folders as List<Folder>)
    }
  }

  override fun serialize(encoder: Encoder, value: FoldersResponse) {
    val encoder = encoder.beginStructure(descriptor)
    val foldersSerializer = ListSerializer(FolderSerializer)
    // Writes index 0 and then index 1, the same indices the descriptor declares.
    encoder.encodeIntElement(descriptor, 0, value.recordingCount)
    encoder.encodeSerializableElement(descriptor, 1, foldersSerializer as KSerializer<Any?>, value.folders)
    encoder.endStructure(descriptor)
  }
}
