/*
 * Walks one of several sources as a single Iterator of Any?: the element names of a serialization
 * descriptor, an object array, a primitive array with values turned unsigned, an AbstractList, or
 * a SparseArrayCompat's values. q is fixed at construction and is checked again by a when on every
 * hasNext and next call. s is cast to the matching type each time, and r is the only state that
 * changes. hasNext must agree with next's bounds, so a new kind needs a branch in both.
 */
package g8

import kotlinx.serialization.descriptors.SerialDescriptor
import androidx.collection.SparseArrayCompat

/**
 * Read-only iterator over the source held in [s]; [q] selects the kind of source.
 */
open class SourceIterator : Iterator<Any?> {
    /** Kind of the source in [s]. */
    val q: Int

    /** The iterated source. */
    val s: Any

    /** Current position; for a descriptor, the number of element names left. */
    var r: Int = 0

    /**
     * q 0 reads a descriptor, 1 an Array, 2 to 5 Byte, Int, Long and Short arrays, 6 an
     * AbstractList, and any other value a SparseArrayCompat.
     */
    constructor(q: Int, s: Any) {
        // r stays 0 here, so every kind that counts up starts at its first element.
        this.q = q
        this.s = s
    }

    /**
     * Same as SourceIterator(1, array).
     */
    constructor(array: Array<out Any?>) {
        q = 1
        s = array
    }

    /**
     * r starts at elementsCount and counts down, unlike the other kinds, which count up from 0.
     */
    constructor(descriptor: SerialDescriptor) {
        q = 0
        s = descriptor
        r = descriptor.elementsCount
    }

    /**
     * Every branch only compares r against a bound, so calling this repeatedly never moves the
     * position.
     */
    override fun hasNext(): Boolean {
        return when (q) {
            // An empty descriptor, with elementsCount 0, yields nothing.
            0 -> r > 0
            1 -> r < (s as Array<*>).size
            2 -> r < (s as ByteArray).size
            3 -> r < (s as IntArray).size
            4 -> r < (s as LongArray).size
            5 -> r < (s as ShortArray).size
            // Any q outside 0 to 6 lands here, so s must then be a SparseArrayCompat or the cast
            // throws ClassCastException.
            6 -> r < (s as AbstractList<*>).size
            else -> r < (s as SparseArrayCompat<*>).size()
        }
    }

    override fun next(): Any? {
        when (q) {
            0 -> {
                val descriptor = s as SerialDescriptor
                // The index is elementsCount minus the names left. With 3 elements, r goes 3, 2, 1
                // and the names come out at 0, 1, 2.
                val left = r--
                val index = descriptor.elementsCount - left
                return descriptor.getElementName(index)
            }

            1 -> {
                try {
                    return (s as Array<*>)[r++]
                } catch (e: ArrayIndexOutOfBoundsException) {
                    // r is restored, so a failed call leaves the position at the end.
                    r--
                    throw NoSuchElementException(e.message)
                }
            }

            2 -> {
                val index = r
                val array = s as ByteArray
                // The check comes before r moves, so once the end is reached every further call
                // throws with the same r.
                if (index >= array.size) {
                    throw NoSuchElementException(r.toString())
                }
                r = index + 1
                // Bytes come out unsigned, so -1 becomes 255u; the other primitive arrays convert
                // the same way.
                return array[index].toUByte()
            }

            3 -> {
                val index = r
                val array = s as IntArray
                if (index >= array.size) {
                    throw NoSuchElementException(r.toString())
                }
                r = index + 1
                // The same bit pattern read unsigned: -1 comes out as 4294967295u.
                return array[index].toUInt()
            }

            4 -> {
                val index = r
                val array = s as LongArray
                if (index >= array.size) {
                    throw NoSuchElementException(r.toString())
                }
                r = index + 1
                return array[index].toULong()
            }

            5 -> {
                val index = r
                val array = s as ShortArray
                if (index >= array.size) {
                    throw NoSuchElementException(r.toString())
                }
                r = index + 1
                return array[index].toUShort()
            }

            6 -> {
                // The bounds check comes before incrementing, so r never passes the list size.
                if (!hasNext()) {
                    throw NoSuchElementException()
                }
                val index = r++
                return (s as AbstractList<*>)[index]
            }

            else -> {
                // valueAt walks the sparse array by index, which follows ascending key order, so
                // values come out sorted by key.
                val index = r++
                return (s as SparseArrayCompat<*>).valueAt(index)
            }
        }
    }
}
