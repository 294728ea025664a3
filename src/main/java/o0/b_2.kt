package o0

import I0.K_2
import I0.o0_2
import I0.o_2
import androidx.lifecycle.Q
import app.layout.units.m_2
import k0.q_2

// Draw node that keeps the draw result built through the cache until it is invalidated.
class b_2(
	@JvmField val E: c_2,
	@JvmField var G: (Any?) -> Any?,
) : q_2(), o0_2, a_2, o_2 {

	// True while the cached draw result is still valid.
	@JvmField var F = false

	init {
		// The cache forwards density reads through q, so it must point at this node before any
		// draw.
		E.q = this
	}

	override fun A0() {}

	// Drops the cached draw result and requests a redraw.
	fun H0() {
		F = false
		E.r = null
		I0.f_2.l(this)
	}

	override fun I() {
		H0()
	}

	override fun a() {
		H0()
	}

	override fun b(): Long = F7.a_2.u0(I0.f_2.t(this, 128).s_3)

	override fun getDensity(): g1.c_2 = I0.f_2.v(this).O

	override fun getLayoutDirection(): m_2 = I0.f_2.v(this).P

	override fun j0(scope: K_2) {
		val cache = E
		// Rebuild the draw result while observing state reads, if it was invalidated.
		if (!F) {
			// Cleared first so a result left from an earlier build cannot pass the check below
			// when G never sets one.
			cache.r = null
			I0.f_2.r(this) { G.invoke(cache) }
			if (cache.r == null) {
				throw Q.g("DrawResult not defined, did you forget to call onDraw?")
			}
			// Set only after a result exists, so a failed build is retried on the next draw.
			F = true
		}
		val result = cache.r!!
		@Suppress("UNCHECKED_CAST")
		(result.q as (Any?) -> Any?).invoke(scope)
	}

	override fun m0() {
		H0()
	}

	override fun r0() {
		H0()
	}
}
