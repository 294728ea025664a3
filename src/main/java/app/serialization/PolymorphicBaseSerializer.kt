/*
 * Serializes an open class hierarchy through kotlinx.serialization's polymorphic machinery,
 * describing values as a string "type" followed by a contextual "value". The descriptor is built
 * lazily, once, from baseClass and the classAnnotations held at that moment, so annotations must
 * be set before the descriptor is first read.
 */
package app.serialization

import kotlin.reflect.KClass
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.AbstractPolymorphicSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
class PolymorphicBaseSerializer<T : Any>(
    override val baseClass: KClass<T>
) : AbstractPolymorphicSerializer<T>() {

    /**
     * Copied into the descriptor only on first access; assignments made after that are not
     * reflected.
     */
    var classAnnotations: List<Annotation> = emptyList()

    constructor(
        baseClass: KClass<T>,
        classAnnotations: Array<out Annotation>
    ) : this(baseClass) {
        this.classAnnotations = classAnnotations.asList()
    }

    /**
     * With PUBLICATION, concurrent first readers may each build a descriptor, but a single value
     * is kept and returned to all of them.
     */
    override val descriptor: SerialDescriptor by lazy(LazyThreadSafetyMode.PUBLICATION) {
        buildSerialDescriptor(
            "kotlinx.serialization.Polymorphic",
            PolymorphicKind.OPEN
        ) {
            element("type", String.serializer().descriptor)
            val valueDesc = buildSerialDescriptor(
                "kotlinx.serialization.Polymorphic<${baseClass.simpleName}>",
                SerialKind.CONTEXTUAL
            )
            element("value", valueDesc)
            annotations = classAnnotations
        }
    }

    override fun toString(): String =
        "kotlinx.serialization.PolymorphicSerializer(baseClass: $baseClass)"
}
