package app.fenberen.generation

/**
 * Lambda over a captured list: kinds 0 and 1 return its size, kind 2 its third element as an
 * `Int`, and any other kind the list itself.
 */
class ListSizeLambda(
    private val list: List<*>,
    private val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> list.size
        1 -> list.size
        // This throws IndexOutOfBoundsException with fewer than three elements, and
        // ClassCastException if the third element is not an Int.
        2 -> list[2] as Int
        else -> list
    }
}
