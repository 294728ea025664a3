package o0

import delegate.j_2

// Scope that holds the current draw result and forwards density values from its node.
class c_2 : g1.c_2 {
	@JvmField var r: j_2? = null
	@JvmField var q: a_2 = f_2.q

	fun a(block: (Any?) -> Any?): j_2 {
		val result = j_2()
		// Replaces any earlier result. The owning node's rebuild throws unless this runs.
		result.q = block as kotlin.jvm.internal.Lambda<*>
		r = result
		return result
	}

	override fun getDensity(): Float = q.getDensity().getDensity()

	override fun j(): Float = q.getDensity().j()
}
