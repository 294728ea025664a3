/*
 * Returns numerator over denominator as a Float, and a zero denominator yields Infinity or NaN
 * instead of throwing.
 */
package app.fenberen.generation

import kotlin.jvm.internal.Lambda

class RatioSupplier(val numerator: Int, val denominator: Int) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? = numerator.toFloat() / denominator
}
