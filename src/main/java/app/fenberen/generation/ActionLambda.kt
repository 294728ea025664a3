/*
 * Zero-argument function over a stored integer: case 0 passes value to target as a one-argument
 * callback and returns Unit, and any other index returns a call reached through target's fields.
 */
package app.fenberen.generation

import kotlin.jvm.internal.Lambda

class ActionLambda(val value: Int, val caseIndex: Int, val target: Any?) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> {
                val integer = value
                @Suppress("UNCHECKED_CAST")
                val callback = target as Function1<Any?, Any?>
                callback.invoke(integer)
                return Unit
            }
            else -> return ((target as O.l).e as T0.J_2).b.d(value)
        }
    }
}
