/*
 * Declares a two-argument invoke over Object, typed as a Kotlin Function.
 */
package app.fenvizo;

import kotlin.Function;

public interface SuspendFunction2 extends Function {
    Object invoke(Object first, Object second);
}
