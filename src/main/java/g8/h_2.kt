/*
 * Holds a serial descriptor that copies the element names, descriptors, annotations and
 * optionality from a ClassSerialDescriptorBuilder once, into arrays that share the same index.
 * Each per-index getter then simply reads an array. Name lookup goes through a name-to-index map
 * built in init. Equality and the lazily cached hash both depend on the serial name, the type
 * parameter descriptors, and the serial name and kind of each element descriptor, so equal
 * instances give the same hash.
 */
package g8

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.internal.CachedNames
import kotlinx.serialization.internal.compactArray

class h_2(
    override val serialName: String,
    override val kind: SerialKind,
    /**
     * Number of elements in the structure described by this descriptor.
     */
    override val elementsCount: Int,
    typeParameters: List<SerialDescriptor>,
    builder: ClassSerialDescriptorBuilder,
) : SerialDescriptor, CachedNames {

    override val annotations: List<Annotation> = builder.annotations

    /**
     * Names of all elements of this descriptor.
     */
    override val serialNames: Set<String> = builder.elementNames.toHashSet()

    /**
     * Element names, by element index.
     */
    val f: Array<String> = builder.elementNames.toTypedArray()

    /**
     * Element descriptors, by element index.
     */
    val g: Array<SerialDescriptor> = builder.elementDescriptors.compactArray()

    /**
     * Element annotations, by element index.
     */
    val h: Array<List<Annotation>> = builder.elementAnnotations.toTypedArray()

    /**
     * Whether each element is optional, by element index.
     */
    val i: BooleanArray = builder.elementOptionality.toBooleanArray()

    /**
     * Element index by element name, used by [getElementIndex].
     */
    val j: Map<String, Int>
    /**
     * Type parameter descriptors; they count in equals and hashCode but are not used by any
     * element getter.
     */
    val k: Array<SerialDescriptor>
    /**
     * Computed on the first hashCode call and reused afterwards. It reads g for indexes 0 until
     * elementsCount, so elementsCount must not exceed the number of element descriptors in the
     * builder.
     */
    val l: Lazy<Int>

    init {
        val elements = f
        // If a name occurs twice, associate keeps the later pair, so getElementIndex returns the
        // last index that has that name.
        j = elements.withIndex().associate { it.value to it.index }
        k = typeParameters.compactArray()
        l = lazy {
            var result = serialName.hashCode()
            result = 31 * result + k.contentHashCode()
            for (index in 0..<elementsCount) {
                result = 31 * result + g[index].serialName.hashCode()
                result = 31 * result + g[index].kind.hashCode()
            }
            result
        }
    }

    override fun getElementIndex(name: String): Int {
        // Returns -3 for any name that is not a key in j.
        return j[name] ?: -3
    }

    /**
     * The index must be in 0 until elementsCount; this getter and the ones below index arrays
     * directly and throw for an index outside them.
     */
    override fun getElementName(index: Int): String = f[index]

    override fun getElementAnnotations(index: Int): List<Annotation> = h[index]

    override fun getElementDescriptor(index: Int): SerialDescriptor = g[index]

    override fun isElementOptional(index: Int): Boolean = i[index]

    override fun hashCode(): Int = l.value

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only another h_2 can be equal; any other SerialDescriptor returns false even if its
        // content matches. Element names, annotations and optionality are not compared.
        val otherDescriptor = other as? h_2 ?: return false
        if (serialName != otherDescriptor.serialName) return false
        if (!k.contentEquals(otherDescriptor.k)) return false
        if (elementsCount != otherDescriptor.elementsCount) return false
        // Compare [i] element of this descriptor with [i] element of the other descriptor
        for (i in 0 until elementsCount) {
            if (g[i].serialName != otherDescriptor.getElementDescriptor(i).serialName) return false
            if (g[i].kind != otherDescriptor.getElementDescriptor(i).kind) return false
        }
        return true
    }

    override fun toString(): String {
        // For serialName Point with elements x and y, both with serial name kotlin.Int, this
        // yields "Point(x: kotlin.Int, y: kotlin.Int)".
        return (0..<elementsCount).joinToString(
            separator = ", ",
            prefix = "$serialName(",
            postfix = ")",
        ) { index ->
            "${getElementName(index)}: ${getElementDescriptor(index).serialName}"
        }
    }

}
