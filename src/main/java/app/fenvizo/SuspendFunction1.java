/*
 * Declares a single-argument invoke over Object, typed as a Kotlin Function.
 */
package app.fenvizo;

import kotlin.Function;

public interface SuspendFunction1 extends Function {
    Object invoke(Object arg);
}
