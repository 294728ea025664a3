/*
 * Fills in serial descriptors for a SealedSerializer, and kind selects which part is built. Kind 0
 * builds the outer shape: a string "type" element, then a contextual "value" element whose builder
 * is a kind-1 instance of this class, then the serializer's class annotations. Any nonzero kind
 * adds one element per entry in serializersByName, so the value descriptor lists every subclass.
 */
package app.serialization

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
class SealedDescriptorBuilder(
    val serializer: SealedSerializer<*>,
    val kind: Int,
) : (ClassSerialDescriptorBuilder) -> Unit {
    override fun invoke(builder: ClassSerialDescriptorBuilder) {
        when (kind) {
            0 -> {
                builder.element("type", String.serializer().descriptor)
                // buildSerialDescriptor runs the nested builder immediately, so serializersByName
                // must already be filled when this line executes.
                builder.element(
                    "value",
                    buildSerialDescriptor(
                        "kotlinx.serialization.Sealed<" + serializer.baseClass.simpleName + ">",
                        SerialKind.CONTEXTUAL,
                        builder = SealedDescriptorBuilder(serializer, 1)
                    )
                )
                builder.annotations = serializer.classAnnotations
            }
            else -> {
                // One element per subclass serial name.
                for ((name, elementSerializer) in serializer.serializersByName) {
                    builder.element(name, elementSerializer.descriptor)
                }
            }
        }
    }
}
