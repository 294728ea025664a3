/*
 * Declares a three-argument invoke over Object, typed as a Kotlin Function.
 */
package app.fenvizo;

import kotlin.Function;

public interface SuspendFunction3 extends Function {
    Object invoke(Object first, Object second, Object third);
}
